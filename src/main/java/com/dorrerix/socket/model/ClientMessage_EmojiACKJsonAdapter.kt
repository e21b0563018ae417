/*
 * Maps ClientMessage.EmojiACK to and from a JSON object with the keys version, timestamp, data and
 * type, using one Moshi adapter per value. fromJson clears mask bits 0, 1 and 3 for version,
 * timestamp and type, but records data only by whether it is still null. A missing data key is
 * therefore an error on both construction paths. A complete object uses the plain constructor, and
 * anything else uses a reflectively found default-argument constructor cached in constructorRef.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientMessage_EmojiACKJsonAdapter(
    moshi: Moshi
) : JsonAdapter<ClientMessage.EmojiACK>() {
    /**
     * Here the order is version 0, timestamp 1, data 2, type 3, which differs from the other
     * message adapters, so the bit values in fromJson follow this list.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "timestamp", "data",
            "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "version")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "timestamp")

    private val emojiACKDataAdapter: JsonAdapter<EmojiACKData> =
            moshi.adapter(EmojiACKData::class.java, emptySet(), "data")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * This is set on the first read that has a missing key and reused afterwards; volatile lets
     * other threads see it.
     */
    @Volatile
    private var constructorRef: Constructor<ClientMessage.EmojiACK>? = null

    /**
     * The capacity 44 covers the 21-character prefix, the 22-character ClientMessage.EmojiACK and
     * the closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("ClientMessage.EmojiACK").append(')')
    }

    override fun fromJson(reader: JsonReader): ClientMessage.EmojiACK {
        // The zero start values give timestamp and type something to pass when their key is
        // absent, while their set bits tell the constructor to use defaults.
        var timestamp: Long? = 0L
        var type: Int? = 0
        reader.beginObject()
        var version: String? = null
        var data: EmojiACKData? = null
        // Reading version clears bit 0, timestamp clears bit 1 and type clears bit 3. A repeated
        // key only overwrites its value.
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
                    timestamp = longAdapter.fromJson(reader)
                    if (timestamp == null) {
                        throw Util.unexpectedNull("timestamp", "timestamp", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 0x00000002)
                }
                2 -> {
                    // Unlike the other branches, this one leaves bit 2 set, so the presence of
                    // data is judged later by a null check.
                    data = emojiACKDataAdapter.fromJson(reader)
                    if (data == null) {
                        throw Util.unexpectedNull("data_", "data", reader)
                    }
                }
                3 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask = mask and (0xffffffff.toInt() - 0x00000008)
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With version, timestamp and type read, -1 minus bits 0, 1 and 3 is 0xfffffff4, and bit 2
        // stays set because data never clears it.
        return if (mask == 0xfffffff4.toInt()) {
            // All parameters with defaults are present
            if (data == null) {
                // data can be null here only if its key was absent, since an explicit null already
                // threw; the absence is reported as a missing property and never replaced by a
                // default.
                throw Util.missingProperty("data_", "data", reader)
            }
            // These casts smart-cast timestamp and type to non-null for the call below; they
            // cannot fail, because both started non-null and a null read throws.
            timestamp as Long
            type as Int
            ClientMessage.EmojiACK(
                version = version as String,
                timestamp = timestamp,
                data = data,
                type = type
            )
        } else {
            @Suppress("DEPRECATION") 
            val localConstructor = constructorRef ?:
                    ClientMessage.EmojiACK::class.java.getDeclaredConstructor(String::class.java,
                    Long::class.java, EmojiACKData::class.java, Int::class.java,
                    Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Both parameters with Kotlin default values and parameters that are affected by TypeAdapter.nullSafe() must be checked for presence/absence
            if (data == null) {
                // The same absence check runs before the reflective call, so a missing data key is
                // reported and never passed as null.
                throw Util.missingProperty("data_", "data", reader)
            }
            // Bits still set in mask tell the constructor which arguments to take from defaults,
            // and the final null fills the marker parameter.
            localConstructor.newInstance(version, timestamp, data, type, mask, null)
        }
    }

    /**
     * Writes version, timestamp, data and type in the same order as the options list, whatever
     * their values.
     */
    override fun toJson(writer: JsonWriter, value_: ClientMessage.EmojiACK?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.name("data")
        emojiACKDataAdapter.toJson(writer, value_.data)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
