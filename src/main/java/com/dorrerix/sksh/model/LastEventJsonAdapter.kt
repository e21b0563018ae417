/*
 * Converts LastEvent to and from a JSON object with eight named fields, using Moshi's String, Int,
 * Double and Long adapters for the values. Reading walks the object once, matching each name
 * against a fixed option list, storing the value in a local and clearing one bit of a mask, so any
 * field never seen keeps its bit. When every field was present the plain constructor is called.
 * Otherwise Kotlin's default-argument constructor is looked up by reflection, cached, and handed
 * the mask so it fills in the missing fields. Writing emits all eight fields in a fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LastEventJsonAdapter(moshi: Moshi) : JsonAdapter<LastEvent>() {

    /**
     * The index selectName returns follows this order, and the branch for index n clears bit 1 shl
     * n, so reordering names here must be matched in fromJson and in the reflective call.
     */
    private val options = JsonReader.Options.of(
        "contactId", "type", "timestamp", "location",
        "latitude", "longitude",
        "startTime", "endTime"
    )
    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "contactId")
    private val intAdapter = moshi.adapter<Int>(Int::class.java, emptySet(), "type")
    private val doubleAdapter = moshi.adapter<Double>(Double::class.java, emptySet(), "latitude")
    private val longAdapter = moshi.adapter<Long>(Long::class.java, emptySet(), "startTime")
    @Volatile private var constructorRef: Constructor<LastEvent>? = null

    override fun toString(): String {
        return buildString(31) { append("GeneratedJsonAdapter").append("(").append("LastEvent)")
        }
    }

    override fun fromJson(reader: JsonReader): LastEvent {
        // Each bit still set marks a field absent from the JSON; those take the constructor defaults.
        var _i = -1

        var contactId: String? = null
        // Non-null zero placeholders for primitive parameters: the reflective call unboxes them,
        // so a null for an absent Int, Double or Long would fail even though the mask tells the
        // constructor to ignore that value.
        var type: Int? = 0
        var timestamp: String? = null
        var location: String? = null
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        var startTime: Long? = 0L
        var endTime: Long? = 0L

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Names outside the option list are skipped together with their values, so
                    // extra JSON fields are ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                // An explicit JSON null is rejected with Moshi's unexpected-null error naming the
                // field, rather than falling back to the default; only an absent name gets the
                // default.
                0 -> contactId = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "contactId",
                    "contactId",
                    reader
                )).also { _i = _i and 1.inv() }
                1 -> type = (intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "type",
                    "type",
                    reader
                )).also { _i = _i and 2.inv() }
                2 -> timestamp = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "timestamp",
                    "timestamp",
                    reader
                )).also { _i = _i and 4.inv() }
                3 -> location = (stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "location",
                    "location",
                    reader
                )).also { _i = _i and 8.inv() }
                4 -> latitude = (doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "latitude",
                    "latitude",
                    reader
                )).also { _i = _i and 16.inv() }
                5 -> longitude = (doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "longitude",
                    "longitude",
                    reader
                )).also { _i = _i and 32.inv() }
                6 -> startTime = (longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "startTime",
                    "startTime",
                    reader
                )).also { _i = _i and 64.inv() }
                7 -> endTime = (longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                    "endTime",
                    "endTime",
                    reader
                )).also { _i = _i and 128.inv() }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, meaning all eight fields were read. For
        // example, JSON lacking only "location" leaves _i = -256 or 8 = -248, so the reflective
        // path runs and location takes its default.
        return if (_i == -256) {
            LastEvent(
                contactId = contactId!!,
                type = type!!,
                timestamp = timestamp!!,
                location = location!!,
                latitude = latitude!!,
                longitude = longitude!!,
                startTime = startTime!!,
                endTime = endTime!!
            )
        } else {
            // The parameter types mirror the default-argument constructor: the eight fields in
            // declaration order, then the Int mask and the marker, for which null is passed.
            val localConstructor = this.constructorRef ?:
            LastEvent::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                String::class.java, String::class.java, Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                .also { this.constructorRef = it }
            localConstructor.newInstance(contactId, type, timestamp, location, latitude, longitude, startTime, endTime, _i, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LastEvent?) {
        // Null is refused outright, so a nullable LastEvent must be written through nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("contactId")
        stringAdapter.toJson(writer, value_.contactId)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("location")
        stringAdapter.toJson(writer, value_.location)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value_.endTime)
        writer.endObject()
    }
}
