/*
 * Reads and writes PageInfo as a JSON object with seven keys, handing the entries list to a Moshi
 * adapter for List<ChatEntity>. fromJson clears one mask bit per key found. It uses the primary
 * constructor only when all seven keys arrived, and otherwise passes the mask to the reflective
 * defaults constructor. toJson writes every field in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Json Adapter Implementation Class
 */
class PageInfoJsonAdapter(moshi: Moshi) : JsonAdapter<PageInfo>() {
    /**
     * A key's position in this list is what selectName returns and what the when branches match,
     * so reordering keys means renumbering those branches.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "pageNumber",
        "totalCount",
        "countPerPage",
        "hasPrevious",
        "hasNext",
        "cursor",
        "entries"
    )

    /**
     * This single Int adapter serves pageNumber, totalCount and countPerPage.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pageNumber")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "hasPrevious")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "cursor")
    /**
     * newParameterizedType builds the List<ChatEntity> type, so Moshi resolves an adapter that
     * converts each element as ChatEntity rather than as a raw List.
     */
    private val listOfChatEntityAdapter: JsonAdapter<List<ChatEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, ChatEntity::class.java), emptySet(), "entries")

    /**
     * Filled on the first call that lacks some key and reused by later calls.
     */
    @Volatile private var constructorRef: Constructor<PageInfo>? = null
    override fun toString(): String = buildString(30) { append("GeneratedJsonAdapter(").append("PageInfo").append(')') }

    override fun fromJson(reader: JsonReader): PageInfo {
        // The primitive-typed locals start non-null because newInstance cannot unbox null into int
        // or boolean parameters; their values are ignored whenever their mask bit stays set.
        var pageNumber: Int? = 0
        var totalCount: Int? = 0
        var countPerPage: Int? = 0
        var hasPrevious: Boolean? = false
        var hasNext: Boolean? = false
        var cursor: String? = null
        var entries: List<ChatEntity>? = null
        // Bit n, from 0 to 6, stays set until the nth key in options is read; a set bit later
        // means that property takes its default.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    pageNumber = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pageNumber", "pageNumber", reader
                    )
                    mask = mask and 1.inv()
                }
                1 -> {
                    totalCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "totalCount", "totalCount", reader
                    )
                    mask = mask and 2.inv()
                }
                2 -> {
                    countPerPage = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "countPerPage", "countPerPage", reader
                    )
                    mask = mask and 4.inv()
                }
                3 -> {
                    hasPrevious = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasPrevious", "hasPrevious", reader
                    )
                    mask = mask and 8.inv()
                }
                4 -> {
                    hasNext = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "hasNext", "hasNext", reader
                    )
                    mask = mask and 16.inv()
                }
                5 -> {
                    cursor = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cursor", "cursor", reader
                    )
                    mask = mask and 32.inv()
                }
                6 -> {
                    // An explicit null throws like the other fields, whereas a missing entries key
                    // yields the declared empty-list default.
                    entries = listOfChatEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "entries", "entries", reader
                    )
                    mask = mask and 64.inv()
                }
                -1 -> {
                    // Unrecognised keys are consumed along with their values so the loop can move
                    // on to the next name.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -128 is -1 with the low seven bits cleared, reached only when every key appeared.
        // Example: a page missing cursor and entries gives -1 with bits 0 to 4 cleared, which is
        // -32, so bits 5 and 6 send those two properties to their defaults.
        return if (mask == -128) {
            @Suppress("UNCHECKED_CAST")
            PageInfo(
                pageNumber = pageNumber!!,
                totalCount = totalCount!!,
                countPerPage = countPerPage!!,
                hasPrevious = hasPrevious!!,
                hasNext = hasNext!!,
                cursor = cursor!!,
                entries = entries!!
            )
        } else {
            // The parameter types mirror the synthetic constructor: the seven properties in
            // declaration order, then the int mask and the DefaultConstructorMarker.
            val constructorRef = this.constructorRef ?: PageInfo::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                List::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The final null stands in the DefaultConstructorMarker position.
            constructorRef.newInstance(pageNumber, totalCount, countPerPage, hasPrevious, hasNext, cursor, entries, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PageInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Fields are written even when they equal their defaults, so the output always carries all
        // seven keys.
        writer.beginObject()
        writer.name("pageNumber")
        intAdapter.toJson(writer, value_.pageNumber)
        writer.name("totalCount")
        intAdapter.toJson(writer, value_.totalCount)
        writer.name("countPerPage")
        intAdapter.toJson(writer, value_.countPerPage)
        writer.name("hasPrevious")
        booleanAdapter.toJson(writer, value_.hasPrevious)
        writer.name("hasNext")
        booleanAdapter.toJson(writer, value_.hasNext)
        writer.name("cursor")
        stringAdapter.toJson(writer, value_.cursor)
        writer.name("entries")
        listOfChatEntityAdapter.toJson(writer, value_.entries)
        writer.endObject()

    }
}
