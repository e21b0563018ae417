/*
 * Converts MLocation values to and from JSON objects with Moshi, mapping eighteen named properties
 * through one shared adapter per value type. Reading matches each key against a fixed options
 * list, decodes the value with the matching type adapter, and clears one bit of a mask for each
 * property seen. The final mask decides whether MLocation is built with its primary constructor
 * or, when any property was absent, through a reflectively found defaults constructor that is
 * cached after first use. Writing emits every property in the same fixed order, so output always
 * carries all eighteen keys.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MLocationJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MLocation>() {
    /**
     * The position of each name is both the branch number returned by selectName in fromJson and
     * the mask bit that branch clears, so inserting or reordering a name means shifting both the
     * branches and the bit constants with it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "id",
        "latitude",
        "longitude",
        "geoTime",
        "accvacy",
        "speed",
        "altitude",
        "city",
        "course",
        "district",
        "floor",
        "province",
        "address",
        "network",
        "networkName",
        "gpsType",
        "isOld",
        "elegant",
    )

    /**
     * One adapter per value type serves every property of that type; the name argument only
     * identifies the first property using it, e.g. intAdapter also reads network, gpsType and
     * elegant.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(
        Int::class.javaPrimitiveType,
        emptySet(),
        "id",
    )

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(
        Double::class.javaPrimitiveType,
        emptySet(),
        "latitude",
    )

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(
        Long::class.javaPrimitiveType,
        emptySet(),
        "geoTime",
    )

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(
        Float::class.javaPrimitiveType,
        emptySet(),
        "accvacy",
    )

    /**
     * All seven string properties (city, district, floor, province, address, networkName) share
     * this adapter.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java,
        emptySet(),
        "city",
    )

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(
        Boolean::class.javaPrimitiveType,
        emptySet(),
        "isOld",
    )

    @Volatile
    private var constructorRef: Constructor<MLocation>? = null

    /**
     * The capacity of 31 matches the exact length of the resulting text.
     */
    override fun toString(): String = buildString(31) {
        append("GeneratedJsonAdapter(").append("MLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): MLocation? {
        // These locals start at type defaults; a placeholder value is ignored by the defaults
        // constructor whenever its mask bit is still set.
        var id: Int = 0
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var geoTime: Long = 0L
        var accvacy: Float = 0.0f
        var speed: Float = 0.0f
        var altitude: Double = 0.0
        var city: String? = null
        var course: Float = 0.0f
        var district: String? = null
        var floor: String? = null
        var province: String? = null
        var address: String? = null
        var network: Int = 0
        var networkName: String? = null
        var gpsType: Int = 0
        var isOld: Boolean = false
        var elegant: Int = 0
        // Starts with all 32 bits set; bit i stays set until the property at options index i is
        // read, and bits 18 to 31 are never touched.
        var mask0: Int = -1
        // Reading requires a JSON object here, so an array or scalar at this position fails in
        // Moshi's reader before any property is decoded.
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> { // Unknown name, skip it.
                    // Keys not in options are ignored together with their values, so extra fields
                    // in the input do not fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A null result is reported through Util.unexpectedNull with the property
                    // name, JSON name and reader path instead of being stored; the same holds for
                    // every branch below.
                    id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "id",
                        "id",
                        reader,
                    )
                    // Clearing a bit is idempotent, so a duplicated key just overwrites the local
                    // with the later value and leaves the mask unchanged.
                    mask0 = mask0 and 0x01.inv()
                }

                1 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "latitude",
                        "latitude",
                        reader,
                    )
                    mask0 = mask0 and 0x02.inv()
                }

                2 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "longitude",
                        "longitude",
                        reader,
                    )
                    mask0 = mask0 and 0x04.inv()
                }

                3 -> {
                    geoTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "geoTime",
                        "geoTime",
                        reader,
                    )
                    mask0 = mask0 and 0x08.inv()
                }

                4 -> {
                    accvacy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "accvacy",
                        "accvacy",
                        reader,
                    )
                    mask0 = mask0 and 0x10.inv()
                }

                5 -> {
                    speed = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "speed",
                        "speed",
                        reader,
                    )
                    mask0 = mask0 and 0x20.inv()
                }

                6 -> {
                    altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "altitude",
                        "altitude",
                        reader,
                    )
                    mask0 = mask0 and 0x40.inv()
                }

                7 -> {
                    city = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "city",
                        "city",
                        reader,
                    )
                    mask0 = mask0 and 0x80.inv()
                }

                8 -> {
                    course = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "course",
                        "course",
                        reader,
                    )
                    mask0 = mask0 and 0x100.inv()
                }

                9 -> {
                    district = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "district",
                        "district",
                        reader,
                    )
                    mask0 = mask0 and 0x200.inv()
                }

                10 -> {
                    floor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "floor",
                        "floor",
                        reader,
                    )
                    mask0 = mask0 and 0x400.inv()
                }

                11 -> {
                    province = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "province",
                        "province",
                        reader,
                    )
                    mask0 = mask0 and 0x800.inv()
                }

                12 -> {
                    address = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "address",
                        "address",
                        reader,
                    )
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {
                    network = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "network",
                        "network",
                        reader,
                    )
                    mask0 = mask0 and 0x2000.inv()
                }

                14 -> {
                    networkName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "networkName",
                        "networkName",
                        reader,
                    )
                    mask0 = mask0 and 0x4000.inv()
                }

                15 -> {
                    gpsType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "gpsType",
                        "gpsType",
                        reader,
                    )
                    mask0 = mask0 and 0x8000.inv()
                }

                16 -> {
                    isOld = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isOld",
                        "isOld",
                        reader,
                    )
                    mask0 = mask0 and 0x10000.inv()
                }

                17 -> {
                    elegant = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "elegant",
                        "elegant",
                        reader,
                    )
                    mask0 = mask0 and 0x20000.inv()
                }
            }
        }
        // Consumes the closing brace after the last key; without it the reader would stay inside
        // this object.
        reader.endObject()
        // After all 18 properties are read, bits 0 to 17 are cleared and only the upper 14 remain,
        // giving 0xfffc0000; if only "id" were absent, bit 0 would stay set, the mask would be
        // 0xfffc0001, and the defaults path below would run.
        if (mask0 == 0xfffc0000.toInt()) {
            // All parameters present, we can use the primary constructor.

            @Suppress("UNCHECKED_CAST")
            return MLocation(
                id = id,
                latitude = latitude,
                longitude = longitude,
                geoTime = geoTime,
                accvacy = accvacy,
                speed = speed,
                altitude = altitude,
                city = city as String,
                course = course,
                district = district as String,
                floor = floor as String,
                province = province as String,
                address = address as String,
                network = network,
                networkName = networkName as String,
                gpsType = gpsType,
                isOld = isOld,
                elegant = elegant,
            )
        }

        // There was at least one missing parameter, use the synthetic defaults constructor.
        val localConstructor: Constructor<MLocation> = this.constructorRef ?: MLocation::class.java
            .getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Float::class.javaPrimitiveType,
                Double::class.javaPrimitiveType,
                String::class.java,
                Float::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { this.constructorRef = it }
        // The twentieth argument is the mask, where each set bit tells the constructor to use
        // MLocation's default for that parameter, and the trailing null fills the marker parameter
        // that tells this constructor apart from the primary one.
        return localConstructor.newInstance(
            id,
            latitude,
            longitude,
            geoTime,
            accvacy,
            speed,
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
            elegant,
            mask0,
            null,
        )
    }

    /**
     * Null values are rejected rather than written as JSON null; callers wanting null output have
     * to wrap this adapter with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value: MLocation?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as in options, each through the adapter for its type,
        // with no property skipped.
        writer.beginObject()
        writer.name("id")
        intAdapter.toJson(writer, value.id)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value.longitude)
        writer.name("geoTime")
        longAdapter.toJson(writer, value.geoTime)
        writer.name("accvacy")
        floatAdapter.toJson(writer, value.accvacy)
        writer.name("speed")
        floatAdapter.toJson(writer, value.speed)
        writer.name("altitude")
        doubleAdapter.toJson(writer, value.altitude)
        writer.name("city")
        stringAdapter.toJson(writer, value.city)
        writer.name("course")
        floatAdapter.toJson(writer, value.course)
        writer.name("district")
        stringAdapter.toJson(writer, value.district)
        writer.name("floor")
        stringAdapter.toJson(writer, value.floor)
        writer.name("province")
        stringAdapter.toJson(writer, value.province)
        writer.name("address")
        stringAdapter.toJson(writer, value.address)
        writer.name("network")
        intAdapter.toJson(writer, value.network)
        writer.name("networkName")
        stringAdapter.toJson(writer, value.networkName)
        writer.name("gpsType")
        intAdapter.toJson(writer, value.gpsType)
        writer.name("isOld")
        booleanAdapter.toJson(writer, value.isOld)
        writer.name("elegant")
        intAdapter.toJson(writer, value.elegant)
        writer.endObject()
    }
}
