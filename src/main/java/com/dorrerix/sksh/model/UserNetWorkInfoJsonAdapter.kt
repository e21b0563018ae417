/*
 * Converts UserNetWorkInfo to and from a JSON object with the keys "network" and "type". Reading
 * walks the object once and records in a bitmask which keys appeared. If both appeared it calls
 * the constructor directly; otherwise it calls a cached reflective constructor that takes the mask
 * and fills in defaults. Writing always emits both keys in the same order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class UserNetWorkInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserNetWorkInfo>() {
    /**
     * selectName maps "network" to 0, "type" to 1 and any other name to -1, and the when below
     * branches on that index.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("network", "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
        emptySet(), "network")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
        "type")

    @Volatile
    private var constructorRef: Constructor<UserNetWorkInfo>? = null

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("UserNetWorkInfo").append(')')
    }

    public override fun fromJson(reader: JsonReader): UserNetWorkInfo {
        var network: String? = null
        var type: Int? = 0
        // Every bit starts set, and a bit is cleared when its key is read, so a bit still set
        // means that key was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of being stored.
                    network = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network",
                            "network", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                            reader)
                    mask0 = mask0 and 0x2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With both keys present, the two low bits are cleared, giving 0xfffffffc. With only
        // "network", mask0 is 0xfffffffe, so bit 0x2 stays set and the reflective path is taken.
        if (mask0 == 0xfffffffc.toInt()) {
            @Suppress("UNCHECKED_CAST")
            return UserNetWorkInfo(
                network = network as String,
                type = type as Int
            )
        }
        val localConstructor: Constructor<UserNetWorkInfo> = this.constructorRef ?:
                UserNetWorkInfo::class.java.getDeclaredConstructor(String::class.java,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        // The trailing null fills the marker parameter, and the set bits in mask0 make the
        // constructor ignore the placeholder values passed for the missing keys.
        return localConstructor.newInstance(
            network,
            type,
            mask0,
            null
        )
    }

    public override fun toJson(writer: JsonWriter, value_: UserNetWorkInfo?): Unit {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("network")
        stringAdapter.toJson(writer, value_.network)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
