/*
 * Converts RiskControlTip to and from a JSON object with one boolean key, riskControlTip, using
 * Moshi's Boolean adapter. fromJson clears bit 0 of a mask when the key appears and builds the
 * object directly if it did. Otherwise it calls the defaults constructor cached in constructorRef.
 * toJson always writes the key.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RiskControlTipJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RiskControlTip>() {
    private val options: JsonReader.Options = JsonReader.Options.of("riskControlTip")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(
            Boolean::class.java,
            emptySet(),
            "riskControlTip",
        )

    @Volatile
    private var constructorRef: Constructor<RiskControlTip>? = null

    /**
     * 36 is the 21-character prefix plus the 14-character class name plus the closing parenthesis.
     */
    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("RiskControlTip").append(')')
    }

    override fun fromJson(reader: JsonReader): RiskControlTip {
        // This starts as false, but when the key is absent bit 0 of the mask stays set, so the
        // constructor uses the class default instead of this value.
        var riskControlTip: Boolean? = false
        // Each bit cleared marks a field that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    riskControlTip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("riskControlTip", "riskControlTip", reader)
                    mask0 = mask0 and 1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -2 is -1 with only bit 0 cleared, meaning the key was read; for example {"other":1}
        // leaves the mask at -1 and takes the reflective branch.
        return if (mask0 == -2) {
            RiskControlTip(
                riskControlTip = riskControlTip as Boolean,
            )
        } else {
            // Missing fields: the synthetic defaults constructor fills them in
            val localConstructor = constructorRef ?:
                RiskControlTip::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            localConstructor.newInstance(riskControlTip, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RiskControlTip?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("riskControlTip")
        booleanAdapter.toJson(writer, value_.riskControlTip)
        writer.endObject()
    }
}
