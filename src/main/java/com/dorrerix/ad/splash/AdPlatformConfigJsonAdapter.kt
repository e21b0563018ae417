/*
 * Converts AdPlatformConfig to and from a JSON object with "name" and "style" keys. fromJson
 * clears one bit of mask0 for each key it reads. With both keys present it calls the constructor
 * directly. Otherwise it looks up the Kotlin default-argument constructor by reflection once,
 * caches it in constructorRef and passes the mask, so missing fields take the class defaults ""
 * and 0. An explicit JSON null for either key throws instead of falling back to the default.
 */
package com.dorrerix.ad.splash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdPlatformConfigJsonAdapter(moshi: Moshi) : JsonAdapter<AdPlatformConfig>() {
  private val options: JsonReader.Options = JsonReader.Options.of("name", "style")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "name")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "style")

  @Volatile
  private var constructorRef: Constructor<AdPlatformConfig>? = null

  override fun toString(): String = "GeneratedJsonAdapter(AdPlatformConfig)"

  override fun fromJson(reader: JsonReader): AdPlatformConfig {
    var name: String? = null
    // Starting at 0 gives the constructor's primitive int parameter a non-null value when style is
    // absent. The mask bit then makes the constructor use its own default.
    var style: Int? = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          // Bit 0 stands for name.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        1 -> {
          style = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style",
              reader)
          // Bit 1 stands for style.
          mask0 = mask0 and 0xfffffffd.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has bits 0 and 1 cleared, so both keys were read. For example, {"name":"gdt"}
    // leaves 0xfffffffd, and bit 1 still set sends style to its default.
    return if (mask0 == 0xfffffffc.toInt()) {
      @Suppress("UNCHECKED_CAST")
      AdPlatformConfig(name as String, style!!)
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AdPlatformConfig> =
          this.constructorRef ?: AdPlatformConfig::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Concurrent first calls may each reflect the constructor, and any of the results can be
        // cached.
        this.constructorRef = it
      }
      // name is null here when the key was absent. Its set mask bit makes the constructor
      // substitute "".
      localConstructor.newInstance(
          name,
          style,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AdPlatformConfig?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("style")
    intAdapter.toJson(writer, value_.style)
    writer.endObject()
  }
}
