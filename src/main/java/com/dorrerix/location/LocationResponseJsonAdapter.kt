/*
 * Converts LocationResponse to and from JSON objects through Moshi, handing each field to a
 * per-type adapter obtained once when this adapter is built. Reading matches keys against a fixed
 * option list and records in a bit mask which defaulted fields appeared. It then calls either the
 * plain constructor or a reflective one that fills in the absent defaults. Writing always emits
 * all three keys in a fixed order. The reflective constructor is looked up on first need and
 * cached for later reads.
 */
package com.dorrerix.location

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationResponseJsonAdapter(moshi: Moshi) : JsonAdapter<LocationResponse>() {

  /**
   * Key order fixes the indices selectName returns: 0 for relationViewing, 1 for
   * stationaryStartTime and 2 for stationaryAddress.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("relationViewing", "stationaryStartTime",
      "stationaryAddress")

  private val booleanAdapter: JsonAdapter<Boolean> =
      moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "relationViewing")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "stationaryStartTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "stationaryAddress")

  /**
   * Concurrent reads may each look the constructor up, but every one stores the same constructor,
   * so the cache stays consistent.
   */
  @Volatile
  private var constructorRef: Constructor<LocationResponse>? = null

  override fun fromJson(reader: JsonReader): LocationResponse {
    var mask0 = -1
    var relationViewing: Boolean? = null
    // Starts at 0 rather than null so that an absent value can still be passed to the primitive
    // long parameter of the reflective constructor.
    var stationaryStartTime: Long? = 0
    var stationaryAddress: String? = null
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are dropped together with their values.
          reader.skipName()
          reader.skipValue()
        }
        // An explicit JSON null throws here, while an absent key is only reported when the object
        // is built.
        0 -> relationViewing = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
            "relationViewing", "relationViewing", reader)
        1 -> {
          stationaryStartTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "stationaryStartTime", "stationaryStartTime", reader)
          // $mask is inverted
          mask0 = mask0 and 2.inv()
        }
        2 -> {
          stationaryAddress = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "stationaryAddress", "stationaryAddress", reader)
          // $mask is inverted
          mask0 = mask0 and 4.inv()
        }
      }
    }
    reader.endObject()
    // Starting from -1, clearing bits 2 and 4 gives -7, so this holds only when both defaulted
    // keys were read. For example, JSON with only relationViewing leaves the mask at -1 and takes
    // the reflective path.
    if (mask0 == -7) {
      return LocationResponse(
          relationViewing = relationViewing ?: throw Util.missingProperty("relationViewing",
              "relationViewing", reader),
          stationaryStartTime = stationaryStartTime!!,
          stationaryAddress = stationaryAddress!!
      )
    } else {
      val localConstructorRef = this.constructorRef
      val constructorToUse: Constructor<LocationResponse>
      if (localConstructorRef == null) {
        constructorToUse = LocationResponse::class.java.getDeclaredConstructor(Boolean::class.java,
            Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = constructorToUse
      } else {
        constructorToUse = localConstructorRef
      }
      // Set bits in the mask tell the constructor to substitute its defaults, so the 0 and null
      // passed for absent fields are not kept; the trailing null fills the marker parameter.
      return constructorToUse.newInstance(
          relationViewing ?: throw Util.missingProperty("relationViewing", "relationViewing",
              reader), stationaryStartTime, stationaryAddress,
          mask0,
          null
          )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LocationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("relationViewing")
    booleanAdapter.toJson(writer, value_.relationViewing)
    writer.name("stationaryStartTime")
    longAdapter.toJson(writer, value_.stationaryStartTime)
    writer.name("stationaryAddress")
    stringAdapter.toJson(writer, value_.stationaryAddress)
    writer.endObject()
  }

  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("LocationResponse").append(')')
    }
}
