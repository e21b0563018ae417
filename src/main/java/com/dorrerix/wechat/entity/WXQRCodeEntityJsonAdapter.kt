/*
 * Reads and writes WXQRCodeEntity, an object of three strings, with Moshi. fromJson matches each
 * JSON name against a prebuilt options table and fills three nullable locals. It skips any name it
 * does not know and builds the entity only after the object closes. A null value for a known name,
 * or a name that never appears, throws with that property's name. toJson writes the three fields
 * in a fixed order, and both directions share one String adapter taken from the Moshi instance
 * passed in.
 */
package com.dorrerix.wechat.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class WXQRCodeEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<WXQRCodeEntity>() {
    /**
     * The position of each name here is the index selectName returns, so the order must match the
     * 0, 1 and 2 branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("nonceStr", "timestamp", "signature")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "nonceStr")

    override fun toString(): String = "GeneratedJsonAdapter(WXQRCodeEntity)"

    override fun fromJson(reader: JsonReader): WXQRCodeEntity {
        var nonceStr: String? = null
        var timestamp: String? = null
        var signature: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns -1 for a name not in options; for {"nonceStr":"a","x":1,...} the
            // x pair is skipped. A repeated known key keeps its last value.
            when (reader.selectName(options)) {
                0 -> nonceStr = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nonceStr", "nonceStr", reader)
                1 -> timestamp = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp", "timestamp", reader)
                2 -> signature = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("signature", "signature", reader)
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The missing-property check runs only after endObject, so every field is read before any
        // absence is reported.
        return WXQRCodeEntity(
            nonceStr = nonceStr ?: throw Util.missingProperty("nonceStr", "nonceStr", reader),
            timestamp = timestamp ?: throw Util.missingProperty("timestamp", "timestamp", reader),
            signature = signature ?: throw Util.missingProperty("signature", "signature", reader)
        )
    }

    override fun toJson(writer: JsonWriter, value_: WXQRCodeEntity?) {
        // A null entity throws rather than writing JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("nonceStr")
        stringAdapter.toJson(writer, value_.nonceStr)
        writer.name("timestamp")
        stringAdapter.toJson(writer, value_.timestamp)
        writer.name("signature")
        stringAdapter.toJson(writer, value_.signature)
        writer.endObject()
    }
}
