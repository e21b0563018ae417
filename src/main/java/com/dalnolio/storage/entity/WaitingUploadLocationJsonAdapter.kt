/*
 * Converts WaitingUploadLocation objects to and from JSON objects with Moshi, using one delegate
 * adapter per value type for all seventeen properties. Reading matches each name against a fixed
 * options table and records in a bitmask which properties appeared. It then builds the object with
 * the primary constructor, or, when something was missing, with Kotlin's default-argument
 * constructor, which it finds by reflection and caches in a volatile field. Writing emits every
 * property in one fixed order, so the output always contains all seventeen names.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WaitingUploadLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WaitingUploadLocation>() {
    /**
     * The position of each name here is the index that selectName returns, and the when branches
     * in fromJson depend on it: branch 0 is id and branch 16 is elegant. Inserting or reordering a
     * name means renumbering both the branches and their mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id",
        "latitude", "longitude", "geoTime", "activity", "altitude", "horizontalAccuracy",
        "verticalAccuracy", "course", "speed", "floor", "network", "appStatus", "heartbeatPoint",
        "networkName", "gpsType", "elegant")

    /**
     * Delegate adapters are shared. This Int adapter serves id, activity, floor, network,
     * appStatus, gpsType and elegant, and the Double adapter serves all seven Double properties.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
        emptySet(), "latitude")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "geoTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "heartbeatPoint")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "networkName")

    /**
     * Filled on the first read that lacks a property, then reused. It is volatile so that other
     * threads see the stored reference; two threads may both look the constructor up, and each
     * then stores an equivalent one.
     */
    @Volatile
    private var constructorRef: Constructor<WaitingUploadLocation>? = null

    /**
     * The capacity 43 equals the length of the built text: 21 characters for the prefix with its
     * opening parenthesis, 21 for the type name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("WaitingUploadLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): WaitingUploadLocation {
        // These starting values are only placeholders. When a property is absent its bit stays
        // set, and the default-argument constructor uses the declared default instead of the
        // placeholder passed in.
        var id = 0
        var latitude = 0.0
        var longitude = 0.0
        var geoTime: Long = 0
        var activity: Int = 0
        var altitude = 0.0
        var horizontalAccuracy: Double = 0.0
        var verticalAccuracy: Double = 0.0
        var course = 0.0
        var speed: Double = 0.0
        var floor = 0
        var network = 0
        var appStatus = 0
        var heartbeatPoint = false
        var networkName: String? = null
        var gpsType: Int = 0
        var elegant: Int = 0
        // One bit per property; a cleared bit means the property was present in the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any property is rejected by throwing the exception built by
                    // Util.unexpectedNull, which names the property and the reader's location. A
                    // repeated name simply overwrites the earlier value.
                    val __value = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("id", "id", reader)
                    id = __value
                    mask0 = mask0 and 0x1.inv() }
                1 -> {
                    val __value = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("latitude", "latitude", reader)
                    latitude = __value
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    val __value = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("longitude", "longitude", reader)
                    longitude = __value
                    mask0 = mask0 and 0x4.inv() }
                3 -> {
                    val __value = longAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("geoTime", "geoTime", reader)
                    geoTime = __value
                    mask0 = mask0 and 0x8.inv() }
                4 -> {
                    val value = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("activity", "activity", reader)
                    activity = value
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> { val value = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("altitude", "altitude", reader)
                    altitude = value
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> { val value = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("horizontalAccuracy", "horizontalAccuracy", reader)
                    horizontalAccuracy = value
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> { val __value = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("verticalAccuracy", "verticalAccuracy", reader)
                    verticalAccuracy = __value
                    mask0 = mask0 and 0x80.inv() }
                8 -> {
                    val __value = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("course", "course", reader)
                    course = __value
                    mask0 = mask0 and 0x100.inv() }
                9 -> { val __value = doubleAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("speed", "speed", reader)
                    speed = __value
                    mask0 = mask0 and 0x200.inv() }
                10 -> {  val __value = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("floor", "floor", reader)
                    floor = __value
                    mask0 = mask0 and 0x400.inv() }
                11 -> {  val __value = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("network", "network", reader)
                    network = __value
                    mask0 = mask0 and 0x800.inv() }
                12 -> {
                    val __value = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("appStatus", "appStatus", reader)
                    appStatus = __value
                    mask0 = mask0 and 0x1000.inv() }
                13 -> {
                    val __value = booleanAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("heartbeatPoint", "heartbeatPoint", reader)
                    heartbeatPoint = __value
                    mask0 = mask0 and 0x2000.inv() }
                14 -> {
                    val __value = stringAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("networkName", "networkName", reader)
                    networkName = __value
                    mask0 = mask0 and 0x4000.inv() }
                15 -> {
                    val __value = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("gpsType", "gpsType", reader)
                    gpsType = __value
                    mask0 = mask0 and 0x8000.inv() }
                16 -> {
                    val value = intAdapter.fromJson(reader) ?:
                    throw Util.unexpectedNull("elegant", "elegant", reader)
                    elegant = value
                    mask0 = mask0 and 0x10000.inv()
                }
                -1 -> {
                    // Unknown name, skip.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All 17 properties present: use the primary constructor directly.
        return if (mask0 == 0xfffe0000.toInt()) {
            WaitingUploadLocation(id = id, latitude = latitude, longitude = longitude,
                geoTime = geoTime, activity = activity, altitude = altitude,
                horizontalAccuracy = horizontalAccuracy, verticalAccuracy =  verticalAccuracy,
                course = course, speed = speed, floor = floor, network = network,
                appStatus = appStatus, heartbeatPoint = heartbeatPoint,
                networkName = networkName as String,
                gpsType = gpsType, elegant = elegant
            )
        } else {
            // The parameter list must mirror the primary constructor's types in order, followed by
            // one Int for the presence mask and the DefaultConstructorMarker type; that is how
            // Kotlin lays out its synthetic default-argument constructor. Any change to the
            // class's properties must be copied here, or getDeclaredConstructor throws
            // NoSuchMethodException.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<WaitingUploadLocation> =
                this.constructorRef ?: WaitingUploadLocation::class.java.getDeclaredConstructor(
                    Integer.TYPE, java.lang.Double.TYPE, java.lang.Double.TYPE, java.lang.Long.TYPE,
                    Integer.TYPE, java.lang.Double.TYPE, java.lang.Double.TYPE,
                    java.lang.Double.TYPE, java.lang.Double.TYPE, java.lang.Double.TYPE,
                    Integer.TYPE, Integer.TYPE, Integer.TYPE,
                    java.lang.Boolean.TYPE, String::class.java, Integer.TYPE, Integer.TYPE,
                    Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER
                ).also { this.constructorRef = it }
            // The mask is passed unchanged: each set bit tells the constructor to ignore the
            // matching argument and use that parameter's default instead. The trailing null fills
            // the marker parameter.
            localConstructor.newInstance(
                id, latitude, longitude, geoTime,
                activity, altitude, horizontalAccuracy, verticalAccuracy,
                course, speed, floor, network, appStatus, heartbeatPoint, networkName,
                gpsType, elegant, mask0,
                null
            )
        }
    }

    /**
     * Only non-null values are accepted here; callers that need to write JSON null must wrap this
     * adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: WaitingUploadLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every property is written unconditionally, including ones equal to their defaults, so
        // reading this output back takes the direct-constructor path in fromJson.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("geoTime")
        longAdapter.toJson(writer, value_.geoTime)
        writer.name("activity")
        intAdapter.toJson(writer, value_.activity)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value_.altitude)
        writer.name("horizontalAccuracy")
        doubleAdapter.toJson(writer, value_.horizontalAccuracy)
        writer.name("verticalAccuracy")
        doubleAdapter.toJson(writer, value_.verticalAccuracy)
        writer.name("course")
        doubleAdapter.toJson(writer, value_.course)
        writer.name("speed")
        doubleAdapter.toJson(writer, value_.speed)
        writer.name("floor")
        intAdapter.toJson(writer, value_.floor)
        writer.name("network")
        intAdapter.toJson(writer, value_.network)
        writer.name("appStatus")
        intAdapter.toJson(writer, value_.appStatus)
        writer.name("heartbeatPoint")
        booleanAdapter.toJson(writer, value_.heartbeatPoint)
        writer.name("networkName")
        stringAdapter.toJson(writer, value_.networkName)
        writer.name("gpsType")
        intAdapter.toJson(writer, value_.gpsType)
        writer.name("elegant")
        intAdapter.toJson(writer, value_.elegant)
        writer.endObject()
    }

}
