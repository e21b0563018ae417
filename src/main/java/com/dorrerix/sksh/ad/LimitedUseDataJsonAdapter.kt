/*
 * Reads and writes LimitedUseData as a JSON object with Moshi, one key per property. fromJson
 * walks the object's keys and matches them against a fixed option list. It records in a bitmask
 * which properties were present and lets the data class defaults fill in the rest. toJson always
 * writes all nine keys in declaration order. Adapters for Boolean, Int and Long are looked up once
 * from the Moshi instance at construction and shared by every field of that type.
 */
package com.dorrerix.sksh.ad

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LimitedUseDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LimitedUseData>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the when
   * branches in fromJson (0 is pauseUse through 8 is lookStaticTime).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pauseUse",
      "videoTimes", "adVideoCount", "timeInterval", "stayTime", "dayTime", "dialogPopTimes",
      "pauseTime", "lookStaticTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "pauseUse")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "videoTimes")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "stayTime")

  /**
   * Cached reflective constructor. It is looked up on the first read that lacks a key and reused
   * afterwards.
   */
  @Volatile
  private var constructorRef: Constructor<LimitedUseData>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LimitedUseData").append(')') }

  override fun fromJson(reader: JsonReader): LimitedUseData {
    // Starts with every bit set; each key read clears its own bit (pauseUse is 0x01,
    // lookStaticTime is 0x100). A bit still set among the low nine therefore means that property
    // was absent.
    var mask0 = -1
    // These starting values are only placeholders: a property whose key is absent gets the class
    // default through the mask, never these values.
    var pauseUse: Boolean? = false
    var videoTimes: Int? = 0
    var adVideoCount: Int? = 0
    var timeInterval: Int? = 0
    var stayTime: Long? = 0L
    var dayTime: Long? = 0L
    var dialogPopTimes: Int? = 0
    var pauseTime: Int? = 0
    var lookStaticTime: Int? = 0
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Together these discard the unknown key and its whole value, including any nested
          // object or array.
          reader.skipValue()
        }
        0 -> {
          // A JSON null for a property raises through Util.unexpectedNull instead of being stored.
          pauseUse = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pauseUse", "pauseUse", reader)
          mask0 = mask0 and 0x01.inv()
        }
        1 -> {
          videoTimes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("videoTimes", "videoTimes", reader)
          mask0 = mask0 and 0x02.inv()
        }
        2 -> {
          adVideoCount = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("adVideoCount", "adVideoCount", reader)
          mask0 = mask0 and 0x04.inv()
        }
        3 -> {
          timeInterval = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("timeInterval", "timeInterval", reader)
          mask0 = mask0 and 0x08.inv()
        }
        4 -> {
          stayTime = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("stayTime", "stayTime", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          dayTime = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("dayTime", "dayTime", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          dialogPopTimes = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("dialogPopTimes", "dialogPopTimes", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          pauseTime = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("pauseTime", "pauseTime", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          lookStaticTime = intAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("lookStaticTime", "lookStaticTime", reader)
          mask0 = mask0 and 0x100.inv()
        }
      }
    }
    reader.endObject()
    // Equal only when all nine low bits are cleared. -1 with 0x1FF removed is 0xfffffe00, so every
    // key was present and no default is needed.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return LimitedUseData(
        pauseUse = pauseUse as Boolean,
        videoTimes = videoTimes as Int,
        adVideoCount = adVideoCount as Int,
        timeInterval = timeInterval as Int,
        stayTime = stayTime as Long,
        dayTime = dayTime as Long,
        dialogPopTimes = dialogPopTimes as Int,
        pauseTime = pauseTime as Int,
        lookStaticTime = lookStaticTime as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      var localConstructor = this.constructorRef
      if (localConstructor == null) {
        // The parameter list is the nine property types, then an Int mask, then the marker type,
        // matching the order of the newInstance arguments below.
        localConstructor = LimitedUseData::class.java.getDeclaredConstructor(Boolean::class.java,
            Int::class.java, Int::class.java, Int::class.java, Long::class.java, Long::class.java,
            Int::class.java, Int::class.java, Int::class.java, Int::class.java,
            Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Example: for {"videoTimes":3} the mask is -1 with only 0x02 cleared. The constructor
      // therefore uses defaults for the other eight, giving pauseUse true, adVideoCount 4,
      // timeInterval 600 and pauseTime 3600 alongside videoTimes 3.
      return localConstructor.newInstance(
          pauseUse,
          videoTimes,
          adVideoCount,
          timeInterval,
          stayTime,
          dayTime,
          dialogPopTimes,
          pauseTime,
          lookStaticTime,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LimitedUseData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("pauseUse")
    booleanAdapter.toJson(writer, value_.pauseUse)
    writer.name("videoTimes")
    intAdapter.toJson(writer, value_.videoTimes)
    writer.name("adVideoCount")
    intAdapter.toJson(writer, value_.adVideoCount)
    writer.name("timeInterval")
    intAdapter.toJson(writer, value_.timeInterval)
    writer.name("stayTime")
    longAdapter.toJson(writer, value_.stayTime)
    writer.name("dayTime")
    longAdapter.toJson(writer, value_.dayTime)
    writer.name("dialogPopTimes")
    intAdapter.toJson(writer, value_.dialogPopTimes)
    writer.name("pauseTime")
    intAdapter.toJson(writer, value_.pauseTime)
    writer.name("lookStaticTime")
    intAdapter.toJson(writer, value_.lookStaticTime)
    writer.endObject()
  }
}
