/*
 * Converts WebView3DConfig to and from a JSON object with four keys. fromJson accepts the keys in
 * any order and skips names it does not know. It clears one bit of mask0 for each field it reads.
 * If all four fields were read, it calls the constructor directly; otherwise it calls the Kotlin
 * defaults constructor by reflection, so missing fields take the class defaults. toJson writes all
 * four keys every time, and the reflected constructor is cached across calls.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE BY MOSHI
 */
class WebView3DConfigJsonAdapter(moshi: Moshi) : JsonAdapter<WebView3DConfig>() {
    /**
     * selectName returns the index of the matched name in this list, so this order must match the
     * branch numbers in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("playSpeed", "avatar", "showStartAndEndPoint", "showStillPoint")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "playSpeed")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatar")

    /**
     * Both boolean fields use this adapter.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "showStartAndEndPoint")

    @Volatile
    private var constructorRef: Constructor<WebView3DConfig>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("WebView3DConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): WebView3DConfig {
        // These starting values are placeholders: for a missing field the bit stays set and the
        // defaults constructor uses the class default instead, so an absent showStartAndEndPoint
        // becomes true, not this false.
        var playSpeed: Int? = 0
        var avatar: String? = null
        var showStartAndEndPoint: Boolean? = false
        var showStillPoint: Boolean? = false
        // Bit i stays 1 until field i is read; -1 starts with all 32 bits set.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    playSpeed = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playSpeed",
                            "playSpeed", reader)
                    // Clears bit 0. An explicit JSON null throws instead of falling back to the
                    // default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    avatar = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
                            "avatar", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    showStartAndEndPoint = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showStartAndEndPoint", "showStartAndEndPoint", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    showStillPoint = this.booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showStillPoint", "showStillPoint", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
            }
        }
        reader.endObject()
        // Passes only when the low four bits are all clear. For example, reading just playSpeed
        // and avatar leaves mask0 at 0xfffffffc, so the reflective branch runs.
        if (mask0 == 0xfffffff0.toInt()) {
            // All the expected constructor parameters are present
            return WebView3DConfig(
                playSpeed = playSpeed!!,
                avatar = avatar!!,
                showStartAndEndPoint = showStartAndEndPoint!!,
                showStillPoint = showStillPoint!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<WebView3DConfig> = this.constructorRef ?:
                    WebView3DConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The mask tells the synthetic constructor which arguments to replace with defaults,
            // and null fills the marker parameter.
            return localConstructor.newInstance(
                playSpeed,
                avatar,
                showStartAndEndPoint,
                showStillPoint,
                mask0,
                null
            )
        }
    }

    /**
     * Writes the fields in declaration order. A null value is rejected unless the adapter is
     * wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: WebView3DConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("playSpeed")
        this.intAdapter.toJson(writer, value_.playSpeed)
        writer.name("avatar")
        this.stringAdapter.toJson(writer, value_.avatar)
        writer.name("showStartAndEndPoint")
        this.booleanAdapter.toJson(writer, value_.showStartAndEndPoint)
        writer.name("showStillPoint")
        this.booleanAdapter.toJson(writer, value_.showStillPoint)
        writer.endObject()
    }
}
