/*
 * Serializes ClientMessage.ChatInfo to and from a JSON object with the keys version, type,
 * timestamp and data, with ChatInfoDetailData handled by its own adapter. fromJson reads the keys
 * in any order and throws on a key present with null. It tracks which keys appeared through bits
 * cleared in an Int mask. A complete object goes straight to the constructor, while an incomplete
 * one goes through a default-argument constructor found by reflection and cached in
 * constructorRef. toJson writes every key in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientMessage_ChatInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientMessage.ChatInfo>() {
    /**
     * selectName maps a key to its index here, so reordering this list changes which when branch
     * in fromJson handles which key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "type", "timestamp",
            "data")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "version")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "timestamp")

    private val chatInfoDetailDataAdapter: JsonAdapter<ChatInfoDetailData> =
            moshi.adapter(ChatInfoDetailData::class.java, emptySet(), "data")

    /**
     * This is null until the first incomplete object is read; volatile publishes the cached
     * constructor, and concurrent first reads only repeat an identical lookup.
     */
    @Volatile
    private var constructorRef: Constructor<ClientMessage.ChatInfo>? = null

    /**
     * The capacity 44 is the exact length: the 21-character prefix, the 22-character
     * ClientMessage.ChatInfo and the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ClientMessage.ChatInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ClientMessage.ChatInfo {
        // The zero start values let absent primitives be passed to the default-argument
        // constructor, which ignores them because their mask bits remain set.
        var type: Int? = 0
        var timestamp: Long? = 0L
        reader.beginObject()
        var version: String? = null
        var data: ChatInfoDetailData? = null
        // The mask starts as all ones, and bits 0 to 3 are cleared as version, type, timestamp and
        // data are read; for example, reading only version and type leaves 0xfffffffc.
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
                    data = chatInfoDetailDataAdapter.fromJson(reader)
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
        // The mask equals 0xfffffff0 only when each of the four bits was cleared. Any absent key
        // leaves its bit set and sends the read to the reflective branch.
        return if (mask == 0xfffffff0.toInt()) {
            // All parameters are present
            ClientMessage.ChatInfo(
                version = version as String,
                type = type as Int,
                timestamp = timestamp as Long,
                data = data as ChatInfoDetailData
            )
        } else {
            @Suppress("DEPRECATION") 
            val localConstructor = constructorRef ?:
                ClientMessage.ChatInfo::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.java, Long::class.java, ChatInfoDetailData::class.java,
                        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The reflective call passes the collected values, the mask naming the arguments to
            // default, and null for the marker parameter. An absent version or data key reaches
            // this call as null.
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
     * Emits version, type, timestamp and data in that order, each via the adapter used to read it.
     */
    override fun toJson(writer: JsonWriter, value_: ClientMessage.ChatInfo?) {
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
        chatInfoDetailDataAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
