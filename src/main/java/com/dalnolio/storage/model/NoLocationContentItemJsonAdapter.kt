/*
 * Reads and writes NoLocationContentItem as a JSON object with icon, title and content strings,
 * all handled by one shared String adapter. fromJson takes fields in any order, discards unknown
 * names and throws on an explicit null. Missing fields get the class defaults through a
 * reflectively found constructor that is cached in constructorRef.
 */
package com.dalnolio.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class NoLocationContentItemJsonAdapter(moshi: Moshi) : JsonAdapter<NoLocationContentItem>() {

    private val options = JsonReader.Options.of("icon", "title", "content")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "icon")

    @Volatile
    private var constructorRef: Constructor<NoLocationContentItem>? = null

    override fun fromJson(reader: JsonReader): NoLocationContentItem {
        // These are nullable so absent fields stay null until the mask decides whether they get
        // their defaults.
        var icon: String? = null
        var title: String? = null
        var content: String? = null
        reader.beginObject()
        // Bits 0, 1 and 2 are cleared as icon, title and content are read, matching the option
        // indices.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means all three fields were read as non-null strings, so the !! assertions hold.
        // Otherwise, reading only title gives -3, and icon and content take their defaults.
        return if (mask0 == -8) {
            NoLocationContentItem(icon!!, title!!, content!!)
        } else {
            val localConstructor = constructorRef ?: (NoLocationContentItem::class.java.getDeclaredConstructor(String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            })
            // Null entries here are replaced by defaults because their mask bits stay set, and the
            // final null fills the marker slot.
            localConstructor.newInstance(icon, title, content, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: NoLocationContentItem?) {
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("icon")
        stringAdapter.toJson(writer, v.icon)
        writer.name("title")
        stringAdapter.toJson(writer, v.title)
        writer.name("content")
        stringAdapter.toJson(writer, v.content)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(43) { append("GeneratedJsonAdapter(NoLocationContentItem)") }
    }
}
