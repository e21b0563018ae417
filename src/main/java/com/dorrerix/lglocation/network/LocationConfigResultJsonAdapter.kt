/*
 * Converts LocationConfigResult to and from a JSON object whose only recognised key, "sdkList",
 * holds an array of strings. A Moshi list adapter built once in the constructor parses and writes
 * that array. fromJson matches keys against a prebuilt options table and skips unknown ones. It
 * fails if sdkList is null or absent. toJson writes the single field.
 */
package com.dorrerix.lglocation.network

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

class LocationConfigResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<LocationConfigResult>() {
  private val options: JsonReader.Options = JsonReader.Options.of("sdkList")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "sdkList")

  public override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(")
      append("LocationConfigResult")
      append(')')
  }

  public override fun fromJson(reader: JsonReader): LocationConfigResult {
    var sdkList: List<String>? = null

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns 0 for "sdkList" and -1 for any other key. For {"sdkList":["a"],"x":1}
      // it keeps ["a"] and skips x. If the key repeats, the last value wins.
      when (reader.selectName(options)) {
        0 -> {
          // sdkList
          sdkList = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sdkList",
              "sdkList", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Reaching here without having read sdkList throws, so an empty object {} is rejected.
    return LocationConfigResult(
        sdkList = sdkList ?: throw Util.missingProperty("sdkList", "sdkList", reader)
    )
  }

  public override fun toJson(writer: JsonWriter, value_: LocationConfigResult?) {
    // Null values are refused here instead of being written as JSON null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("sdkList")
    listOfStringAdapter.toJson(writer, value_.sdkList)
    writer.endObject()
  }
}
