/*
 * Converts GeoDatesListTimeResult to and from JSON objects with the keys time and type. fromJson
 * reads the matching keys through Moshi-supplied Long and Int adapters and marks absent keys in a
 * bitmask. It builds the result through the primary constructor or through a cached reflected
 * defaults constructor.
 */
package com.dorrerix.sksh.location.entity.result

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeoDatesListTimeResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GeoDatesListTimeResult>() {
    private val options: JsonReader.Options = JsonReader.Options.of("time", "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "time")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    @Volatile
    private var constructorRef: Constructor<GeoDatesListTimeResult>? = null

    /**
     * The capacity of 44 is the exact length of the string that is produced.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("GeoDatesListTimeResult").append(')')
    }

    override fun fromJson(reader: JsonReader): GeoDatesListTimeResult {
        var time: Long? = 0L
        var type: Int? = 0

        // Bit 0 tracks time and bit 1 tracks type. Reading both keys leaves -4, which selects the
        // plain constructor.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    time = longAdapter.fromJson(reader)
                    // A JSON null throws instead of falling back to the default.
                    if (time == null) {
                        throw Util.unexpectedNull("time", "time", reader)
                    }
                    mask0 = mask0 and -2
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        if (mask0 == -4) {
            return GeoDatesListTimeResult(
                time = time!!,
                type = type!!
            )
        } else {
            // If only time is present, mask0 is -2 and bit 1 stays set, so type defaults to 0,
            // which typeEnum reports as NORMAL.
            val localConstructor: Constructor<GeoDatesListTimeResult> = this.constructorRef ?:
            GeoDatesListTimeResult::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                time,
                type,
                mask0,
                null
            )
        }
    }

    /**
     * Both fields are always written. A null value throws unless the adapter is wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: GeoDatesListTimeResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("time")
        longAdapter.toJson(writer, value_.time)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
