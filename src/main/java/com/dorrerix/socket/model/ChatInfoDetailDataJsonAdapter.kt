/*
 * Moshi adapter for ChatInfoDetailData, which has one key, otherUserId. fromJson records in bit 0
 * of a mask whether that key was read. If it was, the constructor is called directly; otherwise
 * the cached reflective default-argument constructor supplies the default. toJson always writes
 * the key.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ChatInfoDetailDataJsonAdapter(moshi: Moshi) : JsonAdapter<ChatInfoDetailData>() {

    private val options: JsonReader.Options = JsonReader.Options.of("otherUserId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "otherUserId")

    @Volatile
    private var constructorRef: Constructor<ChatInfoDetailData>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("ChatInfoDetailData").append(')')
    }

    override fun fromJson(reader: JsonReader): ChatInfoDetailData {
        var otherUserId: String? = null
        // -1 means otherUserId has not been read yet; reading it sets 0xfffffffe, which has bit 0
        // cleared.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    otherUserId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("otherUserId", "otherUserId", reader)
                    // Assigned outright rather than combined with AND because there is only one
                    // bit; a repeated key sets the same mask again.
                    mask = 0xfffffffe.toInt()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (mask == 0xfffffffe.toInt()) {
            ChatInfoDetailData(
                otherUserId = otherUserId!!
            )
        } else {
            // The signature is the String parameter, then the int mask, then the marker; it is
            // looked up once and kept in constructorRef.
            val localConstructor: Constructor<ChatInfoDetailData> = this.constructorRef ?:
            ChatInfoDetailData::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            // With the key missing the mask is still -1, so bit 0 is set and the null otherUserId
            // is replaced by the declared default.
            localConstructor.newInstance(
                otherUserId,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ChatInfoDetailData?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("otherUserId")
        stringAdapter.toJson(writer, value_.otherUserId)
        writer.endObject()
    }
}
