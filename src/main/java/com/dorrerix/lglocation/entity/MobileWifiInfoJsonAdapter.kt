/*
 * Reads and writes MobileWifiInfo as a JSON object with ssid and mobileUntil keys, using Moshi's
 * String and Long adapters. fromJson records in a two-bit mask which keys arrived. It calls the
 * constructor directly when both keys are present, and otherwise uses a cached reflective
 * constructor that applies the class defaults for the missing ones. toJson always writes both
 * keys.
 */
package com.dorrerix.lglocation.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MobileWifiInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MobileWifiInfo>() {
    /**
     * Index 0 selects the ssid branch and index 1 the mobileUntil branch in fromJson, so the list
     * order must match those cases.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ssid", "mobileUntil")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ssid")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "mobileUntil")

    @Volatile
    private var constructorRef: Constructor<MobileWifiInfo>? = null

    override fun toString(): String {
        return buildString(36) {
            append("GeneratedJsonAdapter(").append("MobileWifiInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MobileWifiInfo {
        var ssid: String? = null
        var mobileUntil: Long? = 0L
        // Bit 0 stands for ssid and bit 1 for mobileUntil; each bit stays set until its key is
        // read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    // Keys other than the two options are dropped along with their values, so
                    // extra input fields do not fail the read.
                    reader.skipValue()
                }
                0 -> {
                    ssid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ssid",
                            "ssid", reader)

                    // $mask 0xfffffffe
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A present but null mobileUntil throws instead of becoming 0L.
                    mobileUntil = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("mobileUntil", "mobileUntil", reader)

                    // $mask 0xfffffffd
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        // -4 is -1 with bits 0 and 1 cleared; the input {"mobileUntil":5} gives -3, so ssid
        // becomes "" through the reflective path.
        if (mask0 == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            return MobileWifiInfo(
                ssid = ssid!!,
                mobileUntil = mobileUntil!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<MobileWifiInfo>? = this.constructorRef
            if (localConstructor == null) {
                // Looked up once and kept in constructorRef; the signature is String, primitive
                // long, the int mask and the marker type.
                localConstructor = MobileWifiInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    Long::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The marker parameter takes null, and the mask tells the constructor which of the
            // passed values to replace.
            return localConstructor.newInstance(
                ssid, // ssid: kotlin.String
                mobileUntil, // mobileUntil: kotlin.Long
                mask0,
                null
            )
        }
    }

    /**
     * Null input throws; otherwise both keys are written even when they hold the defaults "" and
     * 0L.
     */
    override fun toJson(writer: JsonWriter, value_: MobileWifiInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ssid")
        stringAdapter.toJson(writer, value_.ssid)
        writer.name("mobileUntil")
        longAdapter.toJson(writer, value_.mobileUntil)
        writer.endObject()
    }
}
