/*
 * Reads and writes LocationClickDotEntity as a JSON object with point and lineId keys, handing
 * each value to an adapter Moshi supplies. Both properties are required: a key holding null throws
 * during the loop, and a key that never appears throws once the object ends, so no defaults
 * constructor or mask is needed.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class LocationClickDotEntityJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocationClickDotEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("point", "lineId")

    private val geoLocusPointAdapter: JsonAdapter<GeoLocusPoint> =
        moshi.adapter(GeoLocusPoint::class.java, emptySet(), "point")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "lineId")

    override fun fromJson(reader: JsonReader): LocationClickDotEntity? {
        var point: GeoLocusPoint? = null
        var lineId: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // Index 0 is point and 1 is lineId, following the order in options; any other key
            // returns -1 and its value is skipped. If a key repeats, the later value replaces the
            // earlier one.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> point = geoLocusPointAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("point", "point", reader)
                1 -> lineId = stringAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("lineId", "lineId", reader)
            }
        }
        reader.endObject()
        return LocationClickDotEntity(
            point = point ?: throw Util.missingProperty("point", "point", reader),
            lineId = lineId ?: throw Util.missingProperty("lineId", "lineId", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value: LocationClickDotEntity?) {
        // Null cannot be written directly; wrapping the adapter with nullSafe() handles it before
        // this method is reached.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("point")
        this.geoLocusPointAdapter.toJson(writer, value.point)
        writer.name("lineId")
        this.stringAdapter.toJson(writer, value.lineId)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(44).append("GeneratedJsonAdapter(").append("LocationClickDotEntity").append(')').toString()
    }
}
