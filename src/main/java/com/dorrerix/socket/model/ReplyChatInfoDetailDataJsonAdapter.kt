/*
 * Converts ReplyChatInfoDetailData to and from a JSON object with the keys otherUserId, chatId,
 * chatUnreadNum and chatName. fromJson records in a bit mask which of these keys were read. It
 * then calls the plain constructor when all four were present, or a reflected defaults constructor
 * when some were missing. toJson always writes all four fields in a fixed order, using the same
 * string and int adapters.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class ReplyChatInfoDetailDataJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReplyChatInfoDetailData>() {
  /**
   * The position of each name here is the case number that selectName returns in fromJson (0 to
   * 3); any other name returns -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("otherUserId", "chatId",
      "chatUnreadNum", "chatName")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "otherUserId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "chatUnreadNum")

  /**
   * The defaults constructor is looked up on the first partial object and reused after that.
   * Volatile makes a stored reference visible to other threads, though two first calls can each do
   * the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<ReplyChatInfoDetailData>? = null

  public override fun toString(): String = buildString(45) {
      append("GeneratedJsonAdapter(").append("ReplyChatInfoDetailData").append(')') }

  public override fun fromJson(reader: JsonReader): ReplyChatInfoDetailData {
    var otherUserId: String? = null
    var chatId: String? = null
    var chatUnreadNum: Int? = 0
    var chatName: String? = null
    reader.beginObject()
    // Bits 0 to 3 are cleared as otherUserId, chatId, chatUnreadNum and chatName are read, so a
    // bit that is still set marks a missing key. A repeated key overwrites the value and clears
    // the same bit again.
    var mask0 = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          otherUserId = stringAdapter.fromJson(reader)
          // An explicit JSON null for any known key throws instead of falling back to a default.
          if (otherUserId == null) {
            throw Util.unexpectedNull("otherUserId", "otherUserId", reader)
          }
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          chatId = stringAdapter.fromJson(reader)
          if (chatId == null) {
            throw Util.unexpectedNull("chatId", "chatId", reader)
          }
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          chatUnreadNum = intAdapter.fromJson(reader)
          if (chatUnreadNum == null) {
            throw Util.unexpectedNull("chatUnreadNum", "chatUnreadNum", reader)
          }
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          chatName = stringAdapter.fromJson(reader)
          if (chatName == null) {
            throw Util.unexpectedNull("chatName", "chatName", reader)
          }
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
    // Equality means all four low bits were cleared, so every variable was assigned and the
    // non-null assertions hold.
    if (mask0 == 0xfffffff0.toInt()) {
      return ReplyChatInfoDetailData(
        otherUserId = otherUserId!!,
        chatId = chatId!!,
        chatUnreadNum = chatUnreadNum!!,
        chatName = chatName!!
      )
    }
    // mask0 fills the extra Int slot and null fills the marker slot. For example, if only
    // otherUserId and chatId arrived, mask0 is 0xfffffffc, so bits 2 and 3 make the constructor
    // use defaults for chatUnreadNum and chatName, ignoring the 0 and null passed in.
    val localConstructor: Constructor<ReplyChatInfoDetailData> = this.constructorRef ?:
        ReplyChatInfoDetailData::class.java.getDeclaredConstructor(String::class.java,
        String::class.java, Int::class.java, String::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    return localConstructor.newInstance(
      otherUserId,
      chatId,
      chatUnreadNum,
      chatName,
      mask0,
      null
    )
  }

  public override fun toJson(writer: JsonWriter, value: ReplyChatInfoDetailData?) {
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("otherUserId")
    stringAdapter.toJson(writer, value.otherUserId)
    writer.name("chatId")
    stringAdapter.toJson(writer, value.chatId)
    writer.name("chatUnreadNum")
    intAdapter.toJson(writer, value.chatUnreadNum)
    writer.name("chatName")
    stringAdapter.toJson(writer, value.chatName)
    writer.endObject()
  }
}
