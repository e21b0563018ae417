/*
 * Converts FriendLocationEntity to and from a JSON object with eleven named members, using one
 * shared Moshi adapter per value type. Reading matches each name in the object against a fixed
 * option list. It stores each value in a local variable and clears one bit per member it sees in a
 * mask. When every member appeared, the entity is built with its ordinary constructor. Otherwise
 * the mask goes to the Kotlin default-argument constructor, which is found by reflection and
 * cached, so absent members take the data class defaults. Writing always emits all eleven members
 * in a fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class FriendLocationEntityJsonAdapter(moshi: Moshi) : JsonAdapter<FriendLocationEntity>() {

  /**
   * Position in this list is what selectName returns, so it fixes both the when branch and the
   * mask bit: the name at index i clears bit 2^i, e.g. city at index 4 clears 16.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("geoTime",
      "activity",
      "province",
      "stayDuration",
      "city",
      "district",
      "latitude",
      "course",
      "location",
      "longitude",
      "status")

  /**
   * Each value-type adapter is shared by every member of that type, e.g. intAdapter reads
   * activity, stayDuration and status.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "geoTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "activity")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "province")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
      emptySet(), "latitude")

  @Volatile
  private var constructorRef: Constructor<FriendLocationEntity>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("FriendLocationEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): FriendLocationEntity {
    // Locals start at placeholders: zeros for primitives and null for strings. They reach a
    // constructor only on the reflective path, which ignores any argument whose mask bit is still
    // set.
    var geoTime: Long? = 0L
    var activity: Int? = 0
    var province: String? = null
    var stayDuration: Int? = 0
    var city: String? = null
    var district: String? = null
    var latitude: Double? = 0.0
    var course: Double? = 0.0
    var location: String? = null
    var longitude: Double? = 0.0
    var status: Int? = 0
    // All bits start set; a set low bit means that member was absent and must take its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // A repeated name overwrites the earlier value, and its bit is simply cleared again.
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          geoTime = longAdapter.fromJson(reader)
          // An explicit JSON null is rejected with an exception rather than falling back to the
          // default, and the same holds for every member below.
          if (geoTime == null) {
            throw Util.unexpectedNull("geoTime", "geoTime", reader)
          }
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          activity = intAdapter.fromJson(reader)
          if (activity == null) {
            throw Util.unexpectedNull("activity", "activity", reader)
          }
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          province = stringAdapter.fromJson(reader)
          if (province == null) {
            throw Util.unexpectedNull("province", "province", reader)
          }
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          stayDuration = intAdapter.fromJson(reader)
          if (stayDuration == null) {
            throw Util.unexpectedNull("stayDuration", "stayDuration", reader)
          }
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          city = stringAdapter.fromJson(reader)
          if (city == null) {
            throw Util.unexpectedNull("city", "city", reader)
          }
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          district = stringAdapter.fromJson(reader)
          if (district == null) {
            throw Util.unexpectedNull("district", "district", reader)
          }
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          latitude = doubleAdapter.fromJson(reader)
          if (latitude == null) {
            throw Util.unexpectedNull("latitude", "latitude", reader)
          }
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          course = doubleAdapter.fromJson(reader)
          if (course == null) {
            throw Util.unexpectedNull("course", "course", reader)
          }
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          location = stringAdapter.fromJson(reader)
          if (location == null) {
            throw Util.unexpectedNull("location", "location", reader)
          }
          mask0 = mask0 and (256.inv())
        }
        9 -> {
          longitude = doubleAdapter.fromJson(reader)
          if (longitude == null) {
            throw Util.unexpectedNull("longitude", "longitude", reader)
          }
          mask0 = mask0 and (512.inv())
        }
        10 -> {
          status = intAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and (1024.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffff800 has only the low eleven bits clear, which means all eleven members were read and
    // no defaults are needed.
    if (mask0 == 0xfffff800.toInt()) {
      return FriendLocationEntity(
          geoTime = geoTime!!,
          activity = activity!!,
          province = province!!,
          stayDuration = stayDuration!!,
          city = city!!,
          district = district!!,
          latitude = latitude!!,
          course = course!!,
          location = location!!,
          longitude = longitude!!,
          status = status!!
      )
    } else {
      // The default-argument constructor takes the eleven values, an Int mask and a marker
      // argument; e.g. input holding only geoTime and city leaves mask0 as 0xFFFFFFEE, so the nine
      // other members get their defaults.
      val localConstructor: Constructor<FriendLocationEntity> = constructorRef ?:
          FriendLocationEntity::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Double::class.javaPrimitiveType,
          Double::class.javaPrimitiveType,
          String::class.java,
          Double::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER
          )
          .apply {
          constructorRef = this
      }
      return localConstructor.newInstance(
          geoTime,
          activity,
          province,
          stayDuration,
          city,
          district,
          latitude,
          course,
          location,
          longitude,
          status,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: FriendLocationEntity?) {
    // Null is refused here; writing a nullable value needs nullSafe() around this adapter.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("geoTime")
    longAdapter.toJson(writer, value_.geoTime)
    writer.name("activity")
    intAdapter.toJson(writer, value_.activity)
    writer.name("province")
    stringAdapter.toJson(writer, value_.province)
    writer.name("stayDuration")
    intAdapter.toJson(writer, value_.stayDuration)
    writer.name("city")
    stringAdapter.toJson(writer, value_.city)
    writer.name("district")
    stringAdapter.toJson(writer, value_.district)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("course")
    doubleAdapter.toJson(writer, value_.course)
    writer.name("location")
    stringAdapter.toJson(writer, value_.location)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
  }
}
