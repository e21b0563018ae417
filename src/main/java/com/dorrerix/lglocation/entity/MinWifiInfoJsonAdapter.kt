/*
 * Converts MinWifiInfo to and from JSON objects keyed ssid, mac, connectTime and disconnectTime.
 * Reading matches each name against the options table, decodes values through the shared String
 * and Long adapters, and records in a bitmask which keys appeared. When all four appear, the data
 * class constructor is called directly; otherwise a cached reflective constructor fills in the
 * class defaults for absent keys. Writing emits all four keys in a fixed order.
 */
package com.dorrerix.lglocation.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MinWifiInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<MinWifiInfo>() {
    /**
     * The indices 0 to 3 here are what selectName returns in fromJson, so reordering this list
     * means renumbering the when branches and mask bits.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ssid", "mac", "connectTime",
            "disconnectTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "ssid")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "connectTime")

    /**
     * Holds the defaults constructor after the first lookup; volatile so a value stored by one
     * thread is seen by others using this adapter.
     */
    @Volatile
    private var constructorRef: Constructor<MinWifiInfo>? = null

    override fun toString(): String {
        return buildString(33) {
            append("GeneratedJsonAdapter(").append("MinWifiInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): MinWifiInfo {
        var ssid: String? = null
        var mac: String? = null
        var connectTime: Long? = 0L
        var disconnectTime: Long? = 0L
        // Every bit starts set, meaning use the default; reading a key clears its bit, bit 0 for
        // ssid through bit 3 for disconnectTime.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped with their values instead of failing the read; a
                    // repeated known key overwrites the earlier value.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws through Util.unexpectedNull rather than falling
                    // back to the default.
                    ssid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ssid",
                            "ssid", reader)

                    // $mask 0xfffffffe
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mac = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mac", "mac",
                            reader)

                    // $mask 0xfffffffd
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    connectTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectTime", "connectTime", reader)

                    // $mask 0xfffffffb
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    disconnectTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("disconnectTime", "disconnectTime", reader)

                    // $mask 0xfffffff7
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 is -1 with bits 0 to 3 cleared (0xFFFFFFF0), so this holds only when all four keys
        // were read; for example, {"ssid":"a"} leaves mask0 at -2 and takes the reflective path.
        if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            return MinWifiInfo(
                ssid = ssid!!,
                mac = mac!!,
                connectTime = connectTime!!,
                disconnectTime = disconnectTime!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<MinWifiInfo>? = this.constructorRef
            if (localConstructor == null) {
                // The signature is the four field types, an int mask and the marker type; Long and
                // Int class literals resolve to primitive long and int here.
                localConstructor = MinWifiInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    Long::class.java,
                    Long::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Absent strings are passed as null and absent times as 0; wherever a mask bit is
            // still set, the constructor substitutes "" or 0L.
            return localConstructor.newInstance(
                ssid, // ssid: kotlin.String
                mac, // mac: kotlin.String
                connectTime, // connectTime: kotlin.Long
                disconnectTime, // disconnectTime: kotlin.Long
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws instead of writing JSON null, and every field is written even when it is
     * empty or zero.
     */
    override fun toJson(writer: JsonWriter, value_: MinWifiInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("ssid")
        stringAdapter.toJson(writer, value_.ssid)
        writer.name("mac")
        stringAdapter.toJson(writer, value_.mac)
        writer.name("connectTime")
        longAdapter.toJson(writer, value_.connectTime)
        writer.name("disconnectTime")
        longAdapter.toJson(writer, value_.disconnectTime)
        writer.endObject()
    }
}
