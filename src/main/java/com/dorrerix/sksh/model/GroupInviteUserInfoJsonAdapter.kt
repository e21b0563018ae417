/*
 * Converts GroupInviteUserInfo to and from JSON objects with Moshi's streaming reader and writer.
 * fromJson reads userId, userName and userAvatar by their index in options, clearing one mask bit
 * per key found, then builds the object directly when all three appeared or through the
 * defaults-aware constructor cached in constructorRef when any is missing. toJson always writes
 * all three keys in that order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupInviteUserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<GroupInviteUserInfo>() {
    /**
     * Index 0, 1 and 2 here match the when branches and mask bits 0b001, 0b010 and 0b100 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId", "userName",
        "userAvatar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    @Volatile
    private var constructorRef: Constructor<GroupInviteUserInfo>? = null

    override fun toString(): String = buildString(41) {
        append("GeneratedJsonAdapter(").append("GroupInviteUserInfo").append(')') }

    override fun fromJson(reader: JsonReader): GroupInviteUserInfo {
        var userId: String? = null
        var userName: String? = null
        var userAvatar: String? = null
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
                    // A JSON null here throws instead of taking the empty default.
                    userId = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userId", "userId", reader)
                    mask = mask and 0b001.inv()
                }
                1 -> {
                    userName = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userName", "userName", reader)
                    mask = mask and 0b010.inv()
                }
                2 -> {
                    userAvatar = stringAdapter.fromJson(reader) ?:
                        throw Util.unexpectedNull("userAvatar", "userAvatar", reader)
                    mask = mask and 0b100.inv()
                }
            }
        }
        reader.endObject()
        // Example: JSON with only userName clears bit 1, leaving mask as -1 with bits 0 and 2 set,
        // so the reflective branch runs and userId and userAvatar get their defaults.
        if (mask == 0b111.inv()) {
            return GroupInviteUserInfo(
                userId = userId!!,
                userName = userName!!,
                userAvatar = userAvatar!!
            )
        } else {
            // Lookup happens once; later partial objects reuse the cached constructor.
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GroupInviteUserInfo> = this.constructorRef ?:
                GroupInviteUserInfo::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // mask tells Kotlin which arguments to replace with defaults; the trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(userId, userName, userAvatar, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: GroupInviteUserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.name("userAvatar")
        stringAdapter.toJson(writer, value.userAvatar)
        writer.endObject()
    }
}
