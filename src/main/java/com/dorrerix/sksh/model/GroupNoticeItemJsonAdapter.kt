/*
 * Converts GroupNoticeItem values to and from JSON objects with Moshi, using the same mask scheme
 * as the group list adapter. fromJson matches names against a five-entry option table and reads
 * each value through a string, boolean or long delegate. Each field it sees clears one mask bit.
 * When all fields are present the plain constructor is used; otherwise a cached reflective
 * defaults constructor fills the gaps. toJson always writes all five fields.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GroupNoticeItemJsonAdapter(moshi: Moshi) : JsonAdapter<GroupNoticeItem>() {
    /**
     * This order fixes the indices 0 to 4 matched in fromJson; id, fromUserId and description all
     * go through stringAdapter.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "read", "fromUserId",
            "description", "cts")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "id")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "read")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "cts")

    /**
     * Looked up on the first object that lacks any name, then reused.
     */
    @Volatile
    private var constructorRef: Constructor<GroupNoticeItem>? = null

    public override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("GroupNoticeItem").append(')')
    }

    public override fun fromJson(reader: JsonReader): GroupNoticeItem {
        var id: String? = null
        // These starting values are passed along but never take effect: when a name is absent its
        // mask bit stays set, and the constructor's own default replaces them.
        var read: Boolean? = false
        var fromUserId: String? = null
        var description: String? = null
        var cts: Long? = 0L
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null throws rather than becoming the declared default; only a missing
                    // name gets the default.
                    id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id",
                    reader)
                    mask0 = mask0 and (0x1).inv()
                }
                1 -> {
                    read = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("read",
                    "read", reader)
                    mask0 = mask0 and (0x2).inv()
                }
                2 -> {
                    fromUserId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("fromUserId", "fromUserId", reader)
                    mask0 = mask0 and (0x4).inv()
                }
                3 -> {
                    description = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("description", "description", reader)
                    mask0 = mask0 and (0x8).inv()
                }
                4 -> {
                    cts = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("cts", "cts",
                            reader)
                    mask0 = mask0 and (0x10).inv()
                }
            }
        }
        reader.endObject()
        // True only after all five names appeared, since each one clears one of the low five bits
        // of -1.
        if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GroupNoticeItem(
                id as String,
                read as Boolean,
                fromUserId as String,
                description as String,
                cts as Long
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<GroupNoticeItem> =
                this.constructorRef ?:
                GroupNoticeItem::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // Example: an object holding only id and read clears bits 0x1 and 0x2, leaving
            // 0xfffffffc, so the constructor uses the declared defaults for fromUserId,
            // description and cts.
            return localConstructor.newInstance(
                id, read, fromUserId, description, cts, mask0, /* DefaultConstructorMarker */ null)
        }
    }

    public override fun toJson(writer: JsonWriter, value_: GroupNoticeItem?): Unit {
        // Null input throws; wrap this adapter with nullSafe() to allow it.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The mutable read flag is written with the value it holds at call time.
        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("read")
        booleanAdapter.toJson(writer, value_.read)
        writer.name("fromUserId")
        stringAdapter.toJson(writer, value_.fromUserId)
        writer.name("description")
        stringAdapter.toJson(writer, value_.description)
        writer.name("cts")
        longAdapter.toJson(writer, value_.cts)
        writer.endObject()
    }
}
