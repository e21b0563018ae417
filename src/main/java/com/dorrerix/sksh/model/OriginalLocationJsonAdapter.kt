/*
 * Converts OriginalLocation objects to and from JSON objects with eleven named keys, using Moshi.
 * fromJson matches each key against options and reads its value through one of the shared per-type
 * adapters. It also clears that key's bit in mask, and the final mask decides between calling the
 * primary constructor directly and calling the cached default-argument constructor through
 * reflection. toJson writes all eleven keys through the same adapters, in the same order as
 * options.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OriginalLocationJsonAdapter(
  moshi: Moshi
) : JsonAdapter<OriginalLocation>() {
  /**
   * The index of each name here is both its case number in fromJson and the mask bit it clears.
   * Adding or reordering a name means changing the when branches and the 0xFFFFF800 check
   * together.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
      "altitude", "horizontalAccuracy", "geoTime", "status", "location", "commonLocation",
      "course", "userNetwork", "timeZone")

  /**
   * One adapter per value type is shared by every property of that type: doubleAdapter serves
   * latitude, longitude and altitude, floatAdapter serves horizontalAccuracy and course, and
   * stringAdapter serves location and timeZone.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "horizontalAccuracy")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "geoTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "status")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "location")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "commonLocation")

  /**
   * This is the only adapter whose null result is stored rather than rejected, so a JSON null for
   * userNetwork still counts as present and clears its bit.
   */
  private val nullableUserNetWorkInfoAdapter: JsonAdapter<UserNetWorkInfo?> =
      moshi.adapter(UserNetWorkInfo::class.java, emptySet(), "userNetwork")

  /**
   * Filled by the first fromJson call that finds a key missing, and reused after that. Two calls
   * racing on first use may each look it up, and the later write wins.
   */
  @Volatile
  private var constructorRef: Constructor<OriginalLocation>? = null

  /**
   * The capacity 38 is the exact length of the built text: 21 + 16 + 1 characters.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("OriginalLocation").append(')') }

  override fun fromJson(reader: JsonReader): OriginalLocation {
    // Primitive fields start with placeholder zeros so the reflective constructor never gets null
    // for a primitive parameter. A placeholder is ignored whenever its field's mask bit stays set.
    // location and timeZone start null because they are references.
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    var altitude: Double? = 0.0
    var horizontalAccuracy: Float? = 0f
    var geoTime: Long? = 0L
    var status: Int? = 0
    var location: String? = null
    var commonLocation: Boolean? = false
    var course: Float? = 0f
    var userNetwork: UserNetWorkInfo? = null
    var timeZone: String? = null
    // All 32 bits start set, and each key read clears its own bit, so any bit still set afterwards
    // marks a key that never appeared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated key is read again and its last value wins; clearing its bit a second time
      // changes nothing.
      when (reader.selectName(options)) {
        -1 -> {
          // An unknown key has both its name and its value consumed, so the reader stays aligned
          // on the next key.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for any non-nullable field throws at once instead of falling back to a
          // default.
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          mask = mask and 0x0001.inv()
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          mask = mask and 0x0002.inv()
        }
        2 -> {
          altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altitude",
              "altitude", reader)
          mask = mask and 0x0004.inv()
        }
        3 -> {
          horizontalAccuracy = floatAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("horizontalAccuracy", "horizontalAccuracy", reader)
          mask = mask and 0x0008.inv()
        }
        4 -> {
          geoTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoTime", "geoTime",
              reader)
          mask = mask and 0x0010.inv()
        }
        5 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask = mask and 0x0020.inv()
        }
        6 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask = mask and 0x0040.inv()
        }
        7 -> {
          commonLocation = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("commonLocation", "commonLocation", reader)
          mask = mask and 0x0080.inv()
        }
        8 -> {
          course = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course", "course",
              reader)
          mask = mask and 0x0100.inv()
        }
        9 -> {
          userNetwork = nullableUserNetWorkInfoAdapter.fromJson(reader)
          mask = mask and 0x0200.inv()
        }
        10 -> {
          timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZone",
              "timeZone", reader)
          mask = mask and 0x0400.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xFFFFF800 is -1 with bits 0 to 10 cleared, meaning all eleven keys were read. The !! calls
    // cannot fail on this path, because each variable was set from a non-null result. Example: an
    // object without geoTime leaves bit 4 set, giving 0xFFFFF810, and takes the reflective path.
    if (mask == 0xFFFFF800.toInt()) {
      // Every field was present, so the primary constructor can be called directly
      return OriginalLocation(
          latitude!!,
          longitude!!,
          altitude!!,
          horizontalAccuracy!!,
          geoTime!!,
          status!!,
          location!!,
          commonLocation!!,
          course!!,
          userNetwork,
          timeZone!!
      )
    }

    // Reflective access
    @Suppress("UNCHECKED_CAST") // Cache the reflective constructor
    val localConstructor: Constructor<OriginalLocation> = this.constructorRef ?:
        OriginalLocation::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
            Double::class.javaPrimitiveType, Double::class.javaPrimitiveType,
            Float::class.javaPrimitiveType, Long::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, String::class.java, Boolean::class.javaPrimitiveType,
            Float::class.javaPrimitiveType, UserNetWorkInfo::class.java, String::class.java,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
    // The default-argument constructor takes the eleven values, then mask, then null for the
    // marker parameter. For every set bit it uses that parameter's declared default instead of the
    // placeholder passed here.
    return localConstructor.newInstance(
        latitude,
        longitude,
        altitude,
        horizontalAccuracy,
        geoTime,
        status,
        location,
        commonLocation,
        course,
        userNetwork,
        timeZone,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: OriginalLocation?) {
    // This adapter cannot write null itself; a caller that needs JSON null must wrap it with
    // nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is always written, userNetwork included even when it is null, in the same order as
    // options.
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("altitude")
    doubleAdapter.toJson(writer, value.altitude)
    writer.name("horizontalAccuracy")
    floatAdapter.toJson(writer, value.horizontalAccuracy)
    writer.name("geoTime")
    longAdapter.toJson(writer, value.geoTime)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("commonLocation")
    booleanAdapter.toJson(writer, value.commonLocation)
    writer.name("course")
    floatAdapter.toJson(writer, value.course)
    writer.name("userNetwork")
    nullableUserNetWorkInfoAdapter.toJson(writer, value.userNetwork)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value.timeZone)
    writer.endObject()
  }
}
