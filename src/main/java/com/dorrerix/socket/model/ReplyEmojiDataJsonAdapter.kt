/*
 * Converts ReplyEmojiData to and from a JSON object with six keys: messageId, data, sender,
 * senderName, receiver and unreadNum. fromJson matches each name against the options table and
 * stores the value. It clears one mask bit per key it reads and skips unknown keys. After the
 * object closes, the mask decides between the full constructor and the reflected defaults
 * constructor that fills missing keys. toJson writes all six fields back in the same fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReplyEmojiDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReplyEmojiData>() {
  /**
   * Each name's index (0 to 5) is the case number in fromJson's when-block, so reordering this
   * list also changes which bit each key clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "data", "sender",
      "senderName", "receiver", "unreadNum")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "unreadNum")

  /**
   * This cache is filled on the first partial object and read without locking; two concurrent
   * first calls may each perform the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReplyEmojiData>? = null

  public override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("ReplyEmojiData").append(')') }

  public override fun fromJson(reader: JsonReader): ReplyEmojiData {
    var messageId: String? = null
    var data: String? = null
    var sender: String? = null
    var senderName: String? = null
    var receiver: String? = null
    var unreadNum: Int? = 0
    reader.beginObject()
    // Bit n is cleared when option n is read, so the set bits among the low six mark keys that
    // were absent.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          messageId = stringAdapter.fromJson(reader)
          if (messageId == null) {
            throw Util.unexpectedNull("messageId", "messageId", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          data = stringAdapter.fromJson(reader)
          // An explicit null is rejected for every key, even though each field has a default in
          // ReplyEmojiData.
          if (data == null) {
            throw Util.unexpectedNull("data_", "data", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          sender = stringAdapter.fromJson(reader)
          if (sender == null) {
            throw Util.unexpectedNull("sender", "sender", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          senderName = stringAdapter.fromJson(reader)
          if (senderName == null) {
            throw Util.unexpectedNull("senderName", "senderName", reader)
          }
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          receiver = stringAdapter.fromJson(reader)
          if (receiver == null) {
            throw Util.unexpectedNull("receiver_", "receiver", reader)
          }
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          unreadNum = intAdapter.fromJson(reader)
          if (unreadNum == null) {
            throw Util.unexpectedNull("unreadNum", "unreadNum", reader)
          }
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All six low bits cleared means every key was read, so the instance is built directly with no
    // reflection.
    if (mask0 == 0xffffffc0.toInt()) {
      return ReplyEmojiData(
        messageId = messageId!!,
        data = data!!,
        sender = sender!!,
        senderName = senderName!!,
        receiver = receiver!!,
        unreadNum = unreadNum!!
      )
    }
    // For example, JSON holding only messageId and unreadNum leaves mask0 at 0xffffffde. Bits 1 to
    // 4 are still set, so data, sender, senderName and receiver become empty strings, and the null
    // values passed for them are ignored.
    val localConstructor: Constructor<ReplyEmojiData> = this.constructorRef ?:
        ReplyEmojiData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, String::class.java, String::class.java, String::class.java, Int::class.java,
        Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      messageId,
      data,
      sender,
      senderName,
      receiver,
      unreadNum,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ReplyEmojiData?) {
    // Only a non-null value can be written; a nullable wrapper is needed to write null.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value.messageId)
    writer.name("data")
    stringAdapter.toJson(writer, value.data)
    writer.name("sender")
    stringAdapter.toJson(writer, value.sender)
    writer.name("senderName")
    stringAdapter.toJson(writer, value.senderName)
    writer.name("receiver")
    stringAdapter.toJson(writer, value.receiver)
    writer.name("unreadNum")
    intAdapter.toJson(writer, value.unreadNum)
    writer.endObject()
  }
}
