/*
 * Converts StatisticList to and from a JSON object with the single key locusStatisticResponseList,
 * passing the array to a list adapter taken from Moshi for StatisticResponse elements. fromJson
 * uses one mask bit to track whether the key appeared; if it did not, a reflective constructor
 * lets the list default to empty. toJson always writes the key.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatisticListJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StatisticList>() {
  private val options: JsonReader.Options = JsonReader.Options.of("locusStatisticResponseList")

  private val listOfStatisticResponseAdapter: JsonAdapter<List<StatisticResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StatisticResponse::class.java),
      emptySet(), "locusStatisticResponseList")

  @Volatile
  private var constructorRef: Constructor<StatisticList>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StatisticList").append(')') }

  override  fun fromJson(reader: JsonReader): StatisticList {
    var locusStatisticResponseList: List<StatisticResponse>? = null
    // Bit 0 is cleared when the key is decoded; a JSON null for the list throws instead of
    // clearing it.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          locusStatisticResponseList = listOfStatisticResponseAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("locusStatisticResponseList", "locusStatisticResponseList",
              reader)
          mask = mask and 0xfffffffe.toInt()
        }
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {} leaves the mask at -1, so the reflective branch runs and the default empty
    // list is used, while {"locusStatisticResponseList":[]} clears bit 0 and takes the direct
    // path.
    if (mask == 0xfffffffe.toInt()) {
      return StatisticList(
        locusStatisticResponseList = locusStatisticResponseList!!
      )
    } else {
      // The constructor is looked up once and cached; it takes the list, the mask and a null
      // marker argument.
      val localConstructor: Constructor<StatisticList> = this.constructorRef ?:
          StatisticList::class.java.getDeclaredConstructor(List::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(locusStatisticResponseList, mask, null)
    }
  }

  override  fun toJson(writer: JsonWriter, value_: StatisticList?) {
    // Writing a null value throws; wrapping the adapter with nullSafe allows null.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("locusStatisticResponseList")
    listOfStatisticResponseAdapter.toJson(writer, value_.locusStatisticResponseList)
    writer.endObject()
  }
}
