/*
 * Converts GeoLocusPoint to and from JSON objects with Moshi, tracking which of its fourteen keys
 * were read so that missing ones fall back to the class's defaults. fromJson matches each key
 * against options by index and reads it through a per-type delegate adapter. It then clears the
 * matching bit in a mask. After the object ends it either calls the constructor directly or, when
 * any bit is still set, calls the reflective defaults constructor cached in constructorRef. toJson
 * writes all fourteen keys in the same order with the same delegates. The index order of options,
 * the when branches, the bit positions and the reflective argument list must all stay aligned.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GeoLocusPointJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GeoLocusPoint>() {
  /**
   * Index i of this list is both the branch number selectName returns in fromJson and the mask bit
   * cleared for that key, so inserting or reordering a name shifts both.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("altitude",
      "geoTime", "latitude", "course", "location", "locationCache", "longitude", "status",
      "horizontalAccuracy", "showNavigation", "commonLocation", "locationSource", "userNetwork",
      "timeZone")

  /**
   * Delegates are shared by every field of the same type; for example, doubleAdapter serves
   * altitude, latitude and longitude.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "altitude")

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
   * Filled lazily on the first incomplete object and reused afterwards; Volatile makes the cached
   * lookup visible across threads, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GeoLocusPoint>? = null

  public override fun toString(): String = "GeneratedJsonAdapter(GeoLocusPoint)"

  public override fun fromJson(reader: JsonReader): GeoLocusPoint {
    // These starting values reach the constructor only for keys that were absent, and then their
    // mask bits make the defaults constructor ignore them.
    var altitude: Double? = 0.0

    var geoTime: Long? = 0L

    var latitude: Double? = 0.0

    var course: Float? = 0F

    var location: String? = null

    var locationCache: String? = null

    var longitude: Double? = 0.0

    var status: Int? = 0

    var horizontalAccuracy: Float? = 0F

    var showNavigation: Boolean? = false

    var commonLocation: Boolean? = false

    var locationSource: Int? = 0

    var userNetwork: UserNetWorkInfo? = null

    var timeZone: String? = null

    // Starts with all 32 bits set; bit i is cleared when key i of options is read, so a bit that
    // is still set means that key was absent and its default is wanted.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // Unknown keys give -1; a key repeated in the input is read again and the later value wins,
      // with its bit already clear.
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any key throws instead of using the default; only a missing key falls
          // back.
          altitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("altitude",
              "altitude", reader)
          // Clears bit 0; after altitude and geoTime are both read the mask is 0xfffffffc.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          geoTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoTime", "geoTime",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          course = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course", "course",
              reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          location = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("location",
              "location", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          locationCache = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationCache",
              "locationCache", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          horizontalAccuracy = floatAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("horizontalAccuracy", "horizontalAccuracy", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          showNavigation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showNavigation",
              "showNavigation", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          commonLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("commonLocation",
              "commonLocation", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
        11 -> {
          locationSource = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationSource",
              "locationSource", reader)
          mask0 = mask0 and 0xfffff7ff.toInt()
        }
        12 -> {
          userNetwork = userNetWorkInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userNetwork",
              "userNetwork", reader)
          mask0 = mask0 and 0xffffefff.toInt()
        }
        13 -> {
          timeZone = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeZone",
              "timeZone", reader)
          mask0 = mask0 and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Skipping both the name and its value leaves the reader at the next key, nested values
          // included.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffc000 has only the low 14 bits clear, so equality means every key was present; the !!
    // casts cannot fail here because each read either assigned a non-null value or threw.
    if (mask0 == 0xffffc000.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GeoLocusPoint(
          altitude = altitude!!,
          geoTime = geoTime!!,
          latitude = latitude!!,
          course = course!!,
          location = location!!,
          locationCache = locationCache!!,
          longitude = longitude!!,
          status = status!!,
          horizontalAccuracy = horizontalAccuracy!!,
          showNavigation = showNavigation!!,
          commonLocation = commonLocation!!,
          locationSource = locationSource!!,
          userNetwork = userNetwork!!,
          timeZone = timeZone!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GeoLocusPoint> = this.constructorRef ?:
          GeoLocusPoint::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, Double::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, String::class.java, String::class.java,
          Double::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Float::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          UserNetWorkInfo::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // The mask travels as the extra Int parameter. For example, if only location and timeZone
      // were missing, bits 4 and 13 stay set (mask 0xffffe010), so the class's own defaults
      // replace those two arguments. The trailing null fills the marker parameter.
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
          timeZone,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  /**
   * Writes every field unconditionally, so the output always holds all fourteen keys in options
   * order and reads back through the direct-constructor path.
   */
  public override fun toJson(writer: JsonWriter, value_: GeoLocusPoint?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("altitude")
    doubleAdapter.toJson(writer, value_.altitude)
    writer.name("geoTime")
    longAdapter.toJson(writer, value_.geoTime)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("course")
    floatAdapter.toJson(writer, value_.course)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("locationCache")
    stringAdapter.toJson(writer, value_.locationCache)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("horizontalAccuracy")
    floatAdapter.toJson(writer, value_.horizontalAccuracy)
    writer.name("showNavigation")
    booleanAdapter.toJson(writer, value_.showNavigation)
    writer.name("commonLocation")
    booleanAdapter.toJson(writer, value_.commonLocation)
    writer.name("locationSource")
    intAdapter.toJson(writer, value_.locationSource)
    writer.name("userNetwork")
    userNetWorkInfoAdapter.toJson(writer, value_.userNetwork)
    writer.name("timeZone")
    stringAdapter.toJson(writer, value_.timeZone)
    writer.endObject()
  }
}
