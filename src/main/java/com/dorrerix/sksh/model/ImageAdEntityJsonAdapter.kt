/*
 * Converts ImageAdEntity to and from a JSON object with the string keys id, url and image.
 * fromJson accepts the keys in any order and records in a bitmask which ones it saw. It then calls
 * the three-argument constructor directly, or, if a key was missing, a cached reflective
 * constructor that also takes the mask. toJson always writes all three keys, in a fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageAdEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ImageAdEntity>()
{
    /**
     * selectName returns the index in this list (0 for id, 1 for url, 2 for image) or -1 for any
     * other key.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("id", "url", "image")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "id")

    /**
     * Looked up on first use and then cached; threads racing here each store the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<ImageAdEntity>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("ImageAdEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): ImageAdEntity {
        reader.beginObject()
        var id: String? = null
        var url: String? = null
        var image: String? = null
        // Starts with every bit set, and reading a key clears its bit (bit 0 id, bit 1 url, bit 2
        // image), so a bit still set marks a parameter to take from its default.
        var mask: Int = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null is rejected, and a repeated key overwrites the earlier
                    // value.
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask = mask and (1.inv())
                }
                1 -> {
                    url = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("url", "url", reader)
                    mask = mask and (2.inv())
                }
                2 -> {
                    image = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("image", "image", reader)
                    mask = mask and (4.inv())
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every value was read and the !! casts
        // cannot fail.
        if (mask == 0xfffffff8.toInt()) {
            return ImageAdEntity(
                id!!,
                url!!,
                image!!
            )
        } else {
            // Example: if image is missing the mask ends as 0xfffffffc, and the constructor taking
            // the mask and a marker argument fills image from its default.
            val localConstructor: Constructor<ImageAdEntity> = this.constructorRef ?:
                    ImageAdEntity::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(
                id,
                url,
                image,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageAdEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.endObject()
    }
}
