/*
 * Converts NetworkInfo to and from a JSON object keyed ssid, generation, network and connectTime,
 * handing each value to a String, Int or Long adapter taken from the supplied Moshi. fromJson
 * records the keys it met in a bit mask. It then picks either the plain constructor or a
 * reflective defaults constructor, which is cached in constructorRef. toJson writes all four keys
 * in fixed order.
 */
package com.dorrerix.location.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Class that converts Kotlin Objects and Primitives to and from JSON.
 *
 */
@Suppress("UNUSED_PARAMETER", "DEPRECATION", "unused")
class NetworkInfoJsonAdapter(moshi: Moshi) : JsonAdapter<NetworkInfo>() {

  /**
   * The order here fixes the indices selectName returns below: 0 ssid, 1 generation, 2 network, 3
   * connectTime, and -1 for any other key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of(
      "ssid",
      "generation",
      "network",
      "connectTime")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "ssid")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "network")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "connectTime")

  /**
   * The constructor is looked up on first need and reused, and Volatile lets other threads see it;
   * a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<NetworkInfo>? = null

  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("NetworkInfo").append(')')
  }

  override fun fromJson(reader: JsonReader): NetworkInfo {
    var ssid: String? = null
    var generation: String? = null
    var network: Int? = 0
    var connectTime: Long? = 0L
    // Each of the low four bits stays set while its parameter is unread, and a set bit makes the
    // defaults constructor use NetworkInfo's default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for a present key throws instead of falling back to the default.
          ssid = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ssid", "ssid",
              reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          generation = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("generation",
              "generation", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          network = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network", "network",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          connectTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("connectTime",
              "connectTime", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With all four keys read, clearing bits 0–3 of -1 gives 0xfffffff0. If only ssid and network
    // appear, mask0 is 0xfffffffa and the else branch runs.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return NetworkInfo(
          ssid = ssid as String,
          generation = generation as String,
          network = network!!,
          connectTime = connectTime!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<NetworkInfo> = this.constructorRef ?:
          NetworkInfo::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Unread fields pass their placeholders (null or 0), which Kotlin's defaults constructor
      // replaces because their mask bits are still set.
      return localConstructor.newInstance(
          ssid,
          generation,
          network,
          connectTime,
          mask0,
          null
      )
    }
  }

  /**
   * A null value throws rather than writing JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: NetworkInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("ssid")
    stringAdapter.toJson(writer, value_.ssid)
    writer.name("generation")
    stringAdapter.toJson(writer, value_.generation)
    writer.name("network")
    intAdapter.toJson(writer, value_.network)
    writer.name("connectTime")
    longAdapter.toJson(writer, value_.connectTime)
    writer.endObject()
  }
}
