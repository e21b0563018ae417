/*
 * Converts a ChatEntity to and from a JSON object with Moshi, reading sixteen named keys through
 * per-type adapters that several keys share. fromJson collects values in local variables and
 * clears one bit of a mask for each of the first fourteen keys it reads. When all fourteen bits
 * are clear it calls the constructor directly; otherwise it calls Kotlin's synthetic
 * default-argument constructor by reflection, so missing keys take their declared defaults.
 * isTimeMessage and messageStatus are not constructor arguments and are set on the result
 * afterwards. toJson writes every key in a fixed order and needs a non-null value.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ChatEntity>() {

    /**
     * The position of each key is the index selectName returns, so index 0 here is branch 0 in
     * fromJson; this order must match both the when branches and the constructor parameter order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("content",
        "messageId",
        "clientMessageId",
        "chatId",
        "senderId",
        "receiverId",
        "contentType",
        "messageExtra",
        "messageType",
        "delivery",
        "read",
        "cts",
        "senderName",
        "senderAvatar",
        "isTimeMessage",
        "messageStatus")

    /**
     * One String adapter serves all eight string keys; the trailing name is only the field Moshi
     * reports if the lookup fails.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "content")

    /**
     * Requested for the primitive int class and reused for both contentType and messageType.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(),
        "contentType")

    private val messageExtraAdapter: JsonAdapter<MessageExtra> =
        moshi.adapter(MessageExtra::class.java, emptySet(), "messageExtra")

    /**
     * Reused for delivery, read and isTimeMessage.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(),
        "delivery")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "cts")

    private val messageStatusAdapter: JsonAdapter<MessageStatus> =
        moshi.adapter(MessageStatus::class.java, emptySet(), "messageStatus")

    @Volatile
    private var constructorRef: Constructor<ChatEntity>? = null

    /**
     * The initial capacity of 32 matches the length of the result,
     * GeneratedJsonAdapter(ChatEntity), exactly.
     */
    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("ChatEntity").append(')')
    }

    /**
     * Reads one JSON object. A key given as JSON null throws the JsonDataException built by
     * Util.unexpectedNull, an unknown key is skipped, and a repeated key overwrites the earlier
     * value.
     */
    @Suppress("DEPRECATION")
    override fun fromJson(reader: JsonReader): ChatEntity {
        // Primitive slots start at 0, false or 0L instead of null because the reflective path
        // passes them into int, boolean and long parameters, where a null would make newInstance
        // throw. When the key is absent, a set mask bit makes the constructor ignore this
        // placeholder and use its own default.
        var contentType: Int? = 0

        // Reference-typed slots may stay null when their key is missing, because the synthetic
        // constructor replaces them with defaults for every bit left set.
        var content: String? = null
        var messageId: String? = null
        var clientMessageId: String? = null
        var chatId: String? = null
        var senderId: String? = null
        var receiverId: String? = null
        var messageExtra: MessageExtra? = null
        var delivery: Boolean? = false
        var read: Boolean? = false
        var cts: Long? = 0L
        var senderName: String? = null
        var senderAvatar: String? = null
        // Null here means the key never appeared; in that case the object's own value is kept
        // after construction.
        var isTimeMessage: Boolean? = null
        var messageStatus: MessageStatus? = null
        var messageType: Int? = 0

        // Starts with every bit set. Bit i stands for constructor parameter i and is cleared once
        // that key is read with a non-null value.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                        "content",
                        reader)
                    // This equals the inverse of bit 0. (-1 shl 1) is 0xfffffffe and 0b1.inv() is
                    // also 0xfffffffe, so the OR gives 0xfffffffe. For key 1 it is 0xfffffffc or
                    // 0xfffffffd = 0xfffffffd, and key i in the same way clears only bit i.
                    mask = mask and (0xffffffff.toInt() shl 1 or 0b1.inv().toInt())
                }

                1 -> {
                    messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messageId",
                        "messageId",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 2 or 0b10.inv().toInt())
                }

                2 -> {
                    clientMessageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "clientMessageId",
                        "clientMessageId",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 3 or 0b100.inv().toInt())
                }

                3 -> {
                    chatId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId",
                        "chatId",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 4 or 0b1000.inv().toInt())
                }

                4 -> {
                    senderId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "senderId",
                        "senderId",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 5 or 0b10000.inv().toInt())
                }

                5 -> {
                    receiverId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "receiverId",
                        "receiverId",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 6 or 0b100000.inv().toInt())
                }

                6 -> {
                    contentType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "contentType",
                        "contentType",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 7 or 0b1000000.inv().toInt())
                }

                7 -> {
                    messageExtra = messageExtraAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messageExtra",
                        "messageExtra",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 8 or 0b10000000.inv().toInt())
                }

                8 -> {
                    messageType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messageType",
                        "messageType",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 9 or 0b100000000.inv().toInt())
                }

                9 -> {
                    delivery = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "delivery",
                        "delivery",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 10 or 0b1000000000.inv().toInt())
                }

                10 -> {
                    read =
                        booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read", "read", reader)
                    mask = mask and (0xffffffff.toInt() shl 11 or 0b10000000000.inv().toInt())
                }

                11 -> {
                    cts =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cts", "cts", reader)
                    mask = mask and (0xffffffff.toInt() shl 12 or 0b100000000000.inv().toInt())
                }

                12 -> {
                    senderName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "senderName",
                        "senderName",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 13 or 0b1000000000000.inv().toInt())
                }

                13 -> {
                    senderAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "senderAvatar",
                        "senderAvatar",
                        reader)
                    mask = mask and (0xffffffff.toInt() shl 14 or 0b10000000000000.inv().toInt())
                }

                14 -> {
                    // isTimeMessage and messageStatus clear no mask bit because they are assigned
                    // after the object is built, not passed to the constructor.
                    isTimeMessage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "isTimeMessage",
                        "isTimeMessage",
                        reader)
                }

                15 -> {
                    messageStatus = messageStatusAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "messageStatus",
                        "messageStatus",
                        reader)
                }

                -1 -> {
                    // selectName returns -1 for a key not in options; the key and its whole value,
                    // nested or not, are then skipped.
                    reader.skipName()
                    reader.skipValue()
                }

            }
        }
        reader.endObject()
        // All 14 constructor parameters present: call the constructor directly
        val result = if (mask == 0xffffc000.toInt()) {
            // Reached only when bits 0 to 13 are all clear, so mask equals 0xffffc000 and every
            // variable holds a value read as non-null, which makes every !! here succeed.
            ChatEntity(content =
            content!!,
                messageId =
                messageId!!,
                clientMessageId =
                clientMessageId!!,
                chatId =
                chatId!!,
                senderId =
                senderId!!,
                receiverId =
                receiverId!!,
                contentType =
                contentType!!,
                messageExtra =
                messageExtra!!,
                messageType =
                messageType!!,
                delivery =
                delivery!!,
                read =
                read!!,
                cts =
                cts!!,
                senderName =
                senderName!!,
                senderAvatar =
                senderAvatar!!)
        } else {
            // Looks up the synthetic constructor Kotlin emits for default arguments: the 14
            // parameter types in declaration order, then an int mask and a
            // DefaultConstructorMarker. If the parameter types of ChatEntity differ,
            // getDeclaredConstructor throws NoSuchMethodException.
            val localConstructor = constructorRef ?: ChatEntity::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                MessageExtra::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // The mask marks which arguments are replaced by defaults. With only content and
            // chatId present it is -1 with bits 0 and 3 cleared, 0xfffffff6, so the other twelve
            // parameters take their defaults; the trailing null fills the marker slot.
            localConstructor.newInstance(content,
                messageId,
                clientMessageId,
                chatId,
                senderId,
                receiverId,
                contentType,
                messageExtra,
                messageType,
                delivery,
                read,
                cts,
                senderName,
                senderAvatar,
                mask,
                null)
        }
        // The Elvis operator keeps the value the object already holds when the key was absent, so
        // a missing key never overwrites it.
        result.isTimeMessage = isTimeMessage ?: result.isTimeMessage
        result.messageStatus = messageStatus ?: result.messageStatus
        return result
    }

    /**
     * Writes all sixteen keys every time, in the same order as options; a null value throws
     * NullPointerException unless the adapter is wrapped with nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: ChatEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("content")
        stringAdapter.toJson(writer, value_.content)
        writer.name("messageId")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("clientMessageId")
        stringAdapter.toJson(writer, value_.clientMessageId)
        writer.name("chatId")
        stringAdapter.toJson(writer, value_.chatId)
        writer.name("senderId")
        stringAdapter.toJson(writer, value_.senderId)
        writer.name("receiverId")
        stringAdapter.toJson(writer, value_.receiverId)
        writer.name("contentType")
        intAdapter.toJson(writer, value_.contentType)
        writer.name("messageExtra")
        messageExtraAdapter.toJson(writer, value_.messageExtra)
        writer.name("messageType")
        intAdapter.toJson(writer, value_.messageType)
        writer.name("delivery")
        booleanAdapter.toJson(writer, value_.delivery)
        writer.name("read")
        booleanAdapter.toJson(writer, value_.read)
        writer.name("cts")
        longAdapter.toJson(writer, value_.cts)
        writer.name("senderName")
        stringAdapter.toJson(writer, value_.senderName)
        writer.name("senderAvatar")
        stringAdapter.toJson(writer, value_.senderAvatar)
        writer.name("isTimeMessage")
        booleanAdapter.toJson(writer, value_.isTimeMessage)
        writer.name("messageStatus")
        messageStatusAdapter.toJson(writer, value_.messageStatus)
        writer.endObject()
    }
}
