/*
 * Serializes Status.ReceivePower as a JSON object of type, userId and data, and parses it back,
 * with each value passed to a Moshi adapter chosen by its type. Parsing ignores unknown keys and
 * records each known key it meets in a bit mask. If all keys were present it builds the object
 * directly; if not, it goes through a reflective constructor that is cached between calls.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorrerix.socket.model.Status.ReceivePower
import java.lang.reflect.Constructor

class Status_ReceivePowerJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReceivePower>() {
    /**
     * selectName returns 0, 1 or 2 by position in this list, and -1 for names not listed.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "userId", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    private val receivePowerDetailAdapter: JsonAdapter<ReceivePowerDetail> =
        moshi.adapter(ReceivePowerDetail::class.java, emptySet(), "data")

    /**
     * Filled on the first parse that lacks a key and reused afterwards. Volatile ensures other
     * threads see the stored constructor, and a race at worst looks it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<ReceivePower>? = null

    /**
     * 41 equals 21 for the prefix, 19 for "Status.ReceivePower" and 1 for ")".
     */
    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("Status.ReceivePower").append(')')
    }

    override fun fromJson(reader: JsonReader): ReceivePower {
        // Kept as 0, not null, because the reflective call must unbox this argument into a
        // primitive int even when type was never read.
        var type: Int? = 0
        var userId: String? = null
        var data_: ReceivePowerDetail? = null
        // Starts as -1 with every bit set. Reading type clears bit 0, userId bit 1, and data bit
        // 2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unrecognized keys are dropped together with their values instead of causing
                    // an error.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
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
                    // If the same key appears twice, the last value wins; a null value throws
                    // rather than leaving the field unset.
                    data_ = receivePowerDetailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Trace: -1 & 0xfffffffe = -2, & 0xfffffffd = -4, & 0xfffffffb = -8 = 0xfffffff8. Any
        // other value means at least one key was absent.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReceivePower(
                type = type as Int,
                userId = userId as String,
                data = data_ as ReceivePowerDetail
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ReceivePower> = this.constructorRef ?:
            ReceivePower::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, ReceivePowerDetail::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The constructor substitutes defaults for arguments whose mask bit is still set; the
            // null fills the marker parameter.
            return localConstructor.newInstance(type, userId, data_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReceivePower?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The three keys are emitted in one fixed order, each via the adapter fromJson uses for
        // that key.
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("data")
        receivePowerDetailAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
