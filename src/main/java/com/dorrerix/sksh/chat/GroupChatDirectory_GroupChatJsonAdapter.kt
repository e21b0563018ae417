/*
 * Reads and writes GroupChat as a JSON object with the keys chatId, groupId and name, using one
 * String adapter for all three. While reading, fromJson records in a bit mask which keys appeared.
 * If all three are present, it calls the primary constructor. Otherwise it calls the defaults
 * constructor with the mask, so each missing field takes its empty-string default. That
 * constructor is looked up by reflection once and cached in a volatile field.
 */
package com.dorrerix.sksh.chat

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupChatDirectory_GroupChatJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupChatDirectory.GroupChat>() {
  private val options: JsonReader.Options = JsonReader.Options.of("chatId", "groupId", "name")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet()
      , "chatId")

  @Volatile
  private var constructorRef: Constructor<GroupChatDirectory.GroupChat>? = null

  override fun toString(): String = buildString(50) {
      append("GeneratedJsonAdapter(").append("GroupChatDirectory.GroupChat").append(')') }

  override fun fromJson(reader: JsonReader): GroupChatDirectory.GroupChat {
    var chatId: String? = null
    var groupId: String? = null
    var name: String? = null
    // Bits 0, 1 and 2 stand for chatId, groupId and name. They all start set, and reading a key
    // clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            // chatId
            chatId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId", "chatId",
                reader)
            mask0 = mask0 and (1.inv())
        }
        1 -> {
            // groupId
            groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId",
                reader)
            mask0 = mask0 and (2.inv())
        }
        2 -> {
            // name
            name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name", reader)
            mask0 = mask0 and (4.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff8 means the three low bits are all cleared, so every key was read. For example,
    // JSON with only chatId leaves the mask at -2, and the defaults path runs.
    if (mask0 == 0xfffffff8.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return GroupChatDirectory.GroupChat(
        chatId = chatId!!,
        groupId = groupId!!,
        name = name!!
      )
    }
    val constructorRef = this.constructorRef
        ?: GroupChatDirectory.GroupChat::class.java.getDeclaredConstructor(kotlin.String::class.java,
        kotlin.String::class.java, kotlin.String::class.java, kotlin.Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // The trailing null fills the constructor's marker parameter.
    return constructorRef.newInstance(
      chatId,
      groupId,
      name,
      mask0,
      null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupChatDirectory.GroupChat?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("chatId")
    stringAdapter.toJson(writer, value_.chatId)
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.endObject()
  }
}
