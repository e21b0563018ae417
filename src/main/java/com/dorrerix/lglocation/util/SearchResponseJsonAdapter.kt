/*
 * Converts SearchResponse objects to and from JSON with Moshi, handling only the "data" key.
 * Reading walks the object once, passes the list to a nested list adapter and skips any other key.
 * Writing always emits the single "data" field through that same adapter.
 */
package com.dorrerix.lglocation.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

internal class SearchResponseJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SearchResponse>() {
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfSearchConfigEntityAdapter: JsonAdapter<List<SearchConfigEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, SearchConfigEntity::class.java),
            emptySet(), "data")

    public override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter").append('(').append("SearchResponse").append(')')
    }

    public override fun fromJson(reader: JsonReader): SearchResponse {
        var data_: List<SearchConfigEntity>? = null
        // Bit 0 starts set and is cleared once "data" is read, so the mask equals 0xfffffffe only
        // when the key appeared. A missing key leaves it at -1, which selects the no-argument
        // constructor.
        var _mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for "data" throws instead of falling back to the
                    // default.
                    data_ = listOfSearchConfigEntityAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("data_", "data", reader)
                    _mask0 = _mask0 and 0x1.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        return if (_mask0 == 0xfffffffe.toInt()) {
            SearchResponse(
                data_ as List<SearchConfigEntity>
            )
        } else {
            SearchResponse()
        }
    }

    public override fun toJson(writer: JsonWriter, value_: SearchResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfSearchConfigEntityAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
