/*
 * Moshi adapter that converts MonitorConfig to and from a JSON object. fromJson matches keys by
 * position in a fixed name list and records which of the eight properties appeared in a bit mask.
 * It then calls the primary constructor when all eight were present, or Kotlin's synthetic
 * defaults constructor so that absent keys take their declared defaults. toJson writes all eight
 * properties in declaration order.
 */
package com.dorrerix.lglocation.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MonitorConfigJsonAdapter(moshi: Moshi) : JsonAdapter<MonitorConfig>() {
  /**
   * Indexes 0 to 7 here must match the when branches in fromJson; selectName returns -1 for any
   * other name.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("maxStorageCount",
      "minStorageCount", "requestCount", "requestValidRate", "storageRate", "retrySucRate",
      "retryFailCount", "minWeakSignalRetryCount")

  /**
   * One Int adapter serves all five Int properties, with no qualifier annotations.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "maxStorageCount")

  /**
   * Shared by the three Float properties.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "requestValidRate")

  @Volatile
  private var constructorRef: Constructor<MonitorConfig>? = null
  /**
   * Capacity 35 fits "GeneratedJsonAdapter(MonitorConfig)" exactly: 21 + 13 + 1 characters.
   */
  public override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MonitorConfig").append(')')
    }

  public override fun fromJson(reader: JsonReader): MonitorConfig {
    // These zero values reach the constructor only for absent keys, where the set mask bit makes
    // the declared default win.
    var maxStorageCount: Int? = 0
    var minStorageCount: Int? = 0
    var requestCount: Int? = 0
    var requestValidRate: Float? = 0f
    var storageRate: Float? = 0f
    var retrySucRate: Float? = 0f
    var retryFailCount: Int? = 0
    var minWeakSignalRetryCount: Int? = 0
    // All bits start set, and each key read clears its own bit, from bit 0 for maxStorageCount to
    // bit 7 for minWeakSignalRetryCount. A repeated key overwrites the value and leaves the bit
    // cleared.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        // Each branch rejects an explicit JSON null via Util.unexpectedNull, so null never falls
        // back to the default.
        0 -> {
          // maxStorageCount
          maxStorageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("maxStorageCount",
              "maxStorageCount", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          // minStorageCount
          minStorageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minStorageCount",
              "minStorageCount", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          // requestCount
          requestCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestCount",
              "requestCount", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          // requestValidRate
          requestValidRate = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestValidRate",
              "requestValidRate", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          // storageRate
          storageRate = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storageRate",
              "storageRate", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          // retrySucRate
          retrySucRate = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retrySucRate",
              "retrySucRate", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          // retryFailCount
          retryFailCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retryFailCount",
              "retryFailCount", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          // minWeakSignalRetryCount
          minWeakSignalRetryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("minWeakSignalRetryCount",
              "minWeakSignalRetryCount", reader)
          mask = mask and 0xffffff7f.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Values of unlisted keys are skipped, so extra fields do not make parsing fail.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 means bits 0 to 7 are all cleared, so every property was present and the defaults
    // constructor is not needed.
    if (mask == 0xffffff00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return MonitorConfig(
          maxStorageCount = maxStorageCount!!,
          minStorageCount = minStorageCount!!,
          requestCount = requestCount!!,
          requestValidRate = requestValidRate!!,
          storageRate = storageRate!!,
          retrySucRate = retrySucRate!!,
          retryFailCount = retryFailCount!!,
          minWeakSignalRetryCount = minWeakSignalRetryCount!!
      )
    }
    // The parameter types are the eight property types, the Int mask, and then the marker type
    // that Kotlin appends to defaults constructors.
    val localConstructor: Constructor<MonitorConfig> = this.constructorRef ?:
        MonitorConfig::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Float::class.javaPrimitiveType,
        Float::class.javaPrimitiveType, Float::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Set mask bits select defaults. For example, {"storageRate":0.5} clears only bit 4, giving
    // mask 0xffffffef, so storageRate becomes 0.5 and every other property takes its default, such
    // as maxStorageCount 100.
    return localConstructor.newInstance(
        maxStorageCount,
        minStorageCount,
        requestCount,
        requestValidRate,
        storageRate,
        retrySucRate,
        retryFailCount,
        minWeakSignalRetryCount,
        mask,
        null
    )
  }

  /**
   * Writes every key even when it equals its default, so the output read back through fromJson
   * takes the direct-constructor path.
   */
  public override fun toJson(writer: JsonWriter, value_: MonitorConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("maxStorageCount")
    intAdapter.toJson(writer, value_.maxStorageCount)
    writer.name("minStorageCount")
    intAdapter.toJson(writer, value_.minStorageCount)
    writer.name("requestCount")
    intAdapter.toJson(writer, value_.requestCount)
    writer.name("requestValidRate")
    floatAdapter.toJson(writer, value_.requestValidRate)
    writer.name("storageRate")
    floatAdapter.toJson(writer, value_.storageRate)
    writer.name("retrySucRate")
    floatAdapter.toJson(writer, value_.retrySucRate)
    writer.name("retryFailCount")
    intAdapter.toJson(writer, value_.retryFailCount)
    writer.name("minWeakSignalRetryCount")
    intAdapter.toJson(writer, value_.minWeakSignalRetryCount)
    writer.endObject()
  }
}
