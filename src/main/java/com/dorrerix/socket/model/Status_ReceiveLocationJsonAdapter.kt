/*
 * Reads and writes Status.ReceiveLocation as a JSON object whose type, userId and data values are
 * delegated to Moshi adapters for Int, String and ReceiveLocationDetail. While parsing, fromJson
 * tracks in a bit mask which keys it has seen. That mask chooses between a direct constructor
 * call, used when nothing is missing, and a reflective constructor, looked up once and cached,
 * that supplies defaults for the missing parameters.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.dorrerix.socket.model.Status.ReceiveLocation
import java.lang.reflect.Constructor

class Status_ReceiveLocationJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ReceiveLocation>() {
    /**
     * The index of each name is the value selectName yields for it; a name outside this list
     * yields -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "userId", "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    private val receiveLocationDetailAdapter: JsonAdapter<ReceiveLocationDetail> =
        moshi.adapter(ReceiveLocationDetail::class.java, emptySet(), "data")

    /**
     * Holds the reflective constructor after its first lookup. Volatile makes the stored reference
     * visible across threads, and two threads racing merely both perform the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ReceiveLocation>? = null

    /**
     * 44 is the final length: "GeneratedJsonAdapter(" is 21 characters, "Status.ReceiveLocation"
     * is 22, plus the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("Status.ReceiveLocation").append(')')
    }

    override fun fromJson(reader: JsonReader): ReceiveLocation {
        // A non-null 0 placeholder is needed because reflection cannot pass null to the primitive
        // int parameter when type is absent.
        var type: Int? = 0
        var userId: String? = null
        var data_: ReceiveLocationDetail? = null
        // All bits start set. Each key read clears one bit (type bit 0, userId bit 1, data bit 2),
        // so any set bit means the key never appeared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Both the name and its value are consumed, which keeps the reader aligned on
                    // the next key.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null for a present key raises an error rather than using the
                    // default.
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
                    data_ = receiveLocationDetailAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // The expected value 0xfffffff8 is -8, reached only once all three low bits are cleared.
        // With only type and userId present, the mask is -4 and the defaults path runs.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return ReceiveLocation(
                type = type as Int,
                userId = userId as String,
                data = data_ as ReceiveLocationDetail
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            val localConstructor: Constructor<ReceiveLocation> = this.constructorRef ?:
            ReceiveLocation::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                String::class.java, ReceiveLocationDetail::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set bits in mask0 make the constructor ignore the matching argument and use its
            // default; the final null is for the marker parameter.
            return localConstructor.newInstance(type, userId, data_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ReceiveLocation?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Output always lists type, then userId, then data, no matter which order the keys arrived
        // in when parsing.
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("data")
        receiveLocationDetailAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
