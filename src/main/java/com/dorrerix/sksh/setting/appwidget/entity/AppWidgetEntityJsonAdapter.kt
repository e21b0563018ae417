/*
 * Converts AppWidgetEntity to and from JSON objects with the four keys iconResource, title,
 * message and cls. Each field is handled by a delegate adapter obtained from the Moshi instance at
 * construction. Reading collects the values in nullable locals and builds the entity only after
 * the whole object is consumed.
 */
package com.dorrerix.sksh.setting.appwidget.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class AppWidgetEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AppWidgetEntity>() {
    /**
     * selectName returns a key's position in this list, so the order here must match the 0 to 3
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("iconResource", "title",
            "message", "cls")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
            emptySet(), "iconResource")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    private val classOfNullableAnyAdapter: JsonAdapter<Class<*>> =
            moshi.adapter(Types.newParameterizedType(Class::class.java,
            Types.subtypeOf(Any::class.java)), emptySet(), "cls")

    /**
     * The capacity 37 is the exact length of "GeneratedJsonAdapter(AppWidgetEntity)", that is 21 +
     * 15 + 1 characters.
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("AppWidgetEntity").append(')')
    }

    /**
     * An explicit JSON null for any field throws unexpectedNull while reading, and a key that is
     * absent throws missingProperty once the object ends.
     */
    override fun fromJson(reader: JsonReader): AppWidgetEntity {
        var iconResource: Int? = null
        var title: String? = null
        var message: String? = null
        var cls: Class<*>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // For {"title":"a","x":1}, "title" gives 1 and is stored, while "x" gives -1 and its
            // name and value are skipped.
            when (reader.selectName(options)) {
                0 -> iconResource = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "iconResource", "iconResource", reader)
                1 -> title = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title",
                        "title", reader)
                2 -> message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message", "message", reader)
                3 -> cls = classOfNullableAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cls", "cls", reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return AppWidgetEntity(
            iconResource = iconResource ?: throw Util.missingProperty("iconResource",
                    "iconResource", reader),
            title = title ?: throw Util.missingProperty("title", "title", reader),
            message = message ?: throw Util.missingProperty("message", "message", reader),
            cls = cls ?: throw Util.missingProperty("cls", "cls", reader)
        )
    }

    /**
     * The value must be non-null, so callers that can pass null need the adapter wrapped with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: AppWidgetEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("iconResource")
        intAdapter.toJson(writer, value_.iconResource)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("message")
        stringAdapter.toJson(writer, value_.message)
        writer.name("cls")
        classOfNullableAnyAdapter.toJson(writer, value_.cls)
        writer.endObject()
    }
}
