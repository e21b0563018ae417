/*
 * Converts UserNetWorkInfo to and from a JSON object with the keys "network" and "type". fromJson
 * clears one mask bit per key it reads and skips unknown keys. When both keys are present it calls
 * the constructor directly. Otherwise it calls the default-argument constructor by reflection so
 * that missing values take their declared defaults.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserNetWorkInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<UserNetWorkInfo>() {
  /**
   * selectName returns 0 for "network" and 1 for "type", matching the branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("network", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "network")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<UserNetWorkInfo>? = null

  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("UserNetWorkInfo").append(')') }

  override fun fromJson(reader: JsonReader): UserNetWorkInfo {
    var network: String? = null
    var type: Int? = 0
    // Bit 0 is network and bit 1 is type; each bit starts set and is cleared once its key is read.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for either key throws instead of falling back to the default.
          network = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("network",
              "network", reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and 0x00000002.inv()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc means both low bits are cleared. With only "type" read, mask is 0xfffffffd, so
    // network falls back to its default through the reflective path.
    if (mask == 0xfffffffc.toInt()) {
      // All parameters present, invoke the constructor.
      return UserNetWorkInfo(
          network = network!!,
          type = type!!
      )
    }

    // The constructor takes the two properties, then the Int mask, then the marker; it is looked
    // up once and cached in constructorRef.
    val constructorRef =  this.constructorRef ?:
        UserNetWorkInfo::class.java.getDeclaredConstructor(String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Call all-args constructor with default masks/markers if any parameters are missing.
    return constructorRef.newInstance(
        network,
        type,
        mask,
        null //DefaultConstructorMarker
    )
  }

  /**
   * Both keys are always written, and a null value throws unless the adapter is wrapped with
   * nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: UserNetWorkInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("network")
    stringAdapter.toJson(writer, value_.network)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
