/*
 * Reads and writes a location record as a JSON object with eight named fields. fromJson walks the
 * object once. It matches each name against the options table, decodes the value with the adapter
 * for its primitive type, and clears one bit of a mask for each field it sees. The mask then picks
 * either a direct constructor call, when every field arrived, or a reflective call that lets the
 * class fill defaults for the missing fields. toJson writes all eight fields in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReceiveLocationDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceiveLocationDetail>() {
  /**
   * The order of these names sets the when branch numbers in fromJson, so 0 is latitude and 7 is
   * stationaryStartTime. Reordering the names means renumbering the branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("latitude", "longitude",
      "horizontalAccuracy", "geoTime", "course", "status", "speed", "stationaryStartTime")

  private val doubleAdapter: JsonAdapter<Double> =
      moshi.adapter(Double::class.javaPrimitiveType, emptySet(), "latitude")

  private val floatAdapter: JsonAdapter<Float> =
      moshi.adapter(Float::class.javaPrimitiveType, emptySet(), "horizontalAccuracy")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "geoTime")

  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "status")

  /**
   * Holds the defaults constructor after its first lookup, so later partial objects skip the
   * reflection search. It is volatile so that a value stored by one thread is visible to other
   * threads.
   */
  @Volatile
  private var constructorRef: Constructor<ReceiveLocationDetail>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ReceiveLocationDetail)"

  override fun fromJson(reader: JsonReader): ReceiveLocationDetail {
    var latitude: Double = 0.toDouble()
    var longitude: Double = 0.toDouble()
    var horizontalAccuracy: Float = 0.toFloat()
    var geoTime: Long = 0L
    var course: Float = 0.toFloat()
    var status: Int = 0
    var speed: Float = 0.toFloat()
    var stationaryStartTime: Long = 0L
    // Starts with all bits set, and each field read clears its own bit, from latitude 0x1 up to
    // stationaryStartTime 0x80. A low bit that is still set marks a field absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any field throws here instead of falling back to the default. A
          // repeated key just overwrites the earlier value.
          latitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          longitude = doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          horizontalAccuracy = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
              "horizontalAccuracy", "horizontalAccuracy", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          geoTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoTime", "geoTime",
              reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          course = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("course", "course",
              reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          speed = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed", "speed",
              reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          stationaryStartTime = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stationaryStartTime", "stationaryStartTime", reader)
          mask0 = mask0 and 0x80.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Equals 0xFFFFFF00 only when all eight low bits were cleared, that is, when every field was
    // present.
    return if (mask0 == 0xFFFFFF00.toInt()) {
      ReceiveLocationDetail(
          latitude = latitude,
          longitude = longitude,
          horizontalAccuracy = horizontalAccuracy,
          geoTime = geoTime,
          course = course,
          status = status,
          speed = speed,
          stationaryStartTime = stationaryStartTime
      )
    } else {
      // Looks up the constructor Kotlin uses for default arguments, which takes the eight fields,
      // an Int mask and a marker. For example, JSON with only latitude and longitude leaves mask0
      // at 0xFFFFFFFC, so the six bits still set tell that constructor to use the declared
      // defaults for the other fields.
      val localConstructor = this.constructorRef ?: ReceiveLocationDetail::class.java.getDeclaredConstructor(Double::class.javaPrimitiveType, Double::class.javaPrimitiveType, Float::class.javaPrimitiveType, Long::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          latitude,
          longitude,
          horizontalAccuracy,
          geoTime,
          course,
          status,
          speed,
          stationaryStartTime,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReceiveLocationDetail?) {
    if (value_ == null) {
      // Only non-null values are accepted; a null value throws NullPointerException instead of
      // writing JSON null.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every field is written, even one still at its default, so the output always carries all
    // eight names.
    writer.beginObject()
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("horizontalAccuracy")
    floatAdapter.toJson(writer, value_.horizontalAccuracy)
    writer.name("geoTime")
    longAdapter.toJson(writer, value_.geoTime)
    writer.name("course")
    floatAdapter.toJson(writer, value_.course)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("speed")
    floatAdapter.toJson(writer, value_.speed)
    writer.name("stationaryStartTime")
    longAdapter.toJson(writer, value_.stationaryStartTime)
    writer.endObject()
  }
}
