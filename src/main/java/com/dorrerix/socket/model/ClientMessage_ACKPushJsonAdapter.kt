/*
 * Converts ClientMessage.ACKPush to and from a JSON object with the keys version, type, timestamp
 * and data, delegating each value to a Moshi adapter. fromJson accepts the keys in any order,
 * rejects explicit nulls and records each key it sees by clearing a bit in an Int mask. When all
 * four bits are cleared it calls the plain constructor. Otherwise it calls a default-argument
 * constructor found by reflection and cached in constructorRef. toJson always writes all four
 * keys.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientMessage_ACKPushJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientMessage.ACKPush>() {
    /**
     * selectName returns a matched key's position in this list, so this order fixes the when
     * branches in fromJson: 0 version, 1 type, 2 timestamp, 3 data, and -1 for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "type", "timestamp",
            "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "version")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "timestamp")

    private val aCKPushDataAdapter: JsonAdapter<ACKPushData> =
            moshi.adapter(ACKPushData::class.java, emptySet(), "data")

    /**
     * The default-argument branch fills this on first use; because it is volatile, two threads
     * racing to fill it only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ClientMessage.ACKPush>? = null

    /**
     * The capacity 43 is the exact length of the result: 21 characters of prefix including the
     * parenthesis, 21 of class name and 1 closing parenthesis.
     */
    override fun toString(): String = buildString(43) {
        append("GeneratedJsonAdapter(").append("ClientMessage.ACKPush").append(')')
    }

    override fun fromJson(reader: JsonReader): ClientMessage.ACKPush {
        // The primitives start at zero so that an absent key still has a non-null value to pass;
        // its mask bit stays set, so the default-argument constructor uses the class default
        // instead.
        var type: Int? = 0
        var timestamp: Long? = 0L
        reader.beginObject()
        var version: String? = null
        var data: ACKPushData? = null
        // Bits 0 to 3 follow the options order; for example, 0xffffffff.toInt() - 0x00000001 is
        // -2, which is all ones except bit 0. A repeated key overwrites its value and clears the
        // same bit again, so the last value wins.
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
                    data = aCKPushDataAdapter.fromJson(reader)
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
        // With every key read, -1 with bits 0 to 3 cleared equals 0xfffffff0. If timestamp is
        // missing, bit 2 stays set, the mask is 0xfffffff4 and the else branch runs.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters are present
            ClientMessage.ACKPush(
                version = version as String,
                type = type as Int,
                timestamp = timestamp as Long,
                data = data as ACKPushData
            )
        } else {
            @Suppress("DEPRECATION") 
            val localConstructor = constructorRef ?:
                ClientMessage.ACKPush::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.java, Long::class.java, ACKPushData::class.java,
                        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask tells the constructor which arguments to replace with defaults, and the
            // trailing null fills the marker parameter. A missing version or data key arrives here
            // as null with its bit set.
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
     * Writes every property, including ones equal to their defaults, in the order version, type,
     * timestamp, data.
     */
    override fun toJson(writer: JsonWriter, value_: ClientMessage.ACKPush?) {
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
        aCKPushDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
