/*
 * Reads and writes ClientMessage.LoginClientMessage as a JSON object with the keys data, version,
 * type and timestamp, using one Moshi adapter per field type. While reading, mask0 clears one bit
 * for each defaulted field that is present. The full mask decides between the plain constructor
 * and a reflective constructor that takes the mask. That reflective constructor is found on first
 * use and kept in constructorRef. data has no bit, so the object cannot be built without it.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ClientMessage_LoginClientMessageJsonAdapter(moshi: Moshi):
    JsonAdapter<ClientMessage.LoginClientMessage>() {
  /**
   * Branch indexes in fromJson follow this order: data is 0, version 1, type 2 and timestamp 3.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "version", "type",
      "timestamp")

  private val loginTokenAdapter: JsonAdapter<LoginToken> = moshi.adapter(LoginToken::class.java,
      emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timestamp")

  @Volatile
  private var constructorRef: Constructor<ClientMessage.LoginClientMessage>? = null

  /**
   * 54 = 21 for "GeneratedJsonAdapter(" + 32 for the type name + 1 for ")".
   */
  override fun toString(): String = buildString(54) {
      append("GeneratedJsonAdapter(").append("ClientMessage.LoginClientMessage").append(')')
  }

  override fun fromJson(reader: JsonReader): ClientMessage.LoginClientMessage {
    var data_: LoginToken? = null
    var version: String? = null
    var type: Int? = 0
    var timestamp: Long? = 0L
    // Bit n stands for constructor parameter n and stays set until that field is read.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for data throws at once; a missing data key is reported later by
          // missingProperty.
          data_ = loginTokenAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
        }
        1 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
          // Clears bit 1: version is the second constructor parameter.
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Clears bit 2 for type.
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          // Clears bit 3 for timestamp.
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
    // 0xfffffff1 is -1 with bits 1, 2 and 3 cleared, meaning every defaulted field arrived. Input
    // with only data and type leaves 0xfffffffb, so version and timestamp come from defaults.
    return if (mask0 == 0xfffffff1.toInt()) {
      // All parameters are present

      ClientMessage.LoginClientMessage(
          data = data_ ?: throw Util.missingProperty("data_", "data", reader),
          version = version!!,
          type = type!!,
          timestamp = timestamp!!
      )
    } else {
      // The lookup needs the primitive classes for Int and Long to match the constructor's JVM
      // signature.
      val localConstructor: Constructor<ClientMessage.LoginClientMessage> = constructorRef ?:
          ClientMessage.LoginClientMessage::class.java.getDeclaredConstructor(
              LoginToken::class.java, String::class.java, Int::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // Fields that are absent still pass their starting values; the set mask bits make the
      // constructor use defaults for them.
      localConstructor.newInstance(
          data_ ?: throw Util.missingProperty("data_", "data", reader),
          version,
          type,
          timestamp,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClientMessage.LoginClientMessage?) {
    // Throws on null so that only a nullSafe() wrapper decides how null is written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    loginTokenAdapter.toJson(writer, value_.data)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
