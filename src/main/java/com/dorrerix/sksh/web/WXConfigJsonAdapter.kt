/*
 * Reads and writes WXConfig as a JSON object with the keys userName, url and qrCodeUrl. fromJson
 * clears one mask bit for each key it reads. When all three keys were read, it calls the
 * constructor directly. Otherwise it calls the Kotlin synthetic default constructor with the mask,
 * so missing fields get their declared defaults. toJson always writes all three keys.
 */
package com.dorrerix.sksh.web

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class WXConfigJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<WXConfig>() {
    /**
     * Option indexes 0, 1 and 2 select the when branches in fromJson, so the order of these names
     * must match those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userName", "url", "qrCodeUrl")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "userName")

    /**
     * Caches the reflective constructor. If two threads race, both just repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<WXConfig>? = null

    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("WXConfig").append(')') }

    override fun fromJson(reader: JsonReader): WXConfig {
        var userName: String? = null
        var url: String? = null
        var qrCodeUrl: String? = null
        // Starts with every bit set. Reading the key with option index n clears bit n. Example:
        // JSON holding only userName and url leaves 0xfffffffc, which tells the default
        // constructor to fill in qrCodeUrl only.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Unknown keys (-1) are skipped together with their values. A repeated key overwrites
            // the earlier value and clears the same bit again.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    // Only an absent key gets the default.
                    userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
                            "userName", reader)
                    mask = mask and (0xffffffff.toInt() xor (1 shl 0))
                }
                1 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url",
                            reader)
                    mask = mask and (0xffffffff.toInt() xor (1 shl 1))
                }
                2 -> {
                    qrCodeUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("qrCodeUrl",
                            "qrCodeUrl", reader)
                    mask = mask and (0xffffffff.toInt() xor (1 shl 2))
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every field was read and the non-null
        // assertions below hold.
        return if (mask == 0xfffffff8.toInt()) {

            // Arguments of default constructor are all present. Calling constructor directly.
            WXConfig(
                userName = userName!!,
                url = url!!,
                qrCodeUrl = qrCodeUrl!!
            )
        } else {
            val localConstructor = constructorRef ?:
                WXConfig::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                    String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            // Fields still null here are those whose mask bits stayed set, and the synthetic
            // constructor replaces them with their defaults.
            localConstructor.newInstance(
                userName,
                url,
                qrCodeUrl,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: WXConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("qrCodeUrl")
        stringAdapter.toJson(writer, value_.qrCodeUrl)
        writer.endObject()
    }
}
