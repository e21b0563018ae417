/*
 * Converts between JSON objects and MessagePage values over eight keys. These include a nested
 * PageInfo and lists of MessageMember and String, read through adapters obtained from the same
 * Moshi instance. fromJson clears one mask bit per key it reads, skips unknown keys and throws on
 * explicit nulls. When all eight keys were seen it calls the constructor directly. Otherwise it
 * passes the mask to a constructor found by reflection and cached in constructorRef, so missing
 * properties take MessagePage's declared defaults. toJson writes all eight keys.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessagePageJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessagePage>() {
  /**
   * Each name's position is the case number handled in fromJson and fixes which mask bit that key
   * clears.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("pageInfo", "chatId", "members",
      "chatType", "groupName", "groupAvatars", "memberCount", "unreadCount")

  private val pageInfoAdapter: JsonAdapter<PageInfo> = moshi.adapter(PageInfo::class.java,
      emptySet(), "pageInfo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "chatId")

  /**
   * Types.newParameterizedType builds List<MessageMember>, so Moshi supplies a list adapter that
   * hands each element to whatever adapter it resolves for MessageMember.
   */
  private val listOfMessageMemberAdapter: JsonAdapter<List<MessageMember>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, MessageMember::class.java),
      emptySet(), "members")

  /**
   * A single int adapter serves chatType, memberCount and unreadCount.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "chatType")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "groupAvatars")

  /**
   * Cached after the first partial object is read; volatile so other threads see the stored
   * constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MessagePage>? = null

  /**
   * The capacity of 33 equals the length of GeneratedJsonAdapter(MessagePage).
   */
  override fun toString(): String = buildString(33) {
      append("GeneratedJsonAdapter(").append("MessagePage").append(')') }

  override fun fromJson(reader: JsonReader): MessagePage {
    // These start at 0, but an absent key's final value comes from MessagePage's defaults: a
    // missing chatType yields 1, not 0.
    var chatType: Int? = 0
    var memberCount: Int? = 0
    var unreadCount: Int? = 0
    var pageInfo: PageInfo? = null
    var chatId: String? = null
    var members: List<MessageMember>? = null
    var groupName: String? = null
    var groupAvatars: List<String>? = null

    // Bit 0x1 stands for pageInfo and each later key takes the next bit, up to 0x80 for
    // unreadCount.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          pageInfo = pageInfoAdapter.fromJson(reader)
          // An explicit null, for example "members": null, throws rather than becoming the
          // declared default.
          if (pageInfo == null) {
            throw Util.unexpectedNull("pageInfo", "pageInfo", reader)
          }
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          chatId = stringAdapter.fromJson(reader)
          if (chatId == null) {
            throw Util.unexpectedNull("chatId", "chatId", reader)
          }
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          members = listOfMessageMemberAdapter.fromJson(reader)
          if (members == null) {
            throw Util.unexpectedNull("members", "members", reader)
          }
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          chatType = intAdapter.fromJson(reader)
          if (chatType == null) {
            throw Util.unexpectedNull("chatType", "chatType", reader)
          }
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          groupName = stringAdapter.fromJson(reader)
          if (groupName == null) {
            throw Util.unexpectedNull("groupName", "groupName", reader)
          }
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          groupAvatars = listOfStringAdapter.fromJson(reader)
          if (groupAvatars == null) {
            throw Util.unexpectedNull("groupAvatars", "groupAvatars", reader)
          }
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          memberCount = intAdapter.fromJson(reader)
          if (memberCount == null) {
            throw Util.unexpectedNull("memberCount", "memberCount", reader)
          }
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          unreadCount = intAdapter.fromJson(reader)
          if (unreadCount == null) {
            throw Util.unexpectedNull("unreadCount", "unreadCount", reader)
          }
          mask0 = mask0 and (0x80.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff00 clears exactly the low eight bits, so it matches only when every key appeared.
    // Example: a body with only chatId and members gives 0xfffffff9, and the reflective path fills
    // pageInfo with PageInfo(), chatType with 1 and the remaining properties with their defaults.
    if (mask0 == 0xffffff00.toInt()) {
      // All parameters are present
      return MessagePage(
          pageInfo = pageInfo!!,
          chatId = chatId!!,
          members = members!!,
          chatType = chatType!!,
          groupName = groupName!!,
          groupAvatars = groupAvatars!!,
          memberCount = memberCount!!,
          unreadCount = unreadCount!!
      )
    } else {
      // Both List parameters appear as raw List because generic types are erased in the JVM
      // signature. The eight property types are followed by the int mask and the marker type.
      val localConstructor: Constructor<MessagePage> = this.constructorRef ?:
          MessagePage::class.java.getDeclaredConstructor(PageInfo::class.java, String::class.java,
          List::class.java, Int::class.javaPrimitiveType, String::class.java, List::class.java,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // The mask says which of these arguments to replace with defaults, and the trailing null
      // fills the marker slot.
      return localConstructor.newInstance(
          pageInfo,
          chatId,
          members,
          chatType,
          groupName,
          groupAvatars,
          memberCount,
          unreadCount,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessagePage?) {
    // Writing null is refused; wrapping the adapter with nullSafe writes JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All eight keys are always written, empty lists included, so the output reads back through
    // the direct-constructor path.
    writer.beginObject()
    writer.name("pageInfo")
    pageInfoAdapter.toJson(writer, value_.pageInfo)
    writer.name("chatId")
    stringAdapter.toJson(writer, value_.chatId)
    writer.name("members")
    listOfMessageMemberAdapter.toJson(writer, value_.members)
    writer.name("chatType")
    intAdapter.toJson(writer, value_.chatType)
    writer.name("groupName")
    stringAdapter.toJson(writer, value_.groupName)
    writer.name("groupAvatars")
    listOfStringAdapter.toJson(writer, value_.groupAvatars)
    writer.name("memberCount")
    intAdapter.toJson(writer, value_.memberCount)
    writer.name("unreadCount")
    intAdapter.toJson(writer, value_.unreadCount)
    writer.endObject()
  }
}
