/*
 * Converts NetworkDetail to and from a JSON object keyed network, wifiSSId and generation.
 * fromJson reads the keys in any order and clears one mask bit per key found. It then uses the
 * primary constructor if all three keys arrived, or else Kotlin's defaults constructor, found by
 * reflection and cached in constructorRef. toJson always writes all three keys.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Json Adapter Implementation Class
 */
class NetworkDetailJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkDetail>() {
    /**
     * The key order here fixes the indices selectName returns: 0 network, 1 wifiSSId, 2
     * generation.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("network","wifiSSId","generation")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "network")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "wifiSSId")
    @Volatile private var constructorRef: Constructor<NetworkDetail>? = null
    override fun toString(): String = buildString(35) { append("GeneratedJsonAdapter(").append("NetworkDetail").append(')') }

    override fun fromJson(reader: JsonReader): NetworkDetail {
        // Starts non-null because newInstance cannot unbox null into the primitive int parameter;
        // the value is ignored when bit 0 stays set.
        var networkName: Int? = 0
        var wifiSSIdName: String? = null
        var generationName: String? = null
        // All bits start set. Bits 0, 1 and 2 are cleared as each field is read, so any bit left
        // set marks a field that takes its declared default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    networkName = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "network", "network", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    wifiSSIdName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "wifiSSId", "wifiSSId", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    generationName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "generation", "generation", reader
                    )
                    mask = mask and 4.inv()
                }
                -1 -> {
                    // Unknown keys, for which selectName gives -1, are skipped together with their
                    // values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }

        reader.endObject()

        // -8 is -1 with bits 0 to 2 cleared, meaning every key was present. Example: JSON with
        // only network leaves mask at -2, so the else branch runs and wifiSSId and generation get
        // their defaults.
        return if (mask == -8) {
            @Suppress("UNCHECKED_CAST")
            NetworkDetail(
                network = networkName!!,
                wifiSSId = wifiSSIdName!!,
                generation = generationName!!
            )
        } else {
            val constructorRef = this.constructorRef ?: NetworkDetail::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the DefaultConstructorMarker slot.
            constructorRef.newInstance(networkName, wifiSSIdName, generationName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetworkDetail?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("network")
        intAdapter.toJson(writer, value_.network)
        writer.name("wifiSSId")
        stringAdapter.toJson(writer, value_.wifiSSId)
        writer.name("generation")
        stringAdapter.toJson(writer, value_.generation)
        writer.endObject()

    }
}
