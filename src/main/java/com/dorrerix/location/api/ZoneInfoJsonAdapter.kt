/*
 * Reads and writes ZoneInfo as a JSON object with "zone" and "time" keys. While reading, fromJson
 * records which keys it has seen in a bit mask. If both keys appear, it calls the primary
 * constructor directly. Otherwise it reflectively calls the synthetic defaults constructor and
 * passes the mask, so each missing field takes its Kotlin default. The constructor found by
 * reflection is cached after the first lookup.
 */
package com.dorrerix.location.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ZoneInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ZoneInfo>() {
    private val options: JsonReader.Options = JsonReader.Options.of("zone", "time")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(), "zone")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType!!,
        emptySet(), "time")

    /**
     * Volatile so that a constructor looked up on one thread is visible to later reads on other
     * threads.
     */
    @Volatile
    private var constructorRef: Constructor<ZoneInfo>? = null

    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("ZoneInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ZoneInfo {
        // Every bit starts set, and reading a key clears its bit: bit 0 is zone and bit 1 is time.
        var mask0 = -1
        var zone: String? = null
        var time: Long? = 0L
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A key that is present with a JSON null value throws instead of falling back
                    // to the default.
                    zone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("zone", "zone", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: reading both keys clears bits 0 and 1 of -1, which gives 0xfffffffc, so every
        // field was supplied.
        if (mask0 == 0xfffffffc.toInt()) {
            return ZoneInfo(
                zone = zone as String,
                time = time!!
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<ZoneInfo> = constructorRef ?:
            ZoneInfo::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { constructorRef = it }
            return localConstructor.newInstance(
                zone,
                time,
                mask0,
                /* DefaultConstructorMarker */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value: ZoneInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("zone")
        stringAdapter.toJson(writer, value.zone)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
