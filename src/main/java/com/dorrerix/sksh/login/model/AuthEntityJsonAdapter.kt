/*
 * Converts AuthEntity to and from a JSON object with one "key" member using Moshi. fromJson checks
 * each name in the object against options. It decodes a matching value with the string adapter and
 * skips every other name. toJson always writes the single member.
 */
package com.dorrerix.sksh.login.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AuthEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthEntity>() {

    /**
     * Position 0 in this list is the branch fromJson matches for "key"; selectName returns -1 for
     * any other name.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "key")

    override fun toString(): String = buildString(32) {
            append("GeneratedJsonAdapter(").append("AuthEntity").append(')') }

    override fun fromJson(reader: JsonReader): AuthEntity {
        var key: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                // An explicit JSON null throws a JsonDataException. If the name repeats, the last
                // value read wins, so {"key":"a","key":"b"} yields "b".
                0 -> key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                        reader)
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // An absent "key" takes the data class default instead of failing.
        return AuthEntity(
            key = key ?: ""
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
