/*
 * Converts LGLocation objects to and from JSON objects with Moshi. fromJson walks the object's
 * names through one fixed option table and hands each value to a delegate adapter for its type. It
 * records which of the 29 properties it saw in a bit mask. When every property is present it calls
 * the primary constructor. Otherwise it calls a defaults constructor, found by reflection and
 * cached in a volatile field, so absent properties take their declared defaults. toJson writes all
 * 29 properties in the same order as the option table.
 */
package com.dorrerix.lglocation.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The delegate adapters below are resolved from moshi once, when this adapter is constructed, and
 * then reused for every call to fromJson and toJson.
 */
public class LGLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<LGLocation>() {
    /**
     * Each name's position is both the index selectName returns and the mask bit its branch
     * clears, so this list must stay in step with the when branches in fromJson; for example,
     * "city" sits at index 10 and clears bit 10.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "latitude", "longitude",
            "geoTime", "dayTime", "horizontalAccuracy", "verticalAccuracy", "speed", "analyzeSpeeds",
            "altitude", "city", "course", "district", "floor", "province", "address", "network",
            "networkName", "gpsType", "isOld", "status", "isSplit", "isMerge", "isAdd",
            "locateType", "locationType", "deviceId", "elegant", "coordSystem")

    /**
     * One delegate per Kotlin type is shared by every property of that type, so longAdapter also
     * reads and writes geoTime and dayTime; the trailing name only labels the lookup.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "id")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
            emptySet(), "latitude")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
            emptySet(), "verticalAccuracy")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "city")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "network")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "isOld")

    @Volatile
    private var constructorRef: Constructor<LGLocation>? = null

    /**
     * Capacity 32 fits the fixed result "GeneratedJsonAdapter(LGLocation)": 21 characters, plus 10
     * for the class name, plus the closing parenthesis.
     */
    public override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("LGLocation").append(')')
    }

    /**
     * Reads one JSON object into an LGLocation, and requires the reader to be positioned at the
     * start of an object. Missing names fall back to the class defaults, unknown names are
     * skipped, and a null value for a known name throws.
     */
    public override fun fromJson(reader: JsonReader): LGLocation {
        // These starting values are only placeholders. For a property never seen in the JSON, its
        // mask bit stays set and the defaults constructor uses the declared default in place of
        // the placeholder.
        var id: Long? = 0L
        var latitude: Double? = 0.0
        var longitude: Double? = 0.0
        var geoTime: Long? = 0L
        var dayTime: Long? = 0L
        var horizontalAccuracy: Double? = 0.0
        var verticalAccuracy: Float? = 0f
        var speed: Float? = 0f
        var analyzeSpeeds: Double? = 0.0
        var altitude: Double? = 0.0
        var city: String? = null
        var course: Float? = 0f
        var district: String? = null
        var floor: String? = null
        var province: String? = null
        var address: String? = null
        var network: Int? = 0
        var networkName: String? = null
        var gpsType: Int? = 0
        var isOld: Boolean? = false
        var status: Int? = 0
        var isSplit: Boolean? = false
        var isMerge: Boolean? = false
        var isAdd: Boolean? = false
        var locateType: Int? = 0
        var locationType: Int? = 0
        var deviceId: String? = null
        var elegant: Int? = 0
        var coordSystem: Int? = 0
        // One bit per property; a cleared bit marks a property read from the JSON
        var mask0 = -1
        // Throws if the next token is not an object start, for example a bare array or a JSON
        // null.
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index in options for a known name and -1 otherwise. When a
            // name appears twice, its branch runs again, so the later value wins and the bit is
            // simply cleared again.
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known property, strings included, throws here instead of
                    // falling back to the default. So "id": null fails, while an object with no id
                    // at all succeeds.
                    id = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                            reader)
                    // Clearing bit 0 marks id as supplied; every branch clears the bit equal to
                    // its own index in options.
                    mask0 = mask0 and (1 shl 0).inv()
                }

                1 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
                            "latitude", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }

                2 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
                            "longitude", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }

                3 -> {
                    geoTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoTime",
                            "geoTime", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }

                4 -> {
                    dayTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("dayTime",
                            "dayTime", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }

                5 -> {
                    horizontalAccuracy = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("horizontalAccuracy",
                            "horizontalAccuracy", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }

                6 -> {
                    verticalAccuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("verticalAccuracy",
                            "verticalAccuracy", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }

                7 -> {
                    speed = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed",
                            "speed", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }

                8 -> {
                    analyzeSpeeds = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("analyzeSpeeds",
                            "analyzeSpeeds", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }

                9 -> {
                    altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altitude",
                            "altitude", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }

                10 -> {
                    // Unlike the number fields, the string fields start as null placeholders, so a
                    // string property that is absent reaches the constructor only through the
                    // defaults path.
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("city",
                            "city", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }

                11 -> {
                    course = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course",
                            "course", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }

                12 -> {
                    district = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("district",
                            "district", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }

                13 -> {
                    floor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("floor",
                            "floor", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }

                14 -> {
                    province = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("province",
                            "province", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }

                15 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("address",
                            "address", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }

                16 -> {
                    network = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network",
                            "network", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }

                17 -> {
                    networkName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("networkName",
                            "networkName", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }

                18 -> {
                    gpsType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gpsType",
                            "gpsType", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }

                19 -> {
                    isOld = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isOld",
                            "isOld", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }

                20 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status",
                            "status", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }

                21 -> {
                    isSplit = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSplit",
                            "isSplit", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }

                22 -> {
                    isMerge = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isMerge",
                            "isMerge", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }

                23 -> {
                    isAdd = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isAdd",
                            "isAdd", reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }

                24 -> {
                    locateType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locateType",
                            "locateType", reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }

                25 -> {
                    locationType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationType",
                            "locationType", reader)
                    mask0 = mask0 and (1 shl 25).inv()
                }

                26 -> {
                    deviceId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("deviceId",
                            "deviceId", reader)
                    mask0 = mask0 and (1 shl 26).inv()
                }

                27 -> {
                    elegant = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("elegant",
                            "elegant", reader)
                    mask0 = mask0 and (1 shl 27).inv()
                }

                28 -> {
                    coordSystem = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("coordSystem",
                            "coordSystem", reader)
                    // coordSystem clears bit 28, the highest bit used. Bits 29 to 31 are never
                    // cleared, which is why the all-present value tested after the loop is
                    // 0xe0000000 rather than 0.
                    mask0 = mask0 and (1 shl 28).inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // After selectName returns -1 the name is still pending, so skipName consumes
                    // it and skipValue discards the whole value, including any nested object or
                    // array.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace before any object is built. If an exception is thrown inside
        // the loop, the reader is left partway through the object.
        reader.endObject()
        // All 29 properties present: call the primary constructor directly
        if (mask0 == 0xe0000000.toInt()) {
            // Every local here holds a non-null value, so each cast succeeds. Example of the other
            // path: if only city is missing, bit 10 stays set, mask0 is 0xe0000400, the check
            // fails and the defaults constructor below is used.
            return LGLocation(
                id = id as Long,
                latitude = latitude as Double,
                longitude = longitude as Double,
                geoTime = geoTime as Long,
                dayTime = dayTime as Long,
                horizontalAccuracy = horizontalAccuracy as Double,
                verticalAccuracy = verticalAccuracy as Float,
                speed = speed as Float,
                analyzeSpeeds = analyzeSpeeds as Double,
                altitude = altitude as Double,
                city = city as String,
                course = course as Float,
                district = district as String,
                floor = floor as String,
                province = province as String,
                address = address as String,
                network = network as Int,
                networkName = networkName as String,
                gpsType = gpsType as Int,
                isOld = isOld as Boolean,
                status = status as Int,
                isSplit = isSplit as Boolean,
                isMerge = isMerge as Boolean,
                isAdd = isAdd as Boolean,
                locateType = locateType as Int,
                locationType = locationType as Int,
                deviceId = deviceId as String,
                elegant = elegant as Int,
                coordSystem = coordSystem as Int
            )
        }
        // Some properties missing: use the synthetic defaults constructor with the mask
        val localConstructor: Constructor<LGLocation> = this.constructorRef
                ?: LGLocation::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType, Float::class.javaPrimitiveType,
                        Float::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                        Double::class.javaPrimitiveType, String::class.java, Float::class.javaPrimitiveType,
                        String::class.java, String::class.java, String::class.java, String::class.java,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The arguments mirror LGLocation's primary constructor in order, followed by the mask,
        // whose set bits select the parameters to replace with defaults, and then null for the
        // marker parameter. Adding, removing or reordering an LGLocation property means changing
        // options, the when branches, the lookup types above and this call together. Exceptions
        // thrown inside the constructor arrive wrapped by reflection.
        return localConstructor.newInstance(
            id,
            latitude,
            longitude,
            geoTime,
            dayTime,
            horizontalAccuracy,
            verticalAccuracy,
            speed,
            analyzeSpeeds,
            altitude,
            city,
            course,
            district,
            floor,
            province,
            address,
            network,
            networkName,
            gpsType,
            isOld,
            status,
            isSplit,
            isMerge,
            isAdd,
            locateType,
            locationType,
            deviceId,
            elegant,
            coordSystem,
            mask0,
            null
        )
    }

    /**
     * Writes a non-null LGLocation as one JSON object holding all 29 names, in the same order as
     * options, so the output can be read back by fromJson.
     */
    public override fun toJson(writer: JsonWriter, value_: LGLocation?) {
        // Null is rejected here; callers that must write null need the nullSafe wrapper named in
        // the message.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // No property is skipped, even when it still holds a default value, so every object
        // written has the same set of keys.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("geoTime")
        longAdapter.toJson(writer, value_.geoTime)
        writer.name("dayTime")
        longAdapter.toJson(writer, value_.dayTime)
        writer.name("horizontalAccuracy")
        doubleAdapter.toJson(writer, value_.horizontalAccuracy)
        writer.name("verticalAccuracy")
        floatAdapter.toJson(writer, value_.verticalAccuracy)
        writer.name("speed")
        floatAdapter.toJson(writer, value_.speed)
        writer.name("analyzeSpeeds")
        doubleAdapter.toJson(writer, value_.analyzeSpeeds)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value_.altitude)
        writer.name("city")
        // The names written here must match the options entries exactly. A name spelled
        // differently would be skipped as unknown on the way back in, and its property would
        // silently take its default.
        stringAdapter.toJson(writer, value_.city)
        writer.name("course")
        floatAdapter.toJson(writer, value_.course)
        writer.name("district")
        stringAdapter.toJson(writer, value_.district)
        writer.name("floor")
        stringAdapter.toJson(writer, value_.floor)
        writer.name("province")
        stringAdapter.toJson(writer, value_.province)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("network")
        intAdapter.toJson(writer, value_.network)
        writer.name("networkName")
        stringAdapter.toJson(writer, value_.networkName)
        writer.name("gpsType")
        intAdapter.toJson(writer, value_.gpsType)
        writer.name("isOld")
        booleanAdapter.toJson(writer, value_.isOld)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("isSplit")
        booleanAdapter.toJson(writer, value_.isSplit)
        writer.name("isMerge")
        booleanAdapter.toJson(writer, value_.isMerge)
        writer.name("isAdd")
        booleanAdapter.toJson(writer, value_.isAdd)
        writer.name("locateType")
        intAdapter.toJson(writer, value_.locateType)
        writer.name("locationType")
        intAdapter.toJson(writer, value_.locationType)
        writer.name("deviceId")
        stringAdapter.toJson(writer, value_.deviceId)
        writer.name("elegant")
        intAdapter.toJson(writer, value_.elegant)
        writer.name("coordSystem")
        intAdapter.toJson(writer, value_.coordSystem)
        // Closes the object only; the writer is neither flushed nor closed here, which is left to
        // the caller.
        writer.endObject()
    }
}
