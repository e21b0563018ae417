/*
 * Converts Status.NetWork to and from a JSON object with the keys type, userId and data, handing
 * each value to the Moshi adapter for its type. fromJson accepts the keys in any order and records
 * in a bit mask which ones arrived. With all three present it calls the constructor directly;
 * otherwise it calls a cached reflective constructor that fills in defaults. toJson writes all
 * three keys in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorrerix.socket.model.Status.NetWork
import java.lang.reflect.Constructor

class Status_NetWorkJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NetWork>() {
    /**
     * Positions here are what selectName returns: 0 for type, 1 for userId, 2 for data, and -1 for
     * any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "userId", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    private val networkDetailAdapter: JsonAdapter<NetworkDetail> =
        moshi.adapter(NetworkDetail::class.java, emptySet(), "data")

    /**
     * Cached after the first object that lacks a key. Volatile, so a constructor stored by one
     * thread is seen by the others; a race only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<NetWork>? = null

    /**
     * Capacity 36 is the exact result length: 21 characters of prefix, 14 of the type name and one
     * closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("Status.NetWork").append(')')
    }

    override fun fromJson(reader: JsonReader): NetWork {
        // Starts at 0 rather than null so that, when the key is missing, the reflective call can
        // still unbox it into the primitive int parameter.
        var type: Int? = 0
        var userId: String? = null
        var data_: NetworkDetail? = null
        // Every bit starts set, and reading a key clears its bit (bit 0 type, bit 1 userId, bit 2
        // data). A bit still set marks a parameter left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped along with their whole value, so extra fields do
                    // not fail the parse.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws here instead of falling back to the default. A repeated
                    // key overwrites the earlier value and clears the same bit again.
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    data_ = networkDetailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // With every key read, the mask is -1 & ~1 & ~2 & ~4 = -8, that is 0xfffffff8. If data
        // alone is missing, the mask is -4 and the reflective branch runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return NetWork(
                type = type as Int,
                userId = userId as String,
                data = data_ as NetworkDetail
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<NetWork> = this.constructorRef ?:
            NetWork::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, NetworkDetail::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(type, userId, data_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: NetWork?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys go out in the fixed order type, userId, data, each through the same adapter that
        // fromJson uses to read it.
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("data")
        networkDetailAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
