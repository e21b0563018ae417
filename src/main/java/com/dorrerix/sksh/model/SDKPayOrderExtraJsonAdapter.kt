/*
 * Converts SDKPayOrderExtra to and from a JSON object with a boolean canSwitch and a string
 * gammaBTxt, each handled by its own Moshi adapter. fromJson tracks the keys it sees in a two-bit
 * mask. It takes the reflective defaults-constructor path, cached in constructorRef, only when a
 * key is missing. toJson writes both keys every time.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SDKPayOrderExtraJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SDKPayOrderExtra>() {
    private val options: JsonReader.Options = JsonReader.Options.of("canSwitch", "gammaBTxt")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "canSwitch",
        )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(
            String::class.java,
            emptySet(),
            "gammaBTxt",
        )

    @Volatile
    private var constructorRef: Constructor<SDKPayOrderExtra>? = null

    /**
     * 38 is the 21-character prefix plus the 16-character class name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("SDKPayOrderExtra").append(')')
    }

    override fun fromJson(reader: JsonReader): SDKPayOrderExtra {
        var canSwitch: Boolean? = false
        // If gammaBTxt is absent, this null reaches the defaults constructor, which ignores it
        // because bit 1 of the mask is still set.
        var gammaBTxt: String? = null
        // Each bit cleared marks a field that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    canSwitch = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canSwitch", "canSwitch", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    // A JSON null for either key throws instead of falling back to the default,
                    // because defaults apply only to absent keys.
                    gammaBTxt = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("gammaBTxt", "gammaBTxt", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 needs both bits cleared; {"canSwitch":true} alone gives -2, so the constructor is
        // called with mask -2 and gammaBTxt takes its declared default.
        return if (mask0 == -4) {
            SDKPayOrderExtra(
                canSwitch = canSwitch as Boolean,
                gammaBTxt = gammaBTxt as String,
            )
        } else {
            // Missing fields: the synthetic defaults constructor fills them in
            val localConstructor = constructorRef ?:
                SDKPayOrderExtra::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            // The trailing null fills the marker parameter; the mask tells the constructor which
            // arguments to replace with defaults.
            localConstructor.newInstance(canSwitch, gammaBTxt, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: SDKPayOrderExtra?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canSwitch")
        booleanAdapter.toJson(writer, value_.canSwitch)
        writer.name("gammaBTxt")
        stringAdapter.toJson(writer, value_.gammaBTxt)
        writer.endObject()
    }
}
