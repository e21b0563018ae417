/*
 * Moshi adapter that reads and writes RunInfoResult as a JSON object with "type" and
 * "appCloseTime". While reading, a bitmask records which fields were present. If both are present,
 * the plain constructor runs; otherwise the synthetic defaults constructor fills the missing ones
 * with their Kotlin defaults. That constructor is looked up once and cached.
 */
package com.dorrerix.lglocation.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RunInfoResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<RunInfoResult>() {
    /**
     * Index 0 is "type" and index 1 is "appCloseTime", matching the when branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "appCloseTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, setOf(), "type")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter<Long>(Long::class.java, setOf(), "appCloseTime")

    @Volatile
    private var constructorRef: Constructor<RunInfoResult>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("RunInfoResult").append(')')
    }

    override fun fromJson(reader: JsonReader): RunInfoResult {
        // These zeros only fill argument slots; for a missing field the defaults constructor
        // ignores them.
        var type: Int? = 0
        var appCloseTime: Long? = 0L
        // Bit 0 stands for type and bit 1 for appCloseTime; a set bit means use the default, so
        // all bits start set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    appCloseTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("appCloseTime",
                    "appCloseTime", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc is -1 with bits 0 and 1 cleared. If only "type" is present, mask0 is -2, so
        // the reflective path runs and appCloseTime takes 0.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return RunInfoResult(
                type = type as Int,
                appCloseTime = appCloseTime as Long
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<RunInfoResult> = this.constructorRef ?:
                RunInfoResult::class.java.getDeclaredConstructor(Integer.TYPE, java.lang.Long.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    // Concurrent first uses may each look the constructor up, but they all store
                    // the same constructor.
                    this.constructorRef = it
                }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // arguments to replace with defaults.
            return localConstructor.newInstance(
                type,
                appCloseTime,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: RunInfoResult?) {
        // A null value is rejected; nullable values need the nullSafe() wrapper.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("appCloseTime")
        longAdapter.toJson(writer, value_.appCloseTime)
        writer.endObject()
    }
}
