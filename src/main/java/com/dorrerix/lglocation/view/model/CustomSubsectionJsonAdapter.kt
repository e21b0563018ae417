/*
 * Converts CustomSubsection to and from JSON for Moshi. fromJson reads fields by name into locals
 * and tracks which ones were present in a bit mask. It then builds the object either through the
 * primary constructor or through the Kotlin defaults constructor, which it looks up once and
 * caches in constructorRef. toJson always writes all five fields.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CustomSubsectionJsonAdapter(moshi: Moshi) : JsonAdapter<CustomSubsection>() {
    /**
     * The index of each name here is what selectName returns, and that index fixes both the when
     * branch and the mask bit (1 shl index) used in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("startTime",
            "endTime",
            "activitySumDuration",
            "rejectSplit",
            "extra")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "startTime")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "rejectSplit")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "extra")

    @Volatile
    private var constructorRef: Constructor<CustomSubsection>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("CustomSubsection").append(')')
    }

    override fun fromJson(reader: JsonReader): CustomSubsection {
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var activitySumDuration: Long? = 0L
        var rejectSplit: Boolean? = false
        var extra: String? = null
        // All bits start set, and reading field n clears bit n, so a set bit means that field was
        // absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names and their values are skipped rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    startTime = longAdapter.fromJson(reader)
                    if (startTime == null) {
                        // An explicit JSON null for any field throws instead of falling back to
                        // the default.
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }

                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    endTime = longAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTime", "endTime", reader)
                    }

                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    activitySumDuration = longAdapter.fromJson(reader)
                    if (activitySumDuration == null) {
                        throw Util.unexpectedNull("activitySumDuration",
                                "activitySumDuration", reader)
                    }

                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    rejectSplit = booleanAdapter.fromJson(reader)
                    if (rejectSplit == null) {
                        throw Util.unexpectedNull("rejectSplit", "rejectSplit", reader)
                    }

                    mask0 = mask0 and 8.inv()
                }
                4 -> {
                    extra = stringAdapter.fromJson(reader)
                    if (extra == null) {
                        throw Util.unexpectedNull("extra", "extra", reader)
                    }

                    mask0 = mask0 and 16.inv()
                }
            }
        }
        reader.endObject()
        // -32 is -1 with its low five bits cleared, which means every field was read, so each
        // local is non-null.
        if (mask0 == -32) {
            return CustomSubsection(
                startTime = startTime!!,
                endTime = endTime!!,
                activitySumDuration = activitySumDuration!!,
                rejectSplit = rejectSplit!!,
                extra = extra!!
            )
        }
        // Some fields were absent: use the synthetic defaults constructor with the presence mask
        val localConstructor: Constructor<CustomSubsection>? = this.constructorRef
        // Set mask bits make the constructor use the class defaults, not these locals. With only
        // startTime and extra present the mask is -18, so endTime and activitySumDuration become
        // 0, and rejectSplit becomes true even though the local holds false.
        return (localConstructor ?: CustomSubsection::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }).newInstance(
                startTime,
                endTime,
                activitySumDuration,
                rejectSplit,
                extra,
                mask0,
                null)
    }

    override fun toJson(writer: JsonWriter, value: CustomSubsection?) {
        // Null input is rejected; the adapter must be wrapped with nullSafe() to write null.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        // Names are written in a fixed order matching options, and each value goes through the
        // same adapter used for reading.
        writer.name("startTime")
        longAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value.endTime)
        writer.name("activitySumDuration")
        longAdapter.toJson(writer, value.activitySumDuration)
        writer.name("rejectSplit")
        booleanAdapter.toJson(writer, value.rejectSplit)
        writer.name("extra")
        stringAdapter.toJson(writer, value.extra)
        writer.endObject()
    }
}
