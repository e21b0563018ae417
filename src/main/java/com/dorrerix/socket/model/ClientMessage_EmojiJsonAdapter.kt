/*
 * Converts ClientMessage.Emoji to and from a JSON object with the keys version, timestamp, data
 * and type, passing each value to a Moshi adapter fetched once when the adapter is built. Reading
 * fills local variables, and a bitmask records which of the defaulted fields were seen. If all of
 * them were seen, the primary constructor is called directly. Otherwise a constructor that also
 * takes the mask is looked up by reflection, cached in constructorRef and left to fill in
 * defaults. Writing always emits all four keys in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ClientMessage_EmojiJsonAdapter(moshi: Moshi): JsonAdapter<ClientMessage.Emoji>() {
  /**
   * selectName returns a name's index in this list, so the when branches 0 to 3 below must follow
   * this order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("version", "timestamp", "data",
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "timestamp")

  private val requestEmojiDataAdapter: JsonAdapter<RequestEmojiData> =
      moshi.adapter(RequestEmojiData::class.java, emptySet(), "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "type")

  @Volatile
  private var constructorRef: Constructor<ClientMessage.Emoji>? = null

  /**
   * A capacity of 41 is the exact length: 21 for the prefix, 19 for the type name and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ClientMessage.Emoji").append(')')
  }

  override fun fromJson(reader: JsonReader): ClientMessage.Emoji {
    var version: String? = null
    var timestamp: Long? = 0L
    var data_: RequestEmojiData? = null
    var type: Int? = 0
    // Each set bit marks a constructor parameter, by position, that has not been read yet; all 32
    // bits start set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of falling back to the default; a repeated
          // key just overwrites the earlier value.
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // data clears no bit because it has no default, so its absence is caught only after the
          // whole object is read.
          data_ = requestEmojiDataAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
        }
        3 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          // Clears bit 3 for type, the fourth parameter; bit 2 (data) is never cleared.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue consumes whole nested objects or arrays, so an unknown key does not leave
          // the reader out of step.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff4 is -1 with bits 0, 1 and 3 cleared, meaning version, timestamp and type were all
    // read. JSON with only version and data leaves 0xfffffffe, so the else branch runs.
    return if (mask0 == 0xfffffff4.toInt()) {
      // All parameters are present

      ClientMessage.Emoji(
          version = version!!,
          timestamp = timestamp!!,
          data = data_ ?: throw Util.missingProperty("data_", "data", reader),
          type = type!!
      )
    } else {
      // Takes the four fields, the mask and a marker type; each bit still set in the mask tells it
      // to use that parameter's default.
      val localConstructor: Constructor<ClientMessage.Emoji> = constructorRef ?:
          ClientMessage.Emoji::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType,
              RequestEmojiData::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      localConstructor.newInstance(
          version,
          timestamp,
          data_ ?: throw Util.missingProperty("data_", "data", reader),
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClientMessage.Emoji?) {
    // Null input is rejected here; an adapter wrapped with nullSafe() writes JSON null itself
    // before reaching this method.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.name("data")
    requestEmojiDataAdapter.toJson(writer, value_.data)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
