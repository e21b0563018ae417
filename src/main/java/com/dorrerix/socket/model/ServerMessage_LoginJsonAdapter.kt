/*
 * Converts between JSON objects keyed "type", "code" and "msg" and ServerMessage.Login through
 * Moshi. fromJson reads the keys in any order and records in mask0 which defaulted fields, type
 * and msg, were present. When both were present it calls the plain constructor. Otherwise it calls
 * a cached reflective constructor that substitutes Kotlin defaults for the missing ones. toJson
 * writes all three keys in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServerMessage_LoginJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServerMessage.Login>() {
  /**
   * selectName returns the index of the matched name here, or -1 for names not listed.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "code", "msg")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "msg")

  @Volatile
  private var constructorRef: Constructor<ServerMessage.Login>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ServerMessage.Login").append(')') }

  override fun fromJson(reader: JsonReader): ServerMessage.Login {
    var type: Int? = 0
    var code: Int? = null
    var msg: String? = null
    // Bit 0 (0x1) tracks type and bit 2 (0x4) tracks msg. Code has no default, so bit 1 is never
    // cleared.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit null for code fails here, and a missing code fails when the object is
          // built.
          code = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("code", "code", reader)
        }
        2 -> {
          msg = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("msg", "msg", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffa is all bits with 0x1 and 0x4 cleared. Example: if msg is absent but type is
    // present, mask0 ends at 0xfffffffb, msg is passed as null, and the constructor supplies msg's
    // default.
    if (mask0 == 0xfffffffa.toInt()) {
      return ServerMessage.Login(
        type = type!!,
        code = code ?: throw Util.missingProperty("code", "code", reader),
        msg = msg!!
      )
    } else {
      // The lookup matches the three real parameters, then the Int mask and Kotlin's
      // default-constructor marker, which is passed as null.
      val localConstructor: Constructor<ServerMessage.Login> = this.constructorRef ?:
          ServerMessage.Login::class.java.getDeclaredConstructor(Integer.TYPE, Integer.TYPE,
          String::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
        type,
        code ?: throw Util.missingProperty("code", "code", reader),
        msg,
        mask0,
        null
      )
    }
  }

  /**
   * Every field is written, including ones equal to their defaults. A null value must be handled
   * by wrapping the adapter with nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ServerMessage.Login?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("code")
    intAdapter.toJson(writer, value_.code)
    writer.name("msg")
    stringAdapter.toJson(writer, value_.msg)
    writer.endObject()
  }
}
