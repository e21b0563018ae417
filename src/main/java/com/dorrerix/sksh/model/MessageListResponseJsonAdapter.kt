/*
 * Converts MessageListResponse to and from a JSON object with the keys cursor, entries and
 * hasMore. Each element of entries goes through the list adapter to whatever adapter Moshi
 * resolves for MessageListItem. fromJson tracks which keys are present in a bit mask. When any key
 * is missing, it calls the cached synthetic defaults constructor so the class's declared defaults
 * fill the gaps. toJson always writes all three keys.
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

class MessageListResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<MessageListResponse>() {
    /**
     * Indexes 0, 1 and 2 match the when branches and the mask bits 0x1, 0x2 and 0x4.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("cursor", "entries", "hasMore")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "cursor")

    private val listOfMessageListItemAdapter: JsonAdapter<List<MessageListItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, MessageListItem::class.java),
            emptySet(),
            "entries",
        )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "hasMore")

    /**
     * Filled on the first call where a key is missing and reused after that; it is volatile so
     * other threads see the cached value.
     */
    @Volatile
    private var constructorRef: Constructor<MessageListResponse>? = null

    /**
     * 41 is 21 characters for the prefix, 19 for MessageListResponse and 1 for the parenthesis.
     */
    override fun toString(): String = buildString(41) { append("GeneratedJsonAdapter(").append("MessageListResponse").append(')') }

    override fun fromJson(reader: JsonReader): MessageListResponse {
        var cursor: String? = null
        var entries: List<MessageListItem>? = null
        // false and the nulls are only placeholders; when a key is absent, its set mask bit makes
        // the constructor use the declared default instead.
        var hasMore: Boolean? = false
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {

                    cursor =
                        stringAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "cursor",
                            "cursor",
                            reader,
                        )
                    mask0 = mask0 and 0x0001.inv()
                }

                1 -> {

                    // An explicit JSON null for entries throws, even though leaving the key out is
                    // allowed.
                    entries =
                        listOfMessageListItemAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "entries",
                            "entries",
                            reader,
                        )
                    mask0 = mask0 and 0x0002.inv()
                }

                2 -> {

                    hasMore =
                        booleanAdapter.fromJson(reader) ?: throw unexpectedNull(
                            "hasMore",
                            "hasMore",
                            reader,
                        )
                    mask0 = mask0 and 0x0004.inv()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xFFFFFFF8 means bits 0 to 2 are all cleared. For example, {"entries":[],"hasMore":true}
        // clears bits 1 and 2 and leaves 0xFFFFFFF9, so the reflective path runs and cursor takes
        // its declared default.
        if (mask0 == 0xFFFFFFF8.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly

            return MessageListResponse(
                cursor = cursor as String,
                entries = entries as List<MessageListItem>,
                hasMore = hasMore as Boolean,
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor

            @Suppress("UNCHECKED_CAST")
            val localConstructor =
                this.constructorRef
                    ?: MessageListResponse::class.java.getDeclaredConstructor(
                        String::class.java,
                        List::class.java,
                        kotlin.Boolean::class.javaPrimitiveType,
                        kotlin.Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    ).also { this.constructorRef = it }
            // The arguments follow the looked-up signature: the three properties, the mask, then
            // null for the marker parameter.
            return localConstructor.newInstance(
                cursor,
                entries,
                hasMore,
                mask0,
                null,
            )
        }
    }

    /**
     * Throws on a null value; otherwise writes all three keys, with entries serialized element by
     * element through the list adapter.
     */
    override fun toJson(
        writer: JsonWriter,
        value_: MessageListResponse?,
    ) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cursor")
        stringAdapter.toJson(writer, value_.cursor)
        writer.name("entries")
        listOfMessageListItemAdapter.toJson(writer, value_.entries)
        writer.name("hasMore")
        booleanAdapter.toJson(writer, value_.hasMore)
        writer.endObject()
    }
}
