/*
 * Converts GeoDatesListResult to and from a JSON object with four keys. fromJson decodes each
 * recognised key with an adapter taken from Moshi and skips unknown keys. It tracks absent keys in
 * a bitmask, and that mask picks either the primary constructor or a reflected constructor that
 * fills in defaults. The reflected constructor is looked up once and kept in constructorRef.
 * toJson writes the same four keys back in a fixed order.
 */
package com.dorrerix.sksh.location.entity.result

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeoDatesListResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoDatesListResult>() {
    /**
     * The option indexes 0 to 3 must line up with the when branches in fromJson and with the bit
     * positions in mask0.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("times", "needPayStartTime",
        "timeZone", "needPayEndTime")

    /**
     * It asks Moshi for List<GeoDatesListTimeResult>, so each element is decoded by the adapter
     * registered for that element type.
     */
    private val listOfGeoDatesListTimeResultAdapter:
            JsonAdapter<List<GeoDatesListTimeResult>> =
        moshi.adapter(Types.newParameterizedType(List::class.java,
            GeoDatesListTimeResult::class.java), emptySet(), "times")

    /**
     * This one Long adapter serves both needPayStartTime and needPayEndTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "needPayStartTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "timeZone")

    @Volatile
    private var constructorRef: Constructor<GeoDatesListResult>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("GeoDatesListResult").append(')')
    }

    override fun fromJson(reader: JsonReader): GeoDatesListResult {
        // times and timeZone start as null. If their keys never appear, their bits stay set and
        // the defaults constructor replaces the nulls with the class defaults.
        var times: List<GeoDatesListTimeResult>? = null
        var needPayStartTime: Long? = 0L
        var timeZone: String? = null
        var needPayEndTime: Long? = 0L

        // Bits 0 to 3 stand for times, needPayStartTime, timeZone and needPayEndTime. Reading a
        // key clears its bit by and-ing with -2, -3, -5 or -9.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    times = listOfGeoDatesListTimeResultAdapter.fromJson(reader)
                    if (times == null) {
                        // A JSON null for any field throws instead of using the field's default.
                        throw Util.unexpectedNull("times", "times", reader)
                    }
                    mask0 = mask0 and -2
                }
                1 -> {
                    needPayStartTime = longAdapter.fromJson(reader)
                    if (needPayStartTime == null) {
                        throw Util.unexpectedNull("needPayStartTime", "needPayStartTime", reader)
                    }
                    mask0 = mask0 and -3
                }
                2 -> {
                    timeZone = stringAdapter.fromJson(reader)
                    if (timeZone == null) {
                        throw Util.unexpectedNull("timeZone", "timeZone", reader)
                    }
                    mask0 = mask0 and -5
                }
                3 -> {
                    needPayEndTime = longAdapter.fromJson(reader)
                    if (needPayEndTime == null) {
                        throw Util.unexpectedNull("needPayEndTime", "needPayEndTime", reader)
                    }
                    mask0 = mask0 and -9
                }
            }
        }
        reader.endObject()
        // -16 means all four low bits are cleared, so every key was read and the casts and !!
        // assertions hold.
        if (mask0 == -16) {
            @Suppress("UNCHECKED_CAST")
            return GeoDatesListResult(
                times = times as List<com.dorrerix.sksh.location.entity.result.GeoDatesListTimeResult>,
                needPayStartTime = needPayStartTime!!,
                timeZone = timeZone!!,
                needPayEndTime = needPayEndTime!!
            )
        } else {
            // For example, if only times and timeZone are read, mask0 = -1 and -2 and -5 = -6.
            // Bits 1 and 3 are still set, so both pay times take their default of 0. The parameter
            // types must match the synthetic constructor exactly, with primitives for the Long and
            // Int slots.
            val localConstructor: Constructor<GeoDatesListResult> = this.constructorRef ?:
            GeoDatesListResult::class.java.getDeclaredConstructor(List::class.java,
                Long::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                times,
                needPayStartTime,
                timeZone,
                needPayEndTime,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: GeoDatesListResult?) {
        // A null top-level value throws here, so callers need nullSafe() to write one.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("times")
        listOfGeoDatesListTimeResultAdapter.toJson(writer, value_.times)
        writer.name("needPayStartTime")
        longAdapter.toJson(writer, value_.needPayStartTime)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value_.timeZone)
        writer.name("needPayEndTime")
        longAdapter.toJson(writer, value_.needPayEndTime)
        writer.endObject()
    }
}
