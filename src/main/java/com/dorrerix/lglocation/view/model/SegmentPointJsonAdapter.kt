/*
 * Converts SegmentPoint to and from JSON with Moshi, delegating each primitive, string and nested
 * UserNetWorkInfo value to an adapter obtained once from the Moshi instance. fromJson accepts
 * names in any order, records which of the thirteen fields appeared in a bit mask, and then picks
 * between the plain constructor and a reflective call that lets Kotlin fill in defaults. toJson
 * writes all thirteen fields, so JSON produced here reads back through the direct-constructor
 * path.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SegmentPointJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SegmentPoint>() {
  @Volatile
  private var constructorRef: Constructor<SegmentPoint>? = null

  /**
   * selectName returns a name's index in this list, so this order must match the when branches in
   * fromJson and the mask bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("altitude", "geoTime", "latitude", "course", "location", "locationCache", "longitude", "status", "horizontalAccuracy", "showNavigation", "commonLocation", "locationSource", "userNetwork")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "altitude")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "geoTime")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "course")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "location")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "showNavigation")

  private val userNetWorkInfoAdapter: JsonAdapter<UserNetWorkInfo> =
      moshi.adapter(UserNetWorkInfo::class.java, emptySet(), "userNetwork")

  /**
   * The capacity of 34 is the exact length of the resulting text,
   * GeneratedJsonAdapter(SegmentPoint).
   */
  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("SegmentPoint").append(')') }

  /**
   * Locals start at type zeros rather than the class defaults; a local is only used as a real
   * value when its field appeared, because absent fields are left to the constructor's defaults.
   */
  override fun fromJson(reader: JsonReader): SegmentPoint {
    var altitude: Double = 0.0
    var geoTime: Long = 0L
    var latitude: Double = 0.0
    var course: Float = 0F
    var location: String? = null
    var locationCache: String? = null
    var longitude: Double = 0.0
    var status: Int = 0
    var horizontalAccuracy: Float = 0f
    var showNavigation: Boolean = false
    var commonLocation: Boolean = false
    var locationSource: Int = 0
    var userNetwork: UserNetWorkInfo? = null
    // -1 has every bit set; bit n is cleared when the field at options index n is read, so a bit
    // that is still set marks an absent field.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws through Util.unexpectedNull instead of falling back
          // to the default, and a repeated name just overwrites the earlier value.
          altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altitude",
              "altitude", reader)
          mask = mask and (1 shl 0).inv()
        }
        1 -> {
          geoTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoTime", "geoTime",
              reader)
          mask = mask and (1 shl 1).inv()
        }
        2 -> {
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          mask = mask and (1 shl 2).inv()
        }
        3 -> {
          course = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course", "course",
              reader)
          mask = mask and (1 shl 3).inv()
        }
        4 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask = mask and (1 shl 4).inv()
        }
        5 -> {
          locationCache = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationCache",
              "locationCache", reader)
          mask = mask and (1 shl 5).inv()
        }
        6 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          mask = mask and (1 shl 6).inv()
        }
        7 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask = mask and (1 shl 7).inv()
        }
        8 -> {
          horizontalAccuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("horizontalAccuracy",
              "horizontalAccuracy", reader)
          mask = mask and (1 shl 8).inv()
        }
        9 -> {
          showNavigation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showNavigation",
              "showNavigation", reader)
          mask = mask and (1 shl 9).inv()
        }
        10 -> {
          commonLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commonLocation",
              "commonLocation", reader)
          mask = mask and (1 shl 10).inv()
        }
        11 -> {
          locationSource = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationSource",
              "locationSource", reader)
          mask = mask and (1 shl 11).inv()
        }
        12 -> {
          userNetwork = userNetWorkInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNetwork",
              "userNetwork", reader)
          mask = mask and (1 shl 12).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffe000 is the mask with exactly the low 13 bits cleared, so this holds only when all
    // thirteen fields were read; location, locationCache and userNetwork are then non-null, since
    // a null would have thrown, and the casts succeed.
    if (mask == 0xffffe000.toInt()) {
      return SegmentPoint(
          altitude = altitude,
          geoTime = geoTime,
          latitude = latitude,
          course = course,
          location = location as String,
          locationCache = locationCache as String,
          longitude = longitude,
          status = status,
          horizontalAccuracy = horizontalAccuracy,
          showNavigation = showNavigation,
          commonLocation = commonLocation,
          locationSource = locationSource,
          userNetwork = userNetwork as UserNetWorkInfo,
      )
    } else {
      // Otherwise the synthetic constructor takes the values plus the mask and a marker, and each
      // field whose bit is still set gets its declared default. For example, JSON with only
      // latitude and longitude clears bits 2 and 6, and locationSource ends up -1 from the class
      // default rather than the local 0.
      val localConstructor: Constructor<SegmentPoint> = this.constructorRef ?:
          SegmentPoint::class.java.getDeclaredConstructor(Double::class.java, Long::class.java,
          Double::class.java, Float::class.java, String::class.java, String::class.java,
          Double::class.java, Int::class.java, Float::class.java, Boolean::class.java,
          Boolean::class.java, Int::class.java, UserNetWorkInfo::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask is passed unchanged so the constructor knows which arguments to ignore, and null
      // fills the trailing marker parameter.
      return localConstructor.newInstance(
          altitude,
          geoTime,
          latitude,
          course,
          location,
          locationCache,
          longitude,
          status,
          horizontalAccuracy,
          showNavigation,
          commonLocation,
          locationSource,
          userNetwork,
          mask,
          null,
      )
    }
  }

  /**
   * Accepts non-null values only: a null throws NullPointerException, and the adapter has to be
   * wrapped with nullSafe to write nulls.
   */
  override fun toJson(writer: JsonWriter, value: SegmentPoint?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Fields are written in the same order as the options list, with the nested userNetwork handed
    // to its own adapter.
    writer.beginObject()
    writer.name("altitude")
    doubleAdapter.toJson(writer, value.altitude)
    writer.name("geoTime")
    longAdapter.toJson(writer, value.geoTime)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)
    writer.name("course")
    floatAdapter.toJson(writer, value.course)
    writer.name("location")
    stringAdapter.toJson(writer, value.location)
    writer.name("locationCache")
    stringAdapter.toJson(writer, value.locationCache)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)
    writer.name("status")
    intAdapter.toJson(writer, value.status)
    writer.name("horizontalAccuracy")
    floatAdapter.toJson(writer, value.horizontalAccuracy)
    writer.name("showNavigation")
    booleanAdapter.toJson(writer, value.showNavigation)
    writer.name("commonLocation")
    booleanAdapter.toJson(writer, value.commonLocation)
    writer.name("locationSource")
    intAdapter.toJson(writer, value.locationSource)
    writer.name("userNetwork")
    userNetWorkInfoAdapter.toJson(writer, value.userNetwork)
    writer.endObject()
  }
}
