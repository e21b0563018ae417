/*
 * Converts StatusBarInfoDetail to and from a JSON object with eight named fields, five strings and
 * three ints, using Moshi. fromJson reads the object once, matches each name against the options
 * table, stores the value and clears that field's bit in a mask. The mask then picks the plain
 * constructor when every field arrived, or the cached reflective constructor that fills in absent
 * fields with their defaults. toJson writes all eight fields back in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatusBarInfoDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StatusBarInfoDetail>() {
  /**
   * The order of names here fixes the index selectName returns and the bit each field clears, so
   * reordering them must be matched in the when branches and in the constructor arguments.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "typeMessage",
      "actionType", "content", "type", "alertContent", "alertTitle", "businessType")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "actionType")

  /**
   * Looked up on the first partial object and then reused; volatile so other threads see the
   * stored reference, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<StatusBarInfoDetail>? = null

  /**
   * 41 is the exact length: 21 for the prefix, 19 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StatusBarInfoDetail").append(')') }

  override fun fromJson(reader: JsonReader): StatusBarInfoDetail {
    var message: String? = null
    var typeMessage: String? = null
    // Int slots start at 0 rather than null because newInstance must unbox a value into each
    // primitive int parameter, even when the mask says the default will replace it.
    var actionType: Int? = 0
    var content: String? = null
    var type: Int? = 0
    var alertContent: String? = null
    var alertTitle: String? = null
    var businessType: Int? = 0
    // All 32 bits set; each field read clears its own bit, so a bit still set means that field was
    // absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // An explicit JSON null is an error here, not a request for the default.
            message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
                "message", reader)
            mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            typeMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeMessage",
                "typeMessage", reader)
            mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
            actionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType",
                "actionType", reader)
            mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
            content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
                "content", reader)
            mask0 = mask0 and (1 shl 3).inv()
        }
        4 -> {
            type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
            mask0 = mask0 and (1 shl 4).inv()
        }
        5 -> {
            alertContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertContent",
                "alertContent", reader)
            mask0 = mask0 and (1 shl 5).inv()
        }
        6 -> {
            alertTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertTitle",
                "alertTitle", reader)
            mask0 = mask0 and (1 shl 6).inv()
        }
        7 -> {
            businessType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessType",
                "businessType", reader)
            mask0 = mask0 and (1 shl 7).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -256 has every bit but the low eight set, meaning all eight fields were read; if only
    // message were missing, mask0 would be -255 and the reflective path would apply message's
    // default.
    return if (mask0 == -256) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST") StatusBarInfoDetail(
          message = message as String,
          typeMessage = typeMessage as String,
          actionType = actionType as Int,
          content = content as String,
          type = type as Int,
          alertContent = alertContent as String,
          alertTitle = alertTitle as String,
          businessType = businessType as Int
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<StatusBarInfoDetail> = this.constructorRef ?: StatusBarInfoDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.java, String::class.java, Int::class.java, String::class.java, String::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // Arguments follow the options order, then the mask whose set bits choose defaults, then
      // null for the marker slot.
      localConstructor.newInstance(
          message,
          typeMessage,
          actionType,
          content,
          type,
          alertContent,
          alertTitle,
          businessType,
          mask0,
          null
      )
    }
  }

  /**
   * Every field is written even when it equals its default, so output always holds all eight names
   * in options order.
   */
  override fun toJson(writer: JsonWriter, value_: StatusBarInfoDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("typeMessage")
    stringAdapter.toJson(writer, value_.typeMessage)
    writer.name("actionType")
    intAdapter.toJson(writer, value_.actionType)
    writer.name("content")
    stringAdapter.toJson(writer, value_.content)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("alertContent")
    stringAdapter.toJson(writer, value_.alertContent)
    writer.name("alertTitle")
    stringAdapter.toJson(writer, value_.alertTitle)
    writer.name("businessType")
    intAdapter.toJson(writer, value_.businessType)
    writer.endObject()
  }
}
