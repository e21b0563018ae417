/*
 * Reads and writes AddressForFriend as a JSON object with four keys using Moshi. fromJson matches
 * keys against an options table, decodes each value with a shared double or string adapter, and
 * clears one mask bit per field found. A complete object is built directly; otherwise a cached
 * reflective constructor fills absent fields with their declared defaults. toJson writes all four
 * keys in table order.
 */
package com.dorrerix.sksh.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressForFriendJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddressForFriend>() {
    /**
     * Positions 0 to 3 in this table are both the branch numbers in fromJson and the mask bits
     * those branches clear.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("latitude",
            "name", "location", "longitude")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "latitude")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    @Volatile
    private var constructorRef: Constructor<AddressForFriend>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AddressForFriend)"

    override fun fromJson(reader: JsonReader): AddressForFriend {
        // These are placeholders for absent keys; a present key whose JSON value is null throws
        // instead.
        var latitude: Double? = 0.0
        var name: String? = null
        var location: String? = null
        var longitude: Double? = 0.0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                latitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("latitude", "latitude", reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
                name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
                location = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("location", "location", reader)
                mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
                longitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("longitude", "longitude", reader)
                mask0 = mask0 and 0xfffffff7.toInt()
            }
            }
        }
        reader.endObject()
        // When all four keys were seen, only the upper 28 bits stay set, giving 0xfffffff0.
        // Example: JSON with just latitude and longitude gives 0xfffffff6, so name and location
        // take the constructor defaults through the branch below.
        if (mask0 == 0xfffffff0.toInt()) {
            return AddressForFriend(
                latitude = latitude!!,
                name = name!!,
                location = location!!,
                longitude = longitude!!
            )
        } else {
            // The constructor taking four values, an Int mask and a marker is found once and kept
            // in the volatile constructorRef for later calls.
            val localConstructor: Constructor<AddressForFriend> = this.constructorRef ?:
        AddressForFriend::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
                String::class.java, String::class.java, Double::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(latitude, name, location, longitude, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddressForFriend?) {
        // Null input throws; wrap this adapter with nullSafe() to allow writing nulls.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("location")
        stringAdapter.toJson(writer, value_.location)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.endObject()
    }
}
