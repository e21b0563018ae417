/*
 * Converts GroupInfo to and from JSON objects through Moshi, passing each property to a per-type
 * adapter that is fetched from the Moshi instance once, at construction. Reading walks the
 * object's keys, stores each known value and clears that property's bit in a mask, and skips
 * unknown keys. If all fourteen keys were seen, it calls the primary constructor directly.
 * Otherwise it calls GroupInfo's default-filling constructor through reflection and passes the
 * mask, so absent properties take their declared defaults. Writing always emits all fourteen keys
 * in declaration order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class GroupInfoJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<GroupInfo>() {
  /**
   * Key order here fixes the index that selectName returns, so it must match both the when
   * branches in fromJson and the bit each branch clears; a new property needs an entry appended
   * here, a branch and a bit.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type", "vip",
      "memberCount", "createUserId", "myType", "owner", "joinTime", "avatars", "chatId",
      "chatAvailable", "unreadCount", "recentMessages")

  /**
   * The name argument only labels the adapter in error messages; this one String adapter is shared
   * by id, name, createUserId and chatId.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "type")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "vip")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "joinTime")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "avatars")

  private val listOfGroupRecentMessageAdapter: JsonAdapter<List<GroupRecentMessage>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, GroupRecentMessage::class.java),
      emptySet(), "recentMessages")

  @Volatile
  private var constructorRef: Constructor<GroupInfo>? = null

  /**
   * Capacity 31 matches the text length exactly: 21 for the prefix, 9 for GroupInfo and 1 for the
   * closing parenthesis.
   */
  override fun toString(): String = buildString(31) {
      append("GeneratedJsonAdapter(").append("GroupInfo").append(')') }

  /**
   * Throws if a known key holds JSON null, even though the property has a default; when a key
   * appears twice, the last value wins.
   */
  override fun fromJson(reader: JsonReader): GroupInfo {
    var id: String? = null
    var name: String? = null
    // Primitive-typed locals start at 0 or false rather than null, because the reflective call
    // below unboxes them into primitive parameters and would fail on null; the constructor ignores
    // these values while the property's mask bit is still set.
    var type: Int? = 0
    var vip: Boolean? = false
    var memberCount: Int? = 0
    var createUserId: String? = null
    var myType: Int? = 0
    var owner: Boolean? = false
    var joinTime: Long? = 0L
    var avatars: List<String>? = null
    var chatId: String? = null
    var chatAvailable: Boolean? = false
    var unreadCount: Int? = 0
    var recentMessages: List<GroupRecentMessage>? = null
    // Starts with all 32 bits set; bit i is cleared when the key at index i of options is read, so
    // a set bit means that key was absent.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          // Each branch clears only its own bit: index 0 clears bit 0 with 0xfffffffe, and index
          // 13 clears bit 13 with 0xffffdfff.
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          vip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vip", "vip", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          memberCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberCount",
              "memberCount", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          createUserId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("createUserId",
              "createUserId", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          myType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myType", "myType",
              reader)
          mask = mask and 0xffffffbf.toInt()
        }
        7 -> {
          owner = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("owner", "owner",
              reader)
          mask = mask and 0xffffff7f.toInt()
        }
        8 -> {
          joinTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("joinTime",
              "joinTime", reader)
          mask = mask and 0xfffffeff.toInt()
        }
        9 -> {
          avatars = listOfStringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatars",
              "avatars", reader)
          mask = mask and 0xfffffdff.toInt()
        }
        10 -> {
          chatId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatId", "chatId",
              reader)
          mask = mask and 0xfffffbff.toInt()
        }
        11 -> {
          chatAvailable = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("chatAvailable",
              "chatAvailable", reader)
          mask = mask and 0xfffff7ff.toInt()
        }
        12 -> {
          unreadCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadCount",
              "unreadCount", reader)
          mask = mask and 0xffffefff.toInt()
        }
        13 -> {
          recentMessages = listOfGroupRecentMessageAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("recentMessages", "recentMessages", reader)
          mask = mask and 0xffffdfff.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Clearing the fourteen low bits of -1 leaves 0xffffc000. For example, JSON with only id and
    // name leaves 0xfffffffc, which fails this test and takes the reflective path, where bits 2 to
    // 13 select defaults.
    if (mask == 0xffffc000.toInt()) {
      // All properties were present, so the primary constructor can be used directly.
      @Suppress("UNCHECKED_CAST")
      return GroupInfo(
        id = id as String,
        name = name as String,
        type = type as Int,
        vip = vip as Boolean,
        memberCount = memberCount as Int,
        createUserId = createUserId as String,
        myType = myType as Int,
        owner = owner as Boolean,
        joinTime = joinTime as Long,
        avatars = avatars as List<String>,
        chatId = chatId as String,
        chatAvailable = chatAvailable as Boolean,
        unreadCount = unreadCount as Int,
        recentMessages = recentMessages as List<GroupRecentMessage>
      )
    } else {
      // The parameter list is the fourteen property types, then an Int mask, then Kotlin's
      // default-constructor marker; it must match the data class's primary constructor exactly, or
      // getDeclaredConstructor throws NoSuchMethodException.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GroupInfo> = this.constructorRef ?:
          GroupInfo::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          String::class.java, Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Long::class.javaPrimitiveType, List::class.java, String::class.java,
          Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it
        }
      // Values for absent properties are still passed, as null for references and placeholders for
      // primitives, and are replaced by the declared defaults because their mask bits are set; the
      // marker argument is null.
      val result: GroupInfo = localConstructor.newInstance(
          id,
          name,
          type,
          vip,
          memberCount,
          createUserId,
          myType,
          owner,
          joinTime,
          avatars,
          chatId,
          chatAvailable,
          unreadCount,
          recentMessages,
          mask,
          /* DefaultConstructorMarker */ null)
      return result
    }
  }

  /**
   * Writes every property, defaults included, in the same order as options.
   */
  override fun toJson(writer: JsonWriter, value_: GroupInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("vip")
    booleanAdapter.toJson(writer, value_.vip)
    writer.name("memberCount")
    intAdapter.toJson(writer, value_.memberCount)
    writer.name("createUserId")
    stringAdapter.toJson(writer, value_.createUserId)
    writer.name("myType")
    intAdapter.toJson(writer, value_.myType)
    writer.name("owner")
    booleanAdapter.toJson(writer, value_.owner)
    writer.name("joinTime")
    longAdapter.toJson(writer, value_.joinTime)
    writer.name("avatars")
    listOfStringAdapter.toJson(writer, value_.avatars)
    writer.name("chatId")
    stringAdapter.toJson(writer, value_.chatId)
    writer.name("chatAvailable")
    booleanAdapter.toJson(writer, value_.chatAvailable)
    writer.name("unreadCount")
    intAdapter.toJson(writer, value_.unreadCount)
    writer.name("recentMessages")
    // List elements go through the element adapter, so each recent message is serialized by
    // GroupRecentMessage's own adapter.
    listOfGroupRecentMessageAdapter.toJson(writer, value_.recentMessages)
    writer.endObject()
  }
}
