/*
 * Maps EmojiACKData to and from a JSON object holding one messageId key via Moshi. fromJson reads
 * that key with the string adapter, throws on an explicit null and skips any other key, clearing
 * bit 0 of a mask when messageId arrives. A cleared bit leads to a direct constructor call. A set
 * bit routes through the reflectively found defaults constructor, which is cached in the volatile
 * field after the first lookup. toJson writes messageId back out and rejects a null value.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmojiACKDataJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmojiACKData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messageId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "messageId")

    @Volatile
    private var constructorRef: Constructor<EmojiACKData>? = null

    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("EmojiACKData").append(')')
    }

    override fun fromJson(reader: JsonReader): EmojiACKData {
        // Stays null when the key is absent; the defaults constructor then replaces it with the
        // empty string because bit 0 of mask0 is still set.
        var messageId: String? = null
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    messageId = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
            if (messageId == null) throw Util.unexpectedNull("messageId", "messageId", reader)
        }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    // Equals 0xfffffffe only after case 0 cleared bit 0, which happens only when messageId was
    // present and non-null.
    return if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        EmojiACKData(
            messageId = messageId!!
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor:
        Constructor<EmojiACKData> = this.constructorRef ?: EmojiACKData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        localConstructor.newInstance(
            messageId,
            mask0,
            null
        )
    }
}

override fun toJson(writer: JsonWriter, value_: EmojiACKData?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.endObject()
}
}
