/*
 * Maps Status.Reviewing to a JSON object with type, userId and data and back again, with each
 * value handled by a Moshi adapter for its Kotlin type. fromJson notes in a bit mask which of the
 * three keys it reads. It then either calls the constructor with all three values or uses a cached
 * reflective constructor that receives the mask and applies defaults. toJson writes every key
 * unconditionally.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorrerix.socket.model.Status.Reviewing
import java.lang.reflect.Constructor

class Status_ReviewingJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Reviewing>() {
    /**
     * Order matters: a key's position here is the number selectName returns, matched by the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "userId", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    private val reviewingDataDetailAdapter: JsonAdapter<ReviewingDataDetail> =
        moshi.adapter(ReviewingDataDetail::class.java, emptySet(), "data")

    /**
     * Reflective constructor stored after its first lookup and reused. Volatile publishes it to
     * other threads; concurrent first lookups just duplicate work.
     */
    @Volatile
    private var constructorRef: Constructor<Reviewing>? = null

    /**
     * 38 is the exact output length: 21 + 16 for "Status.Reviewing" + 1 for the parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("Status.Reviewing").append(')')
    }

    override fun fromJson(reader: JsonReader): Reviewing {
        // Initialized to 0 so that a missing type still unboxes into the primitive int parameter
        // of the reflective call.
        var type: Int? = 0
        var userId: String? = null
        var data_: ReviewingDataDetail? = null
        // A cleared bit means its key was read: bit 0 for type, bit 1 for userId, bit 2 for data.
        // Bits left set request defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any unlisted key is skipped with its full value, including nested objects or
                    // arrays.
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
                    // A null value is rejected with an error, and a duplicate key simply replaces
                    // the earlier value.
                    data_ = reviewingDataDetailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // Only -8 (0xfffffff8), with the three low bits cleared, takes the direct path. Missing
        // userId, for instance, leaves -6 and falls through to reflection.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return Reviewing(
                type = type as Int,
                userId = userId as String,
                data = data_ as ReviewingDataDetail
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<Reviewing> = this.constructorRef ?:
            Reviewing::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, ReviewingDataDetail::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask drives which arguments the constructor replaces with defaults; the last
            // argument fills the marker parameter with null.
            return localConstructor.newInstance(type, userId, data_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: Reviewing?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Writes type, userId and data in that order through the same adapters used for reading.
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("data")
        reviewingDataDetailAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
