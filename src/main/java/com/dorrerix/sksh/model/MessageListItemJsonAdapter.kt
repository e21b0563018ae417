/*
 * Converts MessageListItem objects to and from a flat JSON object with fourteen fixed keys. Moshi
 * supplies the per-type delegate adapters at construction, and one String adapter is reused for
 * every text property. fromJson accepts keys in any order and records each key it reads by
 * clearing a bit in a mask. If every key appeared, it builds the object through the ordinary
 * constructor; otherwise it uses Kotlin's synthetic defaults constructor, which it finds once by
 * reflection and then caches. toJson writes every property in the same fixed key order and never
 * omits one.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * The Moshi instance is needed only here, to resolve the delegate adapters; it is not kept as a
 * field.
 */
class MessageListItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageListItem>() {
    /**
     * The position in this list is the index selectName returns, so the when branches in fromJson
     * and the mask bits both depend on this order; a name not in the list yields -1.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "messageTime",
            "messageType",
            "subTitle",
            "link",
            "messageId",
            "description",
            "title",
            "userAvatar",
            "status",
            "extra",
            "source",
            "read",
            "groupName",
            "groupAvatars",
        )

    /**
     * The third argument is the property name Moshi reports if the lookup fails; the returned
     * adapter is not tied to that property.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "messageTime")

    /**
     * Shared by all ten String properties, although it was requested under the messageType name.
     */
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "messageType")

    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "read")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(),
            "groupAvatars",
        )

    @Volatile
    private var constructorRef: Constructor<MessageListItem>? = null

    /**
     * The capacity 37 is the exact length of the result: 21 characters for the prefix, 15 for
     * MessageListItem and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(37) { append("GeneratedJsonAdapter(").append("MessageListItem").append(')') }

    /**
     * Throws if the input is not an object or if any listed key holds JSON null. A missing key is
     * not an error; it only leaves its mask bit set.
     */
    override fun fromJson(reader: JsonReader): MessageListItem {
        // The placeholders 0L, 0 and false, and the nulls below, are passed unchanged to the
        // defaults constructor for absent keys, where the set mask bit makes it use the declared
        // default instead.
        var messageTime: Long? = 0L
        // All 32 bits start set, and bit n is cleared when the key at options index n is read, so
        // only the low 14 bits ever change.
        var mask0 = -1
        var messageType: String? = null
        var subTitle: String? = null
        var link: String? = null
        var messageId: String? = null
        var description: String? = null
        var title: String? = null
        var userAvatar: String? = null
        var status: Int? = 0
        var extra: String? = null
        var source: String? = null
        var read: Boolean? = false
        var groupName: String? = null
        var groupAvatars: List<String>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {

                    messageTime =
                        longAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "messageTime",
                            "messageTime",
                            reader,
                        )
                    // Clearing bit 0 marks messageTime as supplied; a repeated key overwrites the
                    // earlier value and clears the same bit again.
                    mask0 = mask0 and 0x0001.inv()
                }

                1 -> {

                    messageType =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "messageType",
                            "messageType",
                            reader,
                        )
                    mask0 = mask0 and 0x0002.inv()
                }

                2 -> {

                    subTitle =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "subTitle",
                            "subTitle",
                            reader,
                        )
                    mask0 = mask0 and 0x0004.inv()
                }

                3 -> {

                    link =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "link",
                            "link",
                            reader,
                        )
                    mask0 = mask0 and 0x0008.inv()
                }

                4 -> {

                    messageId =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "messageId",
                            "messageId",
                            reader,
                        )
                    mask0 = mask0 and 0x0010.inv()
                }

                5 -> {

                    description =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "description",
                            "description",
                            reader,
                        )
                    mask0 = mask0 and 0x0020.inv()
                }

                6 -> {

                    title =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "title",
                            "title",
                            reader,
                        )
                    mask0 = mask0 and 0x0040.inv()
                }

                7 -> {

                    userAvatar =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "userAvatar",
                            "userAvatar",
                            reader,
                        )
                    mask0 = mask0 and 0x0080.inv()
                }

                8 -> {

                    // Unlike the String branches, this one goes through the primitive Int adapter,
                    // but a JSON null still throws here rather than defaulting to 0.
                    status =
                        intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                    mask0 = mask0 and 0x0100.inv()
                }

                9 -> {

                    extra =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "extra",
                            "extra",
                            reader,
                        )
                    mask0 = mask0 and 0x0200.inv()
                }

                10 -> {

                    source =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "source",
                            "source",
                            reader,
                        )
                    mask0 = mask0 and 0x0400.inv()
                }

                11 -> {

                    read =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "read",
                            "read",
                            reader,
                        )
                    mask0 = mask0 and 0x0800.inv()
                }

                12 -> {

                    groupName =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "groupName",
                            "groupName",
                            reader,
                        )
                    mask0 = mask0 and 0x1000.inv()
                }

                13 -> {

                    groupAvatars =
                        listOfStringAdapter.fromJson(reader)
                            ?: throw unexpectedNull("groupAvatars", "groupAvatars", reader)
                    mask0 = mask0 and 0x2000.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipValue discards the whole value, including nested objects or arrays, so
                    // unknown keys of any shape are tolerated.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object before the
        // result is built.
        reader.endObject()
        // 0xFFFFC000 is -1 with bits 0 to 13 cleared, meaning all fourteen keys were read, so
        // every local is non-null and the casts hold. For example, if only read is missing, bit 11
        // stays set, mask0 is 0xFFFFC800 and the reflective branch runs.
        if (mask0 == 0xFFFFC000.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return MessageListItem(
                messageTime = messageTime as Long,
                messageType = messageType as String,
                subTitle = subTitle as String,
                link = link as String,
                messageId = messageId as String,
                description = description as String,
                title = title as String,
                userAvatar = userAvatar as String,
                status = status as Int,
                extra = extra as String,
                source = source as String,
                read = read as Boolean,
                groupName = groupName as String,
                groupAvatars = groupAvatars as List<String>,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor

            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef
                    ?: MessageListItem::class.java.getDeclaredConstructor(
                        kotlin.Long::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        kotlin.Int::class.javaPrimitiveType,
                        String::class.java,
                        String::class.java,
                        kotlin.Boolean::class.javaPrimitiveType,
                        String::class.java,
                        List::class.java,
                        kotlin.Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The argument order must match the getDeclaredConstructor signature above: the
            // fourteen properties, then the mask, then null for the marker slot. Each bit still
            // set makes the constructor replace that placeholder with the property's default.
            return localConstructor.newInstance(
                messageTime,
                messageType,
                subTitle,
                link,
                messageId,
                description,
                title,
                userAvatar,
                status,
                extra,
                source,
                read,
                groupName,
                groupAvatars,
                mask0,
                null,
            )
        }
    }

    /**
     * Rejects a null value outright instead of writing JSON null. Every property is written
     * unconditionally, so the output always carries all fourteen keys, with groupAvatars written
     * as an array by the list adapter.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: MessageListItem?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("messageTime")
        longAdapter.toJson(writer, value_.messageTime)
        writer.name("messageType")
        stringAdapter.toJson(writer, value_.messageType)
        writer.name("subTitle")
        stringAdapter.toJson(writer, value_.subTitle)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("messageId")
        stringAdapter.toJson(writer, value_.messageId)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("userAvatar")
        stringAdapter.toJson(writer, value_.userAvatar)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("extra")
        stringAdapter.toJson(writer, value_.extra)
        writer.name("source")
        stringAdapter.toJson(writer, value_.source)
        writer.name("read")
        booleanAdapter.toJson(writer, value_.read)
        writer.name("groupName")
        stringAdapter.toJson(writer, value_.groupName)
        writer.name("groupAvatars")
        listOfStringAdapter.toJson(writer, value_.groupAvatars)
        writer.endObject()
    }
}
