/*
 * Converts between JSON objects and ClientConfigResponse with Moshi, reading and writing eleven
 * named fields. fromJson matches each key against a fixed option list, parses its value with a
 * shared per-type adapter, and clears that key's bit in a presence mask. If every key appeared, it
 * calls the constructor directly. Otherwise it passes the mask to a default-argument constructor
 * found by reflection and cached in constructorRef. toJson writes all eleven fields in a fixed
 * order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientConfigResponseJsonAdapter(moshi: Moshi) : JsonAdapter<ClientConfigResponse>() {
  /**
   * Key order here fixes the index selectName returns, and so the when branch and mask bit of each
   * key: index n clears bit 1 shl n. Reordering the keys means keeping the branches and bits in
   * step.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pointDistance",
      "reportLocationInfo", "locusDateLocal", "powerReportPoint", "noPointReasonAndroid",
      "noPointReasonIosLp", "noPointReasonIos", "noPointTime", "noPointTimeNoLp",
      "noPointTimeAndroid", "lowSignalHorizontalAccuracy")

  /**
   * One adapter per value type is reused for every field of that type; for example, intAdapter
   * also reads noPointTime, noPointTimeNoLp, noPointTimeAndroid and lowSignalHorizontalAccuracy.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "pointDistance")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "reportLocationInfo")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "powerReportPoint")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "noPointReasonAndroid")

  /**
   * Cache for the default-argument constructor, filled on the first parse that misses a key. It is
   * volatile so other threads see the stored reference; concurrent first parses may each look it
   * up before one result is kept.
   */
  @Volatile
  private var constructorRef: Constructor<ClientConfigResponse>? = null

  /**
   * Capacity 42 equals the length of the produced text GeneratedJsonAdapter(ClientConfigResponse).
   */
  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ClientConfigResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): ClientConfigResponse {
    // Locals start at placeholder values. A missing key leaves its placeholder, which the default
    // path ignores because that key's mask bit stays set.
    var pointDistance: Int = 0
    var reportLocationInfo: Boolean = false
    var locusDateLocal: Boolean = false
    var powerReportPoint: Long = 0L
    var noPointReasonAndroid: String? = null
    var noPointReasonIosLp: String? = null
    var noPointReasonIos: String? = null
    var noPointTime: Int = 0
    var noPointTimeNoLp: Int = 0
    var noPointTimeAndroid: Int = 0
    var lowSignalHorizontalAccuracy: Int = 0
    // All 32 bits start set, meaning every field is still missing; only the low 11 bits are ever
    // cleared.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for any key throws the exception built by Util.unexpectedNull
          // rather than falling back to a default.
          pointDistance = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pointDistance",
              "pointDistance", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          reportLocationInfo = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("reportLocationInfo", "reportLocationInfo", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          locusDateLocal = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("locusDateLocal", "locusDateLocal", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          powerReportPoint = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("powerReportPoint", "powerReportPoint", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          noPointReasonAndroid = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("noPointReasonAndroid", "noPointReasonAndroid", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          noPointReasonIosLp = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("noPointReasonIosLp", "noPointReasonIosLp", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          noPointReasonIos = stringAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("noPointReasonIos", "noPointReasonIos", reader)
          mask0 = mask0 and 0x40.inv()
        }
        7 -> {
          noPointTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("noPointTime",
              "noPointTime", reader)
          mask0 = mask0 and 0x80.inv()
        }
        8 -> {
          noPointTimeNoLp = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("noPointTimeNoLp", "noPointTimeNoLp", reader)
          mask0 = mask0 and 0x100.inv()
        }
        9 -> {
          noPointTimeAndroid = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("noPointTimeAndroid", "noPointTimeAndroid", reader)
          mask0 = mask0 and 0x200.inv()
        }
        10 -> {
          lowSignalHorizontalAccuracy = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("lowSignalHorizontalAccuracy", "lowSignalHorizontalAccuracy",
              reader)
          mask0 = mask0 and 0x400.inv()
        }
        -1 -> {
          // Keys not in options give -1 and are skipped along with their whole value, so extra
          // fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffff800 is -1 with bits 0 to 10 cleared, meaning all eleven keys were read. For example,
    // a body with only pointDistance and noPointTime leaves mask0 at 0xffffff7e and takes the else
    // path.
    return if (mask0 == 0xfffff800.toInt()) {
      // These !! cannot fail, because each string was assigned from a non-null parse before its
      // bit was cleared.
      ClientConfigResponse(
        pointDistance = pointDistance,
        reportLocationInfo = reportLocationInfo,
        locusDateLocal = locusDateLocal,
        powerReportPoint = powerReportPoint,
        noPointReasonAndroid = noPointReasonAndroid!!,
        noPointReasonIosLp = noPointReasonIosLp!!,
        noPointReasonIos = noPointReasonIos!!,
        noPointTime = noPointTime,
        noPointTimeNoLp = noPointTimeNoLp,
        noPointTimeAndroid = noPointTimeAndroid,
        lowSignalHorizontalAccuracy = lowSignalHorizontalAccuracy
      )
    } else {
      // Parameter types mirror the eleven properties, followed by an Int for the mask and the
      // marker type, matching Kotlin's default-argument constructor shape.
      val localConstructor: Constructor<ClientConfigResponse> = this.constructorRef ?:
          ClientConfigResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Each mask bit still set makes that constructor substitute the property's declared default
      // for the placeholder passed; the trailing null fills the marker slot.
      localConstructor.newInstance(
          pointDistance,
          reportLocationInfo,
          locusDateLocal,
          powerReportPoint,
          noPointReasonAndroid,
          noPointReasonIosLp,
          noPointReasonIos,
          noPointTime,
          noPointTimeNoLp,
          noPointTimeAndroid,
          lowSignalHorizontalAccuracy,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClientConfigResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written, including ones equal to their defaults, so the output always
    // carries all eleven keys.
    writer.beginObject()
    writer.name("pointDistance")
    intAdapter.toJson(writer, value_.pointDistance)
    writer.name("reportLocationInfo")
    booleanAdapter.toJson(writer, value_.reportLocationInfo)
    writer.name("locusDateLocal")
    booleanAdapter.toJson(writer, value_.locusDateLocal)
    writer.name("powerReportPoint")
    longAdapter.toJson(writer, value_.powerReportPoint)
    writer.name("noPointReasonAndroid")
    stringAdapter.toJson(writer, value_.noPointReasonAndroid)
    writer.name("noPointReasonIosLp")
    stringAdapter.toJson(writer, value_.noPointReasonIosLp)
    writer.name("noPointReasonIos")
    stringAdapter.toJson(writer, value_.noPointReasonIos)
    writer.name("noPointTime")
    intAdapter.toJson(writer, value_.noPointTime)
    writer.name("noPointTimeNoLp")
    intAdapter.toJson(writer, value_.noPointTimeNoLp)
    writer.name("noPointTimeAndroid")
    intAdapter.toJson(writer, value_.noPointTimeAndroid)
    writer.name("lowSignalHorizontalAccuracy")
    intAdapter.toJson(writer, value_.lowSignalHorizontalAccuracy)
    writer.endObject()
  }
}
