/*
 * Reads and writes SearchConfigEntity as a JSON object with keys sort and name using Moshi.
 * fromJson matches keys by their position in options, skips unknown ones and records in a bit mask
 * which fields were seen. When both are present it calls the normal constructor; otherwise the
 * Kotlin defaults constructor fills the missing ones. toJson writes both fields in the same order
 * each time.
 */
package com.dorrerix.lglocation.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SearchConfigEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SearchConfigEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("sort", "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "sort")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "name")

    /**
     * Cached defaults constructor; a race between threads only looks it up twice.
     */
    @Volatile
    private var constructorRef: Constructor<SearchConfigEntity>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SearchConfigEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): SearchConfigEntity {
        var sort: Int? = 0
        var name: String? = null
        // All bits start set; bit 0 is cleared when sort is read and bit 1 when name is read, and
        // a set bit tells the defaults constructor to use that parameter's default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws rather than falling back to the default.
                    sort = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sort", "sort", reader)
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
                    mask0 = mask0 and 2.inv()
                }
            }
        }
        reader.endObject()
        
        // -1 with bits 0 and 1 cleared is -4; for {"name":"a"} the mask is -3, so sort takes its
        // default.
        if (mask0 == -4) {
            // All parameters present
            return SearchConfigEntity(
                sort = sort!!,
                name = name!!
            )
        }
        // Fall back to the defaults constructor if some parameters are missing
        val localConstructor: Constructor<SearchConfigEntity> = this.constructorRef ?:
                SearchConfigEntity::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        return localConstructor.newInstance(sort, name, mask0, null)
    }

    override fun toJson(writer: JsonWriter, value_: SearchConfigEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sort")
        intAdapter.toJson(writer, value_.sort)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.endObject()
    }
}
