/*
 * Converts AdPlatformConfig to and from a JSON object with Moshi. fromJson reads keys in any order
 * and skips unknown ones. It records which known keys appeared in a bit mask, then builds the
 * object through the Kotlin default-arguments constructor, so absent keys take the class defaults.
 * toJson always writes both keys. The reflected constructor is looked up on first use and kept in
 * a volatile field for later calls.
 */
package com.dorrerix.ad.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
public class AdPlatformConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<AdPlatformConfig>() {
    /**
     * The position in this list is the index selectName returns, so the when branches 0 and 1
     * depend on this order.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "style")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "style")

    @Volatile
    private var constructorRef: Constructor<AdPlatformConfig>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "AdPlatformConfig" + ")"

    override fun fromJson(reader: JsonReader): AdPlatformConfig {
        var name: String? = null
        var style: Int = 0
        // A set bit i means parameter i was absent and takes its default; -1 starts with every bit
        // set. Example: JSON holding only "style" clears bit 1, leaving 0xfffffffd, so name falls
        // back to the empty string.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here rather than defaulting; only a missing key
                    // uses the default.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    style = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style",
                            "style", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<AdPlatformConfig> = this.constructorRef ?:
            AdPlatformConfig::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it
        }
        // The trailing null fills the constructor's marker parameter; a null name reaches the
        // constructor only while its mask bit is still set.
        return localConstructor.newInstance(
            name,
            style,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: AdPlatformConfig?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value.name)

        writer.name("style")
        intAdapter.toJson(writer, value.style)

        writer.endObject()
    }
}
