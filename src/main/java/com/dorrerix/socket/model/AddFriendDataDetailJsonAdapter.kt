/*
 * Converts AddFriendDataDetail to and from a JSON object with six string keys, handing every value
 * to a single String adapter obtained from Moshi. fromJson matches each key by its index in
 * options, so the order of the options and the order of the when branches must stay aligned.
 * toJson writes all six keys in that same order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

class AddFriendDataDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AddFriendDataDetail>() {
  /**
   * selectName returns indices 0 to 5 in this order, so reordering these names means reordering
   * the when branches in fromJson as well.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "name", "mobile",
      "avatar", "groupId", "groupName")

  /**
   * One adapter serves all six properties because every property is a plain String.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  override fun toString(): String = "GeneratedJsonAdapter(AddFriendDataDetail)"

  override fun fromJson(reader: JsonReader): AddFriendDataDetail {
    // Absent properties keep the data class defaults ("")
    var messageId: String = ""
    var name: String = ""
    var mobile: String = ""
    var avatar: String = ""
    var groupId: String = ""
    var groupName: String = ""
    reader.beginObject()
    // A duplicate key simply overwrites the earlier value, because the later assignment wins.
    while (reader.hasNext()) {
      // selectName gives a key's index in options, or -1 for any other key, so {"name":"A","x":1}
      // sets name to "A" and then skips x.
      when (reader.selectName(options)) {
        // An explicit JSON null throws a JsonDataException instead of keeping the default, whereas
        // a missing key keeps it.
        0 -> messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
            "messageId", reader)
        1 -> name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
            reader)
        2 -> mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile",
            reader)
        3 -> avatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar",
            "avatar", reader)
        4 -> groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId",
            "groupId", reader)
        5 -> groupName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupName",
            "groupName", reader)
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipValue also consumes the unknown key's value, nested objects included, so the loop
          // resumes at the next name.
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return AddFriendDataDetail(
        messageId = messageId,
        name = name,
        mobile = mobile,
        avatar = avatar,
        groupId = groupId,
        groupName = groupName
    )
  }

  /**
   * Every property is written, even an empty string, so the output always has all six keys.
   */
  override fun toJson(writer: JsonWriter, value_: AddFriendDataDetail?) {
    // Nulls are rejected here, so a caller that needs to write null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("groupId")
    stringAdapter.toJson(writer, value_.groupId)
    writer.name("groupName")
    stringAdapter.toJson(writer, value_.groupName)
    writer.endObject()
  }
}
