/*
 * Reads and writes RelationListV3Response as a JSON object with "groups" and "friends" arrays,
 * passing each array to a list adapter obtained from the supplied Moshi. fromJson records which
 * keys arrived in a bit mask. If both arrived it calls the primary constructor; otherwise it
 * reflectively calls the Kotlin defaults constructor, which it caches in constructorRef for later
 * calls. toJson always writes both keys in that fixed order, and neither direction accepts a null
 * list.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RelationListV3ResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<RelationListV3Response>() {
    /**
     * The key order here fixes the indices selectName returns: groups is 0, friends is 1, and any
     * other name is -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groups", "friends")

    private val listOfGroupInfoAdapter: JsonAdapter<List<GroupInfo>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, GroupInfo::class.java),
            emptySet(),
            "groups",
        )

    private val listOfProtectedUserListItemAdapter: JsonAdapter<List<ProtectedUserListItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, ProtectedUserListItem::class.java),
            emptySet(),
            "friends",
        )

    /**
     * Volatile so that a constructor found by one thread is visible to others; if two threads miss
     * at once, each repeats the lookup and stores an equal value.
     */
    @Volatile
    private var constructorRef: Constructor<RelationListV3Response>? = null

    /**
     * Capacity 44 is the exact length: 21 for the prefix, 22 for the class name and 1 for the
     * closing parenthesis.
     */
    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("RelationListV3Response").append(')')
    }

    override fun fromJson(reader: JsonReader): RelationListV3Response {
        var groups: List<GroupInfo>? = null
        var friends: List<ProtectedUserListItem>? = null
        // Each bit cleared marks a field that was present in the JSON
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws a JsonDataException naming the path rather than
                    // leaving the field unset; a repeated key overwrites the earlier list.
                    groups = listOfGroupInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groups", "groups", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    friends = listOfProtectedUserListItemAdapter.fromJson(reader) ?: throw Util.unexpectedNull("friends", "friends", reader)
                    mask0 = mask0 and 2.inv()
                }
                -1 -> {
                    // Unknown keys are consumed together with their whole value, so the loop stays
                    // aligned on the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -4 means bits 0 and 1 were both cleared (-1 to -2 to -4); with only groups present the
        // mask is -2, bit 1 stays set, and the constructor below supplies friends.
        return if (mask0 == -4) {
            RelationListV3Response(
                groups = groups as List<GroupInfo>,
                friends = friends as List<ProtectedUserListItem>,
            )
        } else {
            // Missing fields: the synthetic defaults constructor fills them in
            val localConstructor = constructorRef ?:
                RelationListV3Response::class.java.getDeclaredConstructor(List::class.java, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    constructorRef = it
                }
            localConstructor.newInstance(groups, friends, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RelationListV3Response?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groups")
        listOfGroupInfoAdapter.toJson(writer, value_.groups)
        writer.name("friends")
        listOfProtectedUserListItemAdapter.toJson(writer, value_.friends)
        writer.endObject()
    }
}
