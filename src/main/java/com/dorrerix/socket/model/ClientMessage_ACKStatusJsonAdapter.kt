/*
 * Reads and writes ClientMessage.ACKStatus as a JSON object with the keys version, type, timestamp
 * and data, each handled by its own Moshi adapter. fromJson takes the keys in any order, skips
 * unknown keys and throws on explicit nulls. It marks each key seen by clearing one bit of an Int
 * mask, then builds the result with the plain constructor or with a reflectively found
 * default-argument constructor cached in constructorRef. toJson emits all four keys in a fixed
 * order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientMessage_ACKStatusJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientMessage.ACKStatus>() {
    /**
     * The index selectName returns is the position in this list, so the when branches below depend
     * on this order: version 0, type 1, timestamp 2, data 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "type", "timestamp",
            "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "version")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "timestamp")

    private val aCKStatusDataAdapter: JsonAdapter<ACKStatusData> =
            moshi.adapter(ACKStatusData::class.java, emptySet(), "data")

    /**
     * Looked up only when some key was absent and then kept; volatile makes the stored value
     * visible to other threads, and a race merely repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ClientMessage.ACKStatus>? = null

    /**
     * The capacity 45 is the exact length: 21 for the prefix with its opening parenthesis, 23 for
     * ClientMessage.ACKStatus and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("ClientMessage.ACKStatus").append(')')
    }

    override fun fromJson(reader: JsonReader): ClientMessage.ACKStatus {
        // Starting at zero gives the primitive arguments a value even when their key is absent;
        // the set mask bit then makes the constructor apply the class default.
        var type: Int? = 0
        var timestamp: Long? = 0L
        reader.beginObject()
        var version: String? = null
        var data: ACKStatusData? = null
        // Each key clears the bit for its options index; for example, subtracting 0x00000004 from
        // all ones leaves every bit but bit 2. Clearing is idempotent, so a duplicate key just
        // replaces the earlier value.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    version = stringAdapter.fromJson(reader)
                    if (version == null) {
                        throw Util.unexpectedNull("version", "version", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 0x00000001)
                }
                1 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 0x00000002)
                }
                2 -> {
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 0x00000004)
                }
                3 -> {
                    data = aCKStatusDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 0x00000008)
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // When all four keys are read, -1 loses bits 0 to 3 and becomes 0xfffffff0. For example,
        // without the data key bit 3 stays set, the mask is 0xfffffff8 and the reflective branch
        // runs.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters are present
            ClientMessage.ACKStatus(
                version = version as String,
                type = type as Int,
                timestamp = timestamp as Long,
                data = data as ACKStatusData
            )
        } else {
            @Suppress("DEPRECATION") 
            val localConstructor = constructorRef ?:
                ClientMessage.ACKStatus::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.java, Long::class.java, ACKStatusData::class.java,
                        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Bits still set in mask select which arguments the constructor takes from defaults,
            // and null fills the trailing marker parameter. Absent version or data values arrive
            // as null with their bits set.
            localConstructor.newInstance(
                version,
                type,
                timestamp,
                data,
                mask,
                null
            )
        }
    }

    /**
     * Always writes all four properties, regardless of defaults, in the order version, type,
     * timestamp, data.
     */
    override fun toJson(writer: JsonWriter, value_: ClientMessage.ACKStatus?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("data")
        aCKStatusDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
