/*
 * Converts GroupInviteResponse to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson matches each key by position in options, reads strings through stringAdapter and
 * expireTime through longAdapter, and clears one bit of a local mask per key seen. If every key
 * was present it calls the primary constructor directly; otherwise it passes the mask to Kotlin's
 * defaults-aware constructor, found once by reflection and kept in constructorRef. toJson writes
 * all seven fields in a fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupInviteResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupInviteResponse>() {
    /**
     * Key order sets the indexes selectName returns, so the when branches and mask bits in
     * fromJson follow the same order: code is 0, expireTime is 6.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("code", "codeText", "shareUrl",
        "shareTitle", "shareDescription", "tips", "expireTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "code")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
        emptySet(), "expireTime")

    @Volatile
    private var constructorRef: Constructor<GroupInviteResponse>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GroupInviteResponse").append(')') }

    override fun fromJson(reader: JsonReader): GroupInviteResponse {
        var code: String? = null
        var codeText: String? = null
        var shareUrl: String? = null
        var shareTitle: String? = null
        var shareDescription: String? = null
        var tips: String? = null
        // Starts at 0L rather than null, but if the key is absent its bit stays set and the
        // constructor uses the declared default instead.
        var expireTime: Long? = 0L
        // Each cleared bit marks a field that was present in the JSON
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null is rejected with an exception naming the key even though the
                    // property has a default; only a missing key falls back to it.
                    code = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("code", "code", reader)
                    // Clearing bit 0 records that code was seen; a repeated key overwrites the
                    // value and clears the same bit again.
                    mask = mask and 0b0000001.inv()
                }
                1 -> {
                    codeText = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("codeText", "codeText", reader)
                    mask = mask and 0b0000010.inv()
                }
                2 -> {
                    shareUrl = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shareUrl", "shareUrl", reader)
                    mask = mask and 0b0000100.inv()
                }
                3 -> {
                    shareTitle = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shareTitle", "shareTitle", reader)
                    mask = mask and 0b0001000.inv()
                }
                4 -> {
                    shareDescription = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("shareDescription", "shareDescription", reader)
                    mask = mask and 0b0010000.inv()
                }
                5 -> {
                    tips = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("tips", "tips", reader)
                    mask = mask and 0b0100000.inv()
                }
                6 -> {
                    expireTime = longAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("expireTime", "expireTime", reader)
                    mask = mask and 0b1000000.inv()
                }
            }
        }
        reader.endObject()
        // All seven low bits cleared means every key appeared, so each !! below finds a value.
        // Example: JSON with only code and tips leaves bits 1 to 4 and 6 set, so the else path
        // runs.
        if (mask == 0b1111111.inv()) {
            return GroupInviteResponse(
                code = code!!,
                codeText = codeText!!,
                shareUrl = shareUrl!!,
                shareTitle = shareTitle!!,
                shareDescription = shareDescription!!,
                tips = tips!!,
                expireTime = expireTime!!
            )
        } else {
            // Arguments are the seven properties, then the mask, then the marker; each set mask
            // bit makes Kotlin use that property's default, so nulls held for missing strings are
            // never stored.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GroupInviteResponse> = this.constructorRef ?:
                GroupInviteResponse::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, String::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            return localConstructor.newInstance(code, codeText, shareUrl, shareTitle,
                shareDescription, tips, expireTime, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GroupInviteResponse?) {
        if (value == null) {
            // Null is refused rather than written as JSON null; callers needing null use
            // nullSafe() as the message says.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("code")
        stringAdapter.toJson(writer, value.code)
        writer.name("codeText")
        stringAdapter.toJson(writer, value.codeText)
        writer.name("shareUrl")
        stringAdapter.toJson(writer, value.shareUrl)
        writer.name("shareTitle")
        stringAdapter.toJson(writer, value.shareTitle)
        writer.name("shareDescription")
        stringAdapter.toJson(writer, value.shareDescription)
        writer.name("tips")
        stringAdapter.toJson(writer, value.tips)
        writer.name("expireTime")
        longAdapter.toJson(writer, value.expireTime)
        writer.endObject()
    }
}
