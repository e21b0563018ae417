/*
 * Converts SportInfo to and from a JSON object whose keys match the property names. fromJson reads
 * keys in any order, skips unknown ones and tracks in a bit mask which parameters it saw. If all
 * seven arrived, it calls the constructor directly. Otherwise it calls the Kotlin default-argument
 * constructor by reflection, so missing keys take the defaults declared in SportInfo. toJson
 * always writes all seven keys.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SportInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<SportInfo>() {
  /**
   * The index of each name here is the value selectName returns, so this order must match the when
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("identifier", "name",
      "colorValue", "type", "icon", "colorSlider", "drawble")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "identifier")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "colorValue")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "colorSlider")

  @Volatile
  private var constructorRef: Constructor<SportInfo>? = null

  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("SportInfo").append(')') }

  override fun fromJson(reader: JsonReader): SportInfo {
    var identifier: String? = null
    var name: String? = null
    // These zero starting values are never used as field values: while a parameter's mask bit is
    // still set, the default constructor ignores the argument and applies the declared default.
    var colorValue: Int? = 0
    var type: Int? = 0
    var icon: String? = null
    var colorSlider: Float? = 0f
    var drawble: Int? = 0
    // Bit i stands for constructor parameter i and starts set; reading that key clears it, so a
    // set bit means "use the default".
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
          // An explicit JSON null fails here instead of being stored, because every property is
          // non-null.
          identifier = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("identifier",
              "identifier", reader)
          mask = mask and 0x00000001.inv()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 0x00000002.inv()
        }
        2 -> {
          colorValue = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorValue",
              "colorValue", reader)
          mask = mask and 0x00000004.inv()
        }
        3 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and 0x00000008.inv()
        }
        4 -> {
          icon = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("icon", "icon", reader)
          mask = mask and 0x00000010.inv()
        }
        5 -> {
          colorSlider = floatAdapter.fromJson(reader) ?: throw Util.unexpectedNull("colorSlider",
              "colorSlider", reader)
          mask = mask and 0x00000020.inv()
        }
        6 -> {
          drawble = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("drawble", "drawble",
              reader)
          mask = mask and 0x00000040.inv()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 means the low seven bits are all cleared, so every key was present. If only
    // identifier and name were read, mask is 0xfffffffc instead and control falls through to
    // reflection.
    if (mask == 0xffffff80.toInt()) {
      // All parameters present, invoke the constructor.
      return SportInfo(
          identifier = identifier!!,
          name = name!!,
          colorValue = colorValue!!,
          type = type!!,
          icon = icon!!,
          colorSlider = colorSlider!!,
          drawble = drawble!!
      )
    }

    // The signature lists the seven property types, then one Int for the mask, then the marker
    // type, which is the shape of the synthetic constructor Kotlin generates for default
    // arguments.
    val constructorRef =  this.constructorRef ?:
        SportInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
            Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
            Float::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // Call all-args constructor with default masks/markers if any parameters are missing.
    return constructorRef.newInstance(
        identifier,
        name,
        colorValue,
        type,
        icon,
        colorSlider,
        drawble,
        mask,
        null //DefaultConstructorMarker
    )
  }

  /**
   * A null value is rejected; callers wrap the adapter with nullSafe() to write JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: SportInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("identifier")
    stringAdapter.toJson(writer, value_.identifier)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("colorValue")
    intAdapter.toJson(writer, value_.colorValue)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("icon")
    stringAdapter.toJson(writer, value_.icon)
    writer.name("colorSlider")
    floatAdapter.toJson(writer, value_.colorSlider)
    writer.name("drawble")
    intAdapter.toJson(writer, value_.drawble)
    writer.endObject()
  }
}
