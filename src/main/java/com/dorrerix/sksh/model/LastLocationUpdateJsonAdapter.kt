/*
 * Converts LastLocationUpdate to and from a JSON object with six named fields, using Moshi's
 * Double and Long adapters. Reading matches each name against a fixed option list, keeps the value
 * in a local and clears one bit of a mask per field seen. If all six were read the plain
 * constructor runs. Otherwise the default-argument constructor is fetched by reflection, cached
 * and given the mask, so each absent field takes its declared zero default. Writing always emits
 * all six fields in the same order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LastLocationUpdateJsonAdapter(moshi: Moshi) : JsonAdapter<LastLocationUpdate>() {

    /**
     * Index n from selectName clears bit 1 shl n in fromJson, so this order, the branch numbers
     * and the reflective parameter order must stay aligned.
     */
    private val options = JsonReader.Options.of(
        "latitude", "longitude",
        "startTime", "endTime", "geoTime",
        "horizontalAccuracy"
    )
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "latitude")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "startTime")
    @Volatile private var constructorRef: Constructor<LastLocationUpdate>? = null

    override fun toString(): String {
        return buildString(40) { append("GeneratedJsonAdapter").append("(").append("LastLocationUpdate)") }
    }

    override fun fromJson(reader: JsonReader): LastLocationUpdate {
        // Each bit still set marks a field absent from the JSON; those take the constructor defaults.
        var _i = -1

        // Zero placeholders rather than null, because the reflective call unboxes every field into
        // a primitive parameter, even those the mask marks as absent.
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var geoTime: Long? = 0L
        var horizontalAccuracy: Double? = 0.0

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                // A literal JSON null fails with Moshi's unexpected-null error; only an absent
                // name falls back to the default.
                0 -> latitude = (doubleAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("latitude", "latitude", reader)).also { _i = _i and 1.inv()
                }
                1 -> longitude = (doubleAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("longitude", "longitude", reader)).also { _i = _i and 2.inv()
                }
                2 -> startTime = (longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("startTime", "startTime", reader)).also { _i = _i and 4.inv()
                }
                3 -> endTime = (longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("endTime", "endTime", reader)).also { _i = _i and 8.inv()
                }
                4 -> geoTime = (longAdapter.fromJson(reader) ?:
                throw Util.unexpectedNull("geoTime", "geoTime", reader)).also { _i = _i and 16.inv()
                }
                5 -> horizontalAccuracy = (doubleAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull(
                        "horizontalAccuracy", "horizontalAccuracy", reader
                    )).also { _i = _i and 32.inv() }
            }
        }
        reader.endObject()
        // -64 is -1 with the low six bits cleared. For example, JSON carrying only latitude and
        // longitude gives _i = -1 and not 3 = -4, so the reflective path runs and the other four
        // fields become 0.
        return if (_i == -64) {
            LastLocationUpdate(
                latitude = latitude!!,
                longitude = longitude!!,
                startTime = startTime!!,
                endTime = endTime!!,
                geoTime = geoTime!!,
                horizontalAccuracy = horizontalAccuracy!!
            )
        } else {
            // Six primitive field types, then the Int mask and the marker type; null is passed for
            // the marker.
            val localConstructor = this.constructorRef ?:
            LastLocationUpdate::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                Double::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(
                latitude, longitude, startTime, endTime, geoTime, horizontalAccuracy, _i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LastLocationUpdate?) {
        // Null is not written as JSON null; callers needing that must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("geoTime")
        longAdapter.toJson(writer, value_.geoTime)
        writer.name("horizontalAccuracy")
        doubleAdapter.toJson(writer, value_.horizontalAccuracy)
        writer.endObject()
    }
}
