/*
 * Converts between JSON objects keyed "data" and "type" and ServerMessage.Emoji through Moshi.
 * fromJson reads the keys in any order and hands each value to an adapter that the constructor
 * builds once. It records in mask0 which defaulted parameters it saw. It then builds the object
 * through the plain constructor, or through a reflective one that lets Kotlin fill in defaults for
 * absent keys. toJson always writes both keys in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ServerMessage_EmojiJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ServerMessage.Emoji>() {
  private val options: JsonReader.Options = JsonReader.Options.of("data", "type")

  private val replyEmojiDataAdapter: JsonAdapter<ReplyEmojiData> =
      moshi.adapter(ReplyEmojiData::class.java, emptySet(), "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  /**
   * The constructor is looked up on first need and cached. Volatile makes the stored value visible
   * to other threads, and a race only repeats the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ServerMessage.Emoji>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("ServerMessage.Emoji").append(')') }

  override fun fromJson(reader: JsonReader): ServerMessage.Emoji {
    var data_: ReplyEmojiData? = null
    var type: Int? = 0
    // A set bit marks a parameter that should take its default, and bit 1 (0x2) stands for type.
    // Starting at -1 means every parameter defaults until it is read.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      // selectName gives 0 for "data", 1 for "type" and -1 for any other name.
      when (reader.selectName(options)) {
        0 -> {
          data_ = replyEmojiDataAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        1 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This mask means type arrived, so the plain constructor suffices. Data is required in both
    // branches: an explicit null fails when it is read, and absence fails here.
    if (mask0 == 0xfffffffd.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ServerMessage.Emoji(
        data = data_ ?: throw Util.missingProperty("data_", "data", reader),
        type = type!!
      )
    } else {
      // Kotlin's defaults constructor takes the mask and a null marker after the real arguments.
      // When type was absent, mask0 stays -1, the placeholder 0 is ignored and type's default
      // applies.
      val localConstructor: Constructor<ServerMessage.Emoji> = this.constructorRef ?:
          ServerMessage.Emoji::class.java.getDeclaredConstructor(ReplyEmojiData::class.java,
          Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
        data_ ?: throw Util.missingProperty("data_", "data", reader),
        type,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ServerMessage.Emoji?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("data")
    replyEmojiDataAdapter.toJson(writer, value_.data)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
