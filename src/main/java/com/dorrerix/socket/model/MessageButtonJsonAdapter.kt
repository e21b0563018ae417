/*
 * Converts MessageButton to and from a JSON object keyed text, url and style, passing each value
 * to Moshi's String or Int adapter. fromJson clears one bit of a mask for each key it reads. It
 * then builds the button with the plain constructor when every key appeared. When some keys were
 * absent it uses the default-argument constructor instead, which is looked up once and cached.
 * toJson writes all three keys in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageButtonJsonAdapter(moshi: Moshi) : JsonAdapter<MessageButton>() {
    private val options: JsonReader.Options = JsonReader.Options.of("text", "url", "style")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "text")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "style")

    /**
     * Holds the default-argument constructor once it has been found. Volatile lets other threads
     * see it after it is stored; concurrent first calls just repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<MessageButton>? = null

    /**
     * 35 is the exact length of GeneratedJsonAdapter(MessageButton).
     */
    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("MessageButton").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageButton {
        var text: String? = null
        var url: String? = null
        var style: Int? = 0
        // All bits start set, and bits 0, 1 and 2 are cleared when text, url and style are read. A
        // bit still set marks a parameter that is left to its default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    text = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than replaced by the default.
                    if (text == null) {
                        throw Util.unexpectedNull("text", "text", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    style = intAdapter.fromJson(reader)
                    if (style == null) {
                        throw Util.unexpectedNull("style", "style", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }
            }
        }
        reader.endObject()
        // Reading all three keys turns -1 with bits 0 to 2 cleared into -8, so no defaults are
        // needed.
        if (mask0 == -8) {
            return MessageButton(
                text = text as String,
                url = url as String,
                style = style as Int,
            )
        } else {
            val localConstructor: Constructor<MessageButton> = this.constructorRef ?:
                MessageButton::class.java.getDeclaredConstructor(String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: with only text present, mask0 stays at -2, so url and style take their
            // defaults. The trailing null fills the marker parameter.
            return localConstructor.newInstance(text, url, style, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageButton?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("text")
        stringAdapter.toJson(writer, value_.text)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("style")
        intAdapter.toJson(writer, value_.style)
        writer.endObject()
    }
}
