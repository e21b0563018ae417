/*
 * Converts StatusBarInfo to and from JSON with Moshi. fromJson matches each key against a fixed
 * name list, reads its value through a shared String or Int adapter, and records in a bit mask
 * which fields appeared. It then builds the object directly, or through the data class's defaults
 * constructor, which is cached after the first lookup. toJson writes all four fields in a fixed
 * order.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonReader.Options
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE - DO NOT MODIFY BY HAND
 */
public class StatusBarInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StatusBarInfo>() {
  /**
   * selectName returns indices 0 to 3 in this order, and the when branches in fromJson depend on
   * that order.
   */
  private val options: Options =
      Options.of("message", "actionType", "content", "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java,
      emptySet(), "actionType")

  /**
   * The defaults constructor is found by reflection on the first partial read; concurrent first
   * reads may each look it up and store it.
   */
  @Volatile
  private var constructorRef: Constructor<StatusBarInfo>? = null

  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("StatusBarInfo").append(')') }

  public override fun fromJson(reader: JsonReader): StatusBarInfo {
    var message: String? = null
    var actionType: Int? = 0
    var content: String? = null
    var type: Int? = 0
    // All bits start set, and reading field i clears bit i, so a bit that is still set marks a
    // field that needs its default.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // A JSON null for any field throws here; it does not fall back to the default.
            message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                "message", reader)
            mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
            actionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType",
                "actionType", reader)
            mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
            content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                "content", reader)
            mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
            type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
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
    // This is true only when bits 0 to 3 are all cleared, that is, when all four keys were
    // present. For example, an object with only message leaves 0xfffffffe, so it takes the
    // constructor path below.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return StatusBarInfo(
          message = message as String,
          actionType = actionType!!,
          content = content as String,
          type = type!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StatusBarInfo> = this.constructorRef ?:
          StatusBarInfo::class.java.getDeclaredConstructor(String::class.java,
          Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The mask tells the synthetic constructor which positions to replace with declared
      // defaults, so the null and zero placeholders passed for absent fields are ignored.
      return localConstructor.newInstance(
          message,
          actionType,
          content,
          type,
          mask0,
          /* DefaultConstructorMarker */ null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: StatusBarInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // The output always has all four keys, even when the values equal their defaults.
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("actionType")
    intAdapter.toJson(writer, value_.actionType)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
