/*
 * Reads and writes ReportExceptionTrack as a JSON object with the keys type, userId, startTime and
 * endTime. Only type has a constructor default, so it is the only field tracked in the bit mask.
 * The other three fields are required, and their absence raises a missing-property error. When
 * type was read, the primary constructor is called with named arguments. Otherwise a cached
 * reflective defaults constructor is used so that type falls back to Type1. Writing emits all four
 * keys in a fixed order.
 */
package com.dorrerix.sksh.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter avoiding Kotlin reflection for `ReportExceptionTrack`.
 */
class ReportExceptionTrackJsonAdapter(moshi: Moshi) : JsonAdapter<ReportExceptionTrack>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of("type", "userId", "startTime", "endTime")

    /**
     * Every field adapter comes from the supplied Moshi instance, so how TrackType is encoded
     * depends on what that instance provides for the enum.
     */
    private val trackTypeAdapter: JsonAdapter<ReportExceptionTrack.TrackType> =
        moshi.adapter(ReportExceptionTrack.TrackType::class.java, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "userId")

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "startTime")

    @Volatile private var constructorRef: Constructor<ReportExceptionTrack>? = null

    override fun toString(): String = "GeneratedJsonAdapter(ReportExceptionTrack)"

    override fun fromJson(reader: JsonReader): ReportExceptionTrack {
        reader.beginObject()
        var type: ReportExceptionTrack.TrackType? = null
        var userId: String? = null
        var startTime: Long? = null
        var endTime: Long? = null
        // Only bit 0 (type) is ever cleared, so after the loop the mask is either -2 or -1.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    type = trackTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // Required fields clear no mask bit; whether they appeared is checked only
                    // after the loop.
                    userId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "userId", reader)
                }
                2 -> {
                    startTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                }
                3 -> {
                    endTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                }
            }
        }
        reader.endObject()
        // A mask of -2 means type was read, so no default is needed and the plain constructor
        // runs. A missing userId, startTime or endTime still throws while its arguments are built.
        return if (mask0 == -2) {
            ReportExceptionTrack(
                type = type!!,
                userId = userId
                    ?: throw Util.missingProperty("userId", "userId", reader),
                startTime = startTime
                    ?: throw Util.missingProperty("startTime", "startTime", reader),
                endTime = endTime
                    ?: throw Util.missingProperty("endTime", "endTime", reader),
            )
        } else {
            // This branch is reached when type was absent. mask0 stays -1, and its set bit 0 tells
            // the defaults constructor to substitute Type1 for the null passed as type.
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = ReportExceptionTrack::class.java
                    .getDeclaredConstructor(
                        ReportExceptionTrack.TrackType::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = localConstructor
            }
            // These checks repeat the required-field rule on this path. Without them, the
            // reflective call would receive null for primitive long parameters.
            if (userId == null) throw Util.missingProperty("userId", "userId", reader)
            if (startTime == null) throw Util.missingProperty("startTime", "startTime", reader)
            if (endTime == null) throw Util.missingProperty("endTime", "endTime", reader)
            localConstructor.newInstance(
                type,
                userId,
                startTime,
                endTime,
                mask0,
                /* markerArgument= */ null,
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReportExceptionTrack?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All four keys are written every time in declaration order, including type when it holds
        // its default.
        writer.beginObject()
        writer.name("type")
        trackTypeAdapter.toJson(writer, value_.type)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value_.endTime)
        writer.endObject()
    }
}
