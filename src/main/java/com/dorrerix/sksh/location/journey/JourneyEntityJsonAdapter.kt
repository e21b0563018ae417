/*
 * Converts JourneyEntity to and from JSON objects keyed geoLocusInfo and locusStatistic,
 * delegating each list to an element adapter taken from the Moshi instance. Reading notes which
 * keys appeared in a bit mask, then passes the values plus mask to a defaults-aware constructor
 * found by reflection, so absent keys fall back to empty lists. Writing emits both keys, in the
 * same order.
 */
package com.dorrerix.sksh.location.journey

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.StatisticResponse
import java.lang.reflect.Constructor

class JourneyEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<JourneyEntity>() {
  /**
   * Key order fixes the indices selectName returns: 0 for geoLocusInfo, 1 for locusStatistic.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("geoLocusInfo",
      "locusStatistic")

  private val listOfGeoLocusInfoResponseAdapter: JsonAdapter<List<GeoLocusInfoResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GeoLocusInfoResponse::class.java),
      emptySet(), "geoLocusInfo")

  private val listOfStatisticResponseAdapter: JsonAdapter<List<StatisticResponse>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, StatisticResponse::class.java),
      emptySet(), "locusStatistic")

  /**
   * Cached constructor. It is volatile, so a lookup done on one thread is seen by others; a race
   * only repeats the reflective lookup.
   */
  @Volatile
  private var constructorRef: Constructor<JourneyEntity>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("JourneyEntity").append(')') }

  override fun fromJson(reader: JsonReader): JourneyEntity {
    var geoLocusInfo: List<GeoLocusInfoResponse>? = null
    var locusStatistic: List<StatisticResponse>? = null
    // Every bit starts set, meaning "use the default". Bit 0 is cleared when geoLocusInfo is read,
    // and bit 1 when locusStatistic is read. With only geoLocusInfo present the mask ends at
    // 0xfffffffe (-2), so locusStatistic gets its empty default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null here is rejected rather than treated as missing.
            geoLocusInfo = listOfGeoLocusInfoResponseAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("geoLocusInfo", "geoLocusInfo", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            locusStatistic = listOfStatisticResponseAdapter.fromJson(reader) ?: throw
                Util.unexpectedNull("locusStatistic", "locusStatistic", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()

    // Reflectively invoke the synthetic defaults constructor; the mask marks omitted properties.
    val localConstructorRef = this.constructorRef
        ?: JourneyEntity::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // The trailing null fills the DEFAULT_CONSTRUCTOR_MARKER parameter.
    return localConstructorRef.newInstance(
        geoLocusInfo,
        locusStatistic,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: JourneyEntity?) {
    // A null entity cannot be written directly; as the message says, it must be wrapped with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("geoLocusInfo")
    listOfGeoLocusInfoResponseAdapter.toJson(writer, value.geoLocusInfo)
    writer.name("locusStatistic")
    listOfStatisticResponseAdapter.toJson(writer, value.locusStatistic)
    writer.endObject()
  }
}
