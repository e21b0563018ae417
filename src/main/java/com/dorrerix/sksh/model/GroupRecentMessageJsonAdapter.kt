/*
 * Converts GroupRecentMessage objects to and from JSON objects with nine named fields. It uses
 * String, Int and Long adapters that are looked up once from the Moshi instance passed in.
 * fromJson reads keys in any order and records in a bit mask which fields it has seen. It then
 * calls the primary constructor when all nine were seen, or a constructor found by reflection that
 * also takes the mask when any are absent. toJson writes every field in a fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class GroupRecentMessageJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupRecentMessage>() {
    /**
     * The position of each name is both the index selectName returns and the mask bit that case
     * clears, so messageId is case 0 and bit 0, and cts is case 8 and bit 8. Adding or reordering
     * names means changing the cases and the masks to match.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("messageId", "senderId",
            "senderName", "senderAvatar", "messageType", "contentType", "content", "extra", "cts")

    /**
     * One adapter is reused for all six String fields: messageId, senderId, senderName,
     * senderAvatar, content and extra.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "messageId")

    /**
     * Shared by messageType and contentType, and requested for the primitive int type.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "messageType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "cts")

    @Volatile private var constructorRef: Constructor<GroupRecentMessage>? = null

    override fun toString(): String = buildString(40) {
            append("GeneratedJsonAdapter(").append("GroupRecentMessage").append(')')
        }

    override fun fromJson(reader: JsonReader): GroupRecentMessage {
        var messageId: String? = null
        var senderId: String? = null
        var senderName: String? = null
        var senderAvatar: String? = null
        var messageType: Int = 0
        var contentType: Int = 0
        var content: String? = null
        var extra: String? = null
        var cts: Long = 0L
        // Starts with all 32 bits set, and each field read clears its own bit, so a cleared bit
        // means the field was present. For example, a body holding only messageId and cts leaves
        // 0xfffffefe.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Gives the index of a name listed in options, or -1 for any other name.
            when (reader.selectName(options)) {
                 -1 -> {
                    // Unknown keys are consumed together with their values, even nested objects or
                    // arrays, so the loop stays on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null here throws instead of being stored, so a cleared bit always
                    // comes with a non-null value. A repeated key just overwrites the earlier
                    // value, and its bit stays cleared.
                    messageId = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("messageId", "messageId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    senderId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("senderId",
                            "senderId", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    senderName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("senderName",
                            "senderName", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    senderAvatar = stringAdapter.fromJson(reader) ?: throw unexpectedNull("senderAvatar",
                            "senderAvatar", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    messageType = intAdapter.fromJson(reader) ?: throw unexpectedNull("messageType",
                            "messageType", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    contentType = intAdapter.fromJson(reader) ?: throw unexpectedNull("contentType",
                            "contentType", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    content = stringAdapter.fromJson(reader) ?: throw unexpectedNull("content",
                            "content", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    extra = stringAdapter.fromJson(reader) ?: throw unexpectedNull("extra", "extra",
                            reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    cts = longAdapter.fromJson(reader) ?: throw unexpectedNull("cts", "cts", reader)
                    mask0 = mask0 and 0xfffffeff.toInt()
                }
            }
        }
        reader.endObject()
        // All nine fields were present
        if (mask0 == 0xfffffe00.toInt()) {
            // 0xfffffe00 means bits 0 to 8 are all cleared, so every var was assigned a non-null
            // value and the casts below cannot fail.
            @Suppress("UNCHECKED_CAST")
            return GroupRecentMessage(
                messageId = messageId as String,
                senderId = senderId as String,
                senderName = senderName as String,
                senderAvatar = senderAvatar as String,
                messageType = messageType,
                contentType = contentType,
                content = content as String,
                extra = extra as String,
                cts = cts
            )
        }

        // Missing fields fall back to defaults through the synthetic constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<GroupRecentMessage> = this.constructorRef ?:
                GroupRecentMessage::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, String::class.java, String::class.java,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The trailing mask and the null marker fill the extra parameters of Kotlin's
        // default-argument constructor. For a parameter with a default, a set bit makes the
        // constructor use that default in place of the passed value, such as the 0 still held in
        // messageType.
        return localConstructor.newInstance(messageId, senderId, senderName, senderAvatar,
                messageType, contentType, content, extra, cts, mask0, null)
    }

    /**
     * Writes all nine keys in the same order as options, including values that happen to equal a
     * default.
     */
    override fun toJson(writer: JsonWriter, value_: GroupRecentMessage?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("senderId")
        stringAdapter.toJson(writer, value_.senderId)
        writer.name("senderName")
        stringAdapter.toJson(writer, value_.senderName)
        writer.name("senderAvatar")
        stringAdapter.toJson(writer, value_.senderAvatar)
        writer.name("messageType")
        intAdapter.toJson(writer, value_.messageType)
        writer.name("contentType")
        intAdapter.toJson(writer, value_.contentType)
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("extra")
        stringAdapter.toJson(writer, value_.extra)
        writer.name("cts")
        longAdapter.toJson(writer, value_.cts)
        writer.endObject()
    }
}
