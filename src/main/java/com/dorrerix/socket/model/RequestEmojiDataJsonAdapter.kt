/*
 * Reads and writes RequestEmojiData as a JSON object keyed messageId, data, receiver and number.
 * fromJson marks each key it reads by clearing a bit in a mask. When all four keys are present it
 * calls the plain constructor. Otherwise it calls a constructor, found by reflection and cached,
 * that takes the mask so that absent fields get their Kotlin defaults.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RequestEmojiDataJsonAdapter(moshi: Moshi): JsonAdapter<RequestEmojiData>() {
  /**
   * The position of each name is the index selectName returns, so it must match the when branches
   * and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "data", "receiver",
      "number")

  private val stringAdapter: JsonAdapter<String?> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "number")

  /**
   * Caches the reflective lookup; threads that race may each look it up once and store equal
   * constructors.
   */
  @Volatile
  private var constructorRef: Constructor<RequestEmojiData>? = null

  override fun toString(): String = "GeneratedJsonAdapter(RequestEmojiData)"

  override fun fromJson(reader: JsonReader): RequestEmojiData {
    var messageId: String? = null
    var data_: String? = null
    var receiver_: String? = null
    var number: Int? = 0
    // Every bit starts set; reading a key clears its bit (messageId bit 0 through number bit 3),
    // so a bit still set marks an absent field.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null throws here instead of reaching the constructor; a repeated key
          // overwrites the earlier value.
          messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
              "messageId", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          data_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_", "data",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          receiver_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("receiver_",
              "receiver", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          number = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("number", "number",
              reader)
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
    // For example, JSON with only messageId and number leaves 0xfffffff6, so the reflective branch
    // runs with data_ and receiver_ still null.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return RequestEmojiData(
          messageId = messageId!!,
          data = data_!!,
          receiver = receiver_!!,
          number = number!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<RequestEmojiData> =
          this.constructorRef ?: RequestEmojiData::class.java.getDeclaredConstructor(String::class.java,
          String::class.java, String::class.java, Int::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          messageId,
          data_,
          receiver_,
          number,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: RequestEmojiData?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("data")
    stringAdapter.toJson(writer, value_.data)
    writer.name("receiver")
    stringAdapter.toJson(writer, value_.receiver)
    writer.name("number")
    intAdapter.toJson(writer, value_.number)
    writer.endObject()
  }
}
