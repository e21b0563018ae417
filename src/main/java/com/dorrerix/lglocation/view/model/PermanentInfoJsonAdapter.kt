/*
 * Converts PermanentInfo to and from a JSON object with the keys id, location, latitude, longitude
 * and radius, using Long, String and Double adapters taken from the Moshi instance at
 * construction. fromJson accepts keys in any order, records each key it reads as a cleared bit in
 * a mask, and then either calls the constructor directly or, when keys were absent, looks up and
 * caches a constructor that takes the mask. toJson always writes all five keys in a fixed order.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * 由 Moshi 代码生成的 PermanentInfo 适配器。
 */
class PermanentInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<PermanentInfo>() {
    /**
     * The position of each name here is the index selectName returns, and index i is the bit 1 shl
     * i cleared in mask0, so reordering names means changing the matching branches and bits too.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "id",
            "location",
            "latitude",
            "longitude",
            "radius",
        )

    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(
            Long::class.java,
            emptySet(),
            "id",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            kotlin.String::class.java,
            emptySet(),
            "location",
        )

    /**
     * This one adapter serves latitude, longitude and radius.
     */
    private val doubleAdapter: JsonAdapter<Double> =
        moshi.adapter(
            Double::class.java,
            emptySet(),
            "latitude",
        )

    /**
     * Volatile makes a constructor cached by one thread visible to others; if two threads race,
     * each just repeats the lookup and stores the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<PermanentInfo>? = null

    override fun toString(): String =
        buildString(35) {
            append("GeneratedJsonAdapter(").append("PermanentInfo").append(')')
        }

    override fun fromJson(reader: JsonReader): PermanentInfo {
        var id: Long = 0L
        var location: kotlin.String? = null
        var latitude: Double = 0.0
        var longitude: Double = 0.0
        var radius: Double = 0.0

        // Starts with every bit set; reading key i clears bit i, so the low five bits end up set
        // only for keys absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a known key throws instead of leaving the default.
                    id =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "id",
                            "id",
                            reader,
                        )
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    location =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "location",
                            "location",
                            reader,
                        )
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    latitude =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "latitude",
                            "latitude",
                            reader,
                        )
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    longitude =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "longitude",
                            "longitude",
                            reader,
                        )
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    radius =
                        doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "radius",
                            "radius",
                            reader,
                        )
                    mask0 = mask0 and 0x10.inv()
                }
            }
        }
        reader.endObject()
        // -32 equals -1 with its low five bits cleared, meaning all five keys were read; for
        // example, if radius was absent mask0 ends as -16 and the reflective path is taken.
        if (mask0 == -32) {
            // 所有构造函数参数都已读取，可以直接调用构造函数。
            return PermanentInfo(
                id,
                location as kotlin.String,
                latitude,
                longitude,
                radius,
            )
        }

        // 缺少构造函数参数时，通过反射调用带默认值掩码和 DefaultConstructorMarker 的构造函数。
        val localConstructorRef = this.constructorRef
        // Besides the five fields, this signature takes an Int mask and a default-constructor
        // marker; set bits in the mask tell the constructor which parameters take their defaults.
        val constructor =
            localConstructorRef
                ?: PermanentInfo::class.java.getDeclaredConstructor(
                    Long::class.javaPrimitiveType,
                    kotlin.String::class.java,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
        // location may still be null here, but only when its mask bit is set, so the constructor
        // does not use that argument.
        val result =
            constructor.newInstance(
                id,
                location,
                latitude,
                longitude,
                radius,
                mask0,
                null,
            )
        return result
    }

    override fun toJson(
        writer: JsonWriter,
        value_: PermanentInfo?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as options, and every field is written even if it
        // equals a default.
        writer.beginObject()
        writer.name("id")
        longAdapter.toJson(writer, value_.id)
        writer.name("location")
        stringAdapter.toJson(writer, value_.location)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("radius")
        doubleAdapter.toJson(writer, value_.radius)
        writer.endObject()
    }
}
