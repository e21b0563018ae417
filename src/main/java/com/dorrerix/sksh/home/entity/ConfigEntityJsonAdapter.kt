/*
 * Converts ConfigEntity to and from JSON and hands the nested clientConfig object to the
 * ClientConfig adapter obtained from Moshi. fromJson uses a mask to track which of the three keys
 * appeared. With all three present it calls the plain constructor; otherwise it uses a cached
 * reflective constructor that supplies defaults for the missing ones. toJson always writes all
 * three keys.
 */
package com.dorrerix.sksh.home.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ConfigEntityJsonAdapter(moshi: Moshi) : JsonAdapter<ConfigEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("clientConfig",
      "relationViewing", "needLocation")

  /**
   * Nested objects go through whatever adapter Moshi provides for ClientConfig, which applies its
   * own missing-key defaults inside.
   */
  private val clientConfigAdapter: JsonAdapter<ClientConfig> =
      moshi.adapter<ClientConfig>(ClientConfig::class.java, emptySet(), "clientConfig")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
      emptySet(), "relationViewing")

  @Volatile
  private var constructorRef: Constructor<ConfigEntity>? = null

  override fun fromJson(reader: JsonReader): ConfigEntity {
    var clientConfig: ClientConfig? = null
    var relationViewing: Boolean = false
    var needLocation: Boolean = false
    // Each cleared bit marks a property that was present in the JSON
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A null clientConfig in the JSON throws, so bit 0 is cleared only once a non-null
          // object is stored.
          clientConfig = clientConfigAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("clientConfig", "clientConfig", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          relationViewing = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("relationViewing", "relationViewing", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          needLocation = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("needLocation", "needLocation", reader)
          mask = mask and 0xfffffffb.toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 has bits 0 to 2 clear, which means all three keys appeared. That is why
    // clientConfig!! below cannot see null.
    if (mask == 0xfffffff8.toInt()) {
      return ConfigEntity(
          clientConfig = clientConfig!!,
          relationViewing = relationViewing,
          needLocation = needLocation)
    } else {
      val localConstructor: Constructor<ConfigEntity> = this.constructorRef ?:
          ConfigEntity::class.java.getDeclaredConstructor(ClientConfig::class.java, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // If the clientConfig key was absent, clientConfig is still null but bit 0 is set, so the
      // constructor substitutes ClientConfig(). For example, {"needLocation":true} gives a mask of
      // 0xfffffffb.
      return localConstructor.newInstance(clientConfig,
          relationViewing,
          needLocation,
          mask,
          null)
    }
  }

  override fun toJson(writer: JsonWriter, value_: ConfigEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // The nested config is written as a full object by its own adapter.
    writer.name("clientConfig")
    clientConfigAdapter.toJson(writer, value_.clientConfig)
    writer.name("relationViewing")
    booleanAdapter.toJson(writer, value_.relationViewing)
    writer.name("needLocation")
    booleanAdapter.toJson(writer, value_.needLocation)
    writer.endObject()
  }

  override fun toString(): String {
    val sb: StringBuilder = StringBuilder(34)
    sb.append("GeneratedJsonAdapter(").append("ConfigEntity").append(')')
    return sb.toString()
  }
}
