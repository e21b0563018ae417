/*
 * Converts GroupListItem values to and from JSON objects with Moshi. fromJson matches each name
 * against a fixed option table and passes the value to a delegate adapter for its type. It also
 * clears one bit of a mask for each field it sees. The mask then picks either the plain
 * constructor or a cached reflective defaults constructor. toJson writes the five fields back in a
 * fixed order, and the cached constructor is the only state kept between calls.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GroupListItemJsonAdapter(moshi: Moshi) : JsonAdapter<GroupListItem>() {
    /**
     * selectName returns indices 0 to 4 in this order, and they must match the when branches
     * below; reordering one without the other sends values to the wrong field.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("groupId", "groupName",
            "memberAvatars", "hasGroupVip", "unreadCount")

    /**
     * Both groupId and groupName use this adapter, even though its label names only the first.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "groupId")

    private val listOfStringAdapter: JsonAdapter<List<String>> =
            moshi.adapter<List<String>>(Types.newParameterizedType(List::class.java, String::class.java),
            emptySet(), "memberAvatars")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "hasGroupVip")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
            "unreadCount")

    /**
     * Filled on the first reflective construction and reused after that; if two first calls run at
     * once, each may look it up and the last write is kept.
     */
    @Volatile
    private var constructorRef: Constructor<GroupListItem>? = null

    public override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("GroupListItem").append(')')
    }

    public override fun fromJson(reader: JsonReader): GroupListItem {
        var groupId: String? = null
        var groupName: String? = null
        var memberAvatars: List<String>? = null
        var hasGroupVip: Boolean? = false
        var unreadCount: Int? = 0
        // Bit n stays set while the field at option index n has not been read; bits above 4 are
        // never cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // If a name repeats, its later value overwrites the earlier one and clears the same
            // bit again, so the last occurrence wins.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws here instead of falling back to a default; only
                    // a name that is absent gets one.
                    groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
                    "groupId", reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
                    "groupName", reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    memberAvatars = listOfStringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("memberAvatars", "memberAvatars", reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    hasGroupVip = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("hasGroupVip", "hasGroupVip", reader)
                    mask0 = mask0 and (0x8).inv()
                }
                4 -> {
                    unreadCount = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("unreadCount", "unreadCount", reader)
                    mask0 = mask0 and (0x10).inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 is -1 with its low five bits cleared, so this holds only when all five names
        // appeared, which also means every local was assigned a non-null value and the casts below
        // cannot fail.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GroupListItem(
                groupId as String,
                groupName as String,
                memberAvatars as List<String>,
                hasGroupVip as Boolean,
                unreadCount as Int
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GroupListItem> =
                this.constructorRef ?:
                GroupListItem::class.java.getDeclaredConstructor(String::class.java,
                String::class.java, List::class.java, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // A set mask bit tells the defaults constructor to use its own default for that
            // parameter; for example, JSON lacking only unreadCount leaves mask0 at 0xfffffff0, so
            // bit 0x10 is set and the constructor's default replaces the local 0.
            return localConstructor.newInstance(
                groupId, groupName, memberAvatars, hasGroupVip, unreadCount, mask0, /* DefaultConstructorMarker */ null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GroupListItem?): Unit {
        // Null is rejected; callers that write nullable values must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, in the same order as the option table.
        writer.beginObject()
        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)
        writer.name("groupName")
        stringAdapter.toJson(writer, value_.groupName)
        writer.name("memberAvatars")
        listOfStringAdapter.toJson(writer, value_.memberAvatars)
        writer.name("hasGroupVip")
        booleanAdapter.toJson(writer, value_.hasGroupVip)
        writer.name("unreadCount")
        intAdapter.toJson(writer, value_.unreadCount)
        writer.endObject()
    }
}
