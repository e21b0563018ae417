/*
 * Converts SimpleWeatherResponse to and from a JSON object with the int keys nowWeatherCode and
 * nowTemp. fromJson clears a bit in mask for each known key it reads and skips any unknown keys.
 * It builds the object directly when both keys were present. Otherwise it goes through a
 * reflective constructor, cached in constructorRef, that fills in the data class defaults.
 */
package com.dorrerix.sksh.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimpleWeatherResponseJsonAdapter(moshi: Moshi) : JsonAdapter<SimpleWeatherResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("nowWeatherCode", "nowTemp")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "nowWeatherCode")

    /**
     * Looked up the first time an incomplete object is read and reused afterwards; it is volatile
     * so a reference stored by one thread is seen by others.
     */
    @Volatile
    private var constructorRef: Constructor<SimpleWeatherResponse>? = null

    override fun fromJson(reader: JsonReader): SimpleWeatherResponse {
        var nowWeatherCode = 0
        var nowTemp = 0

        reader.beginObject()
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A null value throws instead of falling back to a default.
                    nowWeatherCode = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nowWeatherCode", "nowWeatherCode", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    nowTemp = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nowTemp", "nowTemp", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        return if (mask == -4) {
            SimpleWeatherResponse(
                nowWeatherCode = nowWeatherCode,
                nowTemp = nowTemp
            )
        } else {
            // For example, {"nowTemp":5} leaves mask = -1 and ~2 = -3, so bit 0 stays set and
            // nowWeatherCode takes its default -1, not the local 0.
            val constructor = constructorRef ?: SimpleWeatherResponse::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(nowWeatherCode, nowTemp, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SimpleWeatherResponse?) {
        // Only non-null values are written, so nullable use needs the adapter wrapped with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nowWeatherCode")
        intAdapter.toJson(writer, value_.nowWeatherCode)
        writer.name("nowTemp")
        intAdapter.toJson(writer, value_.nowTemp)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(SimpleWeatherResponse)"
}
