/*
 * Converts between JSON objects and HideStatusSetting values, reading and writing the Boolean
 * fields heHideLocation and meHideLocation. fromJson skips unknown names and records in a bit mask
 * which known names it met. It then picks the plain constructor when both fields appeared, or a
 * cached reflective defaults constructor otherwise. toJson writes both fields.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class HideStatusSettingJsonAdapter(
  moshi: Moshi
) : JsonAdapter<HideStatusSetting>() {
  /**
   * Index 0 is heHideLocation and 1 is meHideLocation, matching the when branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("heHideLocation",
      "meHideLocation")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "heHideLocation")

  /**
   * Looked up on the first read missing a field and cached for later reads.
   */
  @Volatile
  private var constructorRef: Constructor<HideStatusSetting>? = null

  override fun toString(): String = "GeneratedJsonAdapter(HideStatusSetting)"

  override fun fromJson(reader: JsonReader): HideStatusSetting {
    var heHideLocation: Boolean? = false
    var meHideLocation: Boolean? = false
    // Bit 0 clears when heHideLocation is read and bit 1 when meHideLocation is; a repeated name
    // overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here raises an error instead of falling back to the default false.
          heHideLocation = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("heHideLocation", "heHideLocation", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          meHideLocation = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("meHideLocation", "meHideLocation", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffc has only the two low bits cleared, so both fields were present. Example: JSON
    // holding just meHideLocation leaves the mask at 0xfffffffe and takes the reflective branch.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return HideStatusSetting(
          heHideLocation = heHideLocation!!,
          meHideLocation = meHideLocation!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<HideStatusSetting> = this.constructorRef ?:
          HideStatusSetting::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // mask0 tells the defaults constructor which argument to replace with false; the null fills
      // the marker slot.
      return localConstructor.newInstance(
          heHideLocation,
          meHideLocation,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: HideStatusSetting?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("heHideLocation")
    booleanAdapter.toJson(writer, value_.heHideLocation)
    writer.name("meHideLocation")
    booleanAdapter.toJson(writer, value_.meHideLocation)
    writer.endObject()
  }
}
