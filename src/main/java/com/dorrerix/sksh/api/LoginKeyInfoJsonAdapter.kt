/*
 * Converts LoginKeyInfo to and from a JSON object with the string keys loginKey, mobile and
 * userAvatar, without using Kotlin reflection. Reading walks the object once, matches each name
 * against a prebuilt options table, and records which keys appeared as cleared bits in an int
 * mask. When all three keys appeared, the primary constructor is called directly. Otherwise a
 * reflectively found constructor receives the mask so that absent values take their defaults; it
 * is looked up once and cached across calls. Writing always emits all three keys in a fixed order.
 */
package com.dorrerix.sksh.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JSON adapter avoiding Kotlin reflection for `LoginKeyInfo`.
 */
class LoginKeyInfoJsonAdapter(moshi: Moshi) : JsonAdapter<LoginKeyInfo>() {
    /**
     * The position of each name here is the index selectName returns, so entries 0, 1 and 2 must
     * stay aligned with the branches in fromJson.
     */
    private val options: JsonReader.Options =
        JsonReader.Options.of("loginKey", "mobile", "userAvatar")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "loginKey")

    @Volatile private var constructorRef: Constructor<LoginKeyInfo>? = null

    override fun toString(): String = "GeneratedJsonAdapter(LoginKeyInfo)"

    override fun fromJson(reader: JsonReader): LoginKeyInfo {
        reader.beginObject()
        var mobile: String? = null
        var userAvatar: String? = null
        var loginKey: String? = null
        // Every bit starts set. Bits 0, 1 and 2 are cleared as loginKey, mobile and userAvatar are
        // read, so a bit that is still set marks a value that never appeared.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key that is present with a JSON null throws instead of counting as absent.
                    // A repeated key simply overwrites the earlier value.
                    loginKey = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("loginKey", "loginKey", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    mobile = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    userAvatar = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userAvatar", "userAvatar", reader)
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // -8 is -1 with its low three bits cleared, meaning every key was read. With only loginKey
        // and mobile present, mask0 ends as -4, so the reflective path runs with bit 2 still set
        // and userAvatar takes its default.
        return if (mask0 == -8) {
            LoginKeyInfo(loginKey!!, mobile!!, userAvatar!!)
        } else {
            var localConstructor = constructorRef
            if (localConstructor == null) {
                localConstructor = LoginKeyInfo::class.java
                    .getDeclaredConstructor(
                        String::class.java,
                        String::class.java,
                        String::class.java,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER,
                    )
                constructorRef = localConstructor
            }
            // The three values are passed as read (null where absent), followed by the mask and a
            // null for the trailing marker parameter.
            localConstructor.newInstance(loginKey, mobile, userAvatar, mask0, /* markerArgument= */ null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: LoginKeyInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("loginKey")
        stringAdapter.toJson(writer, value_.loginKey)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("userAvatar")
        stringAdapter.toJson(writer, value_.userAvatar)
        writer.endObject()
    }
}
