/*
 * Converts FriendExpressionEntity to and from a JSON object keyed name, userId, chatId and avatar,
 * using one shared String adapter. fromJson ignores unknown keys and throws when a known key holds
 * JSON null. It records the keys it has seen in a bit mask and, when some are missing, calls the
 * defaults constructor through reflection, caching it in a volatile field. toJson always writes
 * all four keys.
 */
package com.dorrerix.sksh.widget.friendexpression.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class FriendExpressionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FriendExpressionEntity>() {
    /**
     * selectName returns these positions 0 to 3, which the when branches in fromJson match.
     * Reordering this list means reordering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name",
        "userId", "chatId", "avatar")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    @Volatile
    private var constructorRef: Constructor<FriendExpressionEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(FriendExpressionEntity)"

    override fun fromJson(reader: JsonReader): FriendExpressionEntity {
        var name: String? = null
        var userId: String? = null
        var chatId: String? = null
        var avatar: String? = null
        // A set bit means the field is still missing: bit 0 is name, bit 1 userId, bit 2 chatId
        // and bit 3 avatar. Starting from -1 sets every bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                    mask0 = mask0 and 0x0002.inv()
                }
                2 -> {
                    chatId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId",
                            "chatId", reader)
                    mask0 = mask0 and 0x0004.inv()
                }
                3 -> {
                    avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
                            "avatar", reader)
                    mask0 = mask0 and 0x0008.inv()
                }
                -1 -> {
                    // selectName gives -1 for a key that is not in options, so its name and value
                    // are both skipped.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: all four keys clear bits 0 to 3, leaving 0x000f.inv(), which is -16. Only name
        // and userId leave -4, with bits 2 and 3 still set, so fromJson takes the reflective path.
        return if (mask0 == 0x000f.inv()) {
            @Suppress("UNCHECKED_CAST")
            FriendExpressionEntity(
                name = name as String,
                userId = userId as String,
                chatId = chatId as String,
                avatar = avatar as String
            )
        } else {
            // The parameters are the four strings, the mask and the marker. The mask tells the
            // constructor which arguments to replace with defaults, and null fills the marker
            // slot.
            val localConstructor: Constructor<FriendExpressionEntity> = constructorRef ?:
                    FriendExpressionEntity::class.java.getDeclaredConstructor(String::class.java,
                            String::class.java, String::class.java, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
            localConstructor.newInstance(name, userId, chatId, avatar, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FriendExpressionEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("chatId")
        stringAdapter.toJson(writer, value_.chatId)
        writer.name("avatar")
        stringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }
}
