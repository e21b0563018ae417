/*
 * Converts ClientConfig to and from a JSON object with one key per property. fromJson reads keys
 * in any order into local variables, skips unknown keys, and clears one bit of a mask for each
 * property it sees. When all seven were seen it calls the ordinary constructor. Otherwise it
 * calls, through reflection, Kotlin's constructor that fills in declared defaults for the bits
 * still set. toJson writes every property back, and the reflective constructor is looked up once
 * and cached in constructorRef.
 */
package com.dorrerix.sksh.home.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ClientConfigJsonAdapter(moshi: Moshi) : JsonAdapter<ClientConfig>() {
  /**
   * Key order fixes the indexes selectName returns: indexes 0 to 6 match the when branches below
   * and the mask bit each branch clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("reportLocationInfo", "pointDistance", "locusDateLocal", "powerReportPoint", "attentionInterval", "checkAttentionInterval", "enablePolling")

  /**
   * One adapter, looked up once, is shared by all three Boolean properties.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "reportLocationInfo")

  /**
   * One adapter, looked up once, is shared by all four Int properties.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
      emptySet(), "pointDistance")

  @Volatile
  private var constructorRef: Constructor<ClientConfig>? = null

  override fun fromJson(reader: JsonReader): ClientConfig {
    var reportLocationInfo: Boolean = false
    var pointDistance: Int = 0
    var locusDateLocal: Boolean = false
    var powerReportPoint: Int = 0
    var attentionInterval: Int = 0
    var checkAttentionInterval: Int = 0
    var enablePolling: Boolean = false
    // Each cleared bit marks a property that was present in the JSON
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values instead of failing the parse.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than keeping the default. A repeated key
          // overwrites the earlier value, and clearing the same bit again changes nothing.
          reportLocationInfo = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("reportLocationInfo", "reportLocationInfo", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          pointDistance = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("pointDistance", "pointDistance", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          locusDateLocal = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("locusDateLocal", "locusDateLocal", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          powerReportPoint = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("powerReportPoint", "powerReportPoint", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          attentionInterval = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("attentionInterval", "attentionInterval", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          checkAttentionInterval = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("checkAttentionInterval", "checkAttentionInterval", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          enablePolling = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("enablePolling", "enablePolling", reader)
          mask = mask and 0xffffffbf.toInt()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has bits 0 to 6 clear, which means every key appeared. For example, JSON with
    // only pointDistance leaves the mask at 0xfffffffd and takes the else branch.
    if (mask == 0xffffff80.toInt()) {
      return ClientConfig(
          reportLocationInfo = reportLocationInfo,
          pointDistance = pointDistance,
          locusDateLocal = locusDateLocal,
          powerReportPoint = powerReportPoint,
          attentionInterval = attentionInterval,
          checkAttentionInterval = checkAttentionInterval,
          enablePolling = enablePolling)
    } else {
      val localConstructor: Constructor<ClientConfig> = this.constructorRef ?:
          ClientConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Set bits in mask tell this constructor which parameters to replace with their declared
      // defaults, so it ignores the initial values from the top of fromJson for absent keys. The
      // final null fills the marker parameter.
      return localConstructor.newInstance(reportLocationInfo,
          pointDistance,
          locusDateLocal,
          powerReportPoint,
          attentionInterval,
          checkAttentionInterval,
          enablePolling,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClientConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // Every property is written, even when it equals its default.
    writer.name("reportLocationInfo")
    booleanAdapter.toJson(writer, value_.reportLocationInfo)
    writer.name("pointDistance")
    intAdapter.toJson(writer, value_.pointDistance)
    writer.name("locusDateLocal")
    booleanAdapter.toJson(writer, value_.locusDateLocal)
    writer.name("powerReportPoint")
    intAdapter.toJson(writer, value_.powerReportPoint)
    writer.name("attentionInterval")
    intAdapter.toJson(writer, value_.attentionInterval)
    writer.name("checkAttentionInterval")
    intAdapter.toJson(writer, value_.checkAttentionInterval)
    writer.name("enablePolling")
    booleanAdapter.toJson(writer, value_.enablePolling)
    writer.endObject()
  }

  override fun toString(): String {
    val sb: StringBuilder = StringBuilder(34)
    sb.append("GeneratedJsonAdapter(").append("ClientConfig").append(')')
    return sb.toString()
  }
}
