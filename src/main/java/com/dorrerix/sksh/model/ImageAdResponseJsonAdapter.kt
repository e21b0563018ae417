/*
 * Converts ImageAdResponse to and from a JSON object whose only key, data, holds a list of
 * ImageAdEntity values. fromJson uses a one-bit mask to note whether data appeared. It then calls
 * the plain constructor, or a cached reflective one that applies the default list.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ImageAdResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ImageAdResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    /**
     * The element type is passed as a parameterized type so that Moshi resolves each element as
     * ImageAdEntity.
     */
    private val listOfImageAdEntityAdapter: JsonAdapter<List<ImageAdEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ImageAdEntity::class.java),
        emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<ImageAdResponse>? = null


    /**
     * Capacity 37 is the length of GeneratedJsonAdapter(ImageAdResponse).
     */
    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("ImageAdResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): ImageAdResponse {
        reader.beginObject()
        var data_: List<ImageAdEntity>? = null
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for data is rejected rather than replaced by the default.
                    data_ = listOfImageAdEntityAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With data present the mask is 0xfffffffe. Without it the mask stays -1, and the
        // reflective constructor sees bit 0 set and gives an empty list.
        if (mask0 == 0xfffffffe.toInt()) {
            return ImageAdResponse(data_!!)
        } else {
            val localConstructor: Constructor<ImageAdResponse> = this.constructorRef ?:
                    ImageAdResponse::class.java.getDeclaredConstructor(List::class.java,
                Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it }
            return localConstructor.newInstance(data_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: ImageAdResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfImageAdEntityAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
