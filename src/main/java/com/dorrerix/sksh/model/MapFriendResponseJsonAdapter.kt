/*
 * Converts between JSON objects and MapFriendResponse with Moshi, handing each of the seven
 * properties to a child adapter obtained once from the Moshi instance at construction. fromJson
 * accepts keys in any order, skips unknown ones, rejects explicit nulls and records in a bitmask
 * which keys appeared. If every key was present it calls the primary constructor directly;
 * otherwise it calls the default-argument constructor with that mask, so absent properties take
 * their declared defaults. toJson writes all seven keys in a fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class MapFriendResponseJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<MapFriendResponse>() {
  /**
   * Each name's index here is the value selectName returns and picks the when branch in fromJson,
   * so reordering requires renumbering those branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("protectedUserList",
      "emergencyContactList", "refreshInterval", "hasProtectedUsers", "showHelpButton",
      "closeAppContent", "groupList")

  private val listOfProtectedUserListItemAdapter:
      JsonAdapter<List<ProtectedUserListItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      ProtectedUserListItem::class.java), emptySet(), "protectedUserList")

  private val listOfEmergencyContactListItemAdapter:
      JsonAdapter<List<EmergencyContactListItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java,
      EmergencyContactListItem::class.java), emptySet(), "emergencyContactList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "refreshInterval")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasProtectedUsers")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "closeAppContent")

  private val listOfGroupBubbleItemAdapter:
      JsonAdapter<List<GroupBubbleItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GroupBubbleItem::class.java), emptySet(), "groupList")

  /**
   * Caches the default-argument constructor after its first lookup; two threads racing here each
   * do the lookup and store an equivalent constructor.
   */
  @Volatile
  private var constructorRef: Constructor<MapFriendResponse>? = null

  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("MapFriendResponse").append(')') }

  override fun fromJson(reader: JsonReader): MapFriendResponse {
    var protectedUserList: List<ProtectedUserListItem>? = null
    var emergencyContactList: List<EmergencyContactListItem>? = null
    var refreshInterval: Int = 0
    var hasProtectedUsers: Boolean = false
    var showHelpButton: Boolean = false
    var closeAppContent: String? = null
    var groupList: List<GroupBubbleItem>? = null
    // All bits start set, and reading key i clears bit i, so any set bit among the low seven marks
    // an absent property; a repeated key overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unrecognized keys are skipped together with their values instead of causing an error.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null for any key throws here rather than falling back to the default.
          protectedUserList = listOfProtectedUserListItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("protectedUserList", "protectedUserList", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          emergencyContactList = listOfEmergencyContactListItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("emergencyContactList", "emergencyContactList", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          refreshInterval = intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("refreshInterval", "refreshInterval", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          hasProtectedUsers = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("hasProtectedUsers", "hasProtectedUsers", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          showHelpButton = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("showHelpButton", "showHelpButton", reader)
          mask0 = mask0 and 0x10.inv()
        }
        5 -> {
          closeAppContent = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("closeAppContent", "closeAppContent", reader)
          mask0 = mask0 and 0x20.inv()
        }
        6 -> {
          groupList = listOfGroupBubbleItemAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("groupList", "groupList", reader)
          mask0 = mask0 and 0x40.inv()
        }
      }
    }
    reader.endObject()
    // Equal only when bits 0 to 6 are all clear, so the !! below cannot fail; for example, a
    // missing refreshInterval leaves 0x4 set, giving 0xffffff84 and the reflective path.
    if (mask0 == 0xffffff80.toInt()) {
      return MapFriendResponse(
        protectedUserList = protectedUserList!!,
        emergencyContactList = emergencyContactList!!,
        refreshInterval = refreshInterval,
        hasProtectedUsers = hasProtectedUsers,
        showHelpButton = showHelpButton,
        closeAppContent = closeAppContent!!,
        groupList = groupList!!,
      )
    }
    // Some fields were absent: use the synthetic constructor so their defaults apply.
    val localConstructor: Constructor<MapFriendResponse> = this.constructorRef ?:
        MapFriendResponse::class.java.getDeclaredConstructor(List::class.java, List::class.java,
        Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
        Boolean::class.javaPrimitiveType, String::class.java, List::class.java, Int::class.javaPrimitiveType,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // mask0 tells the constructor which arguments to replace with defaults, so the placeholder 0,
    // false or null left in those locals is ignored; the trailing null fills the marker parameter.
    return localConstructor.newInstance(
      protectedUserList,
      emergencyContactList,
      refreshInterval,
      hasProtectedUsers,
      showHelpButton,
      closeAppContent,
      groupList,
      mask0,
      null,
    )
  }

  override fun toJson(writer: JsonWriter, value_: MapFriendResponse?) {
    // Wrapping this adapter with nullSafe() writes JSON null instead of reaching this throw.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All properties are written even when they equal their defaults.
    writer.beginObject()
    writer.name("protectedUserList")
    listOfProtectedUserListItemAdapter.toJson(writer, value_.protectedUserList)
    writer.name("emergencyContactList")
    listOfEmergencyContactListItemAdapter.toJson(writer, value_.emergencyContactList)
    writer.name("refreshInterval")
    intAdapter.toJson(writer, value_.refreshInterval)
    writer.name("hasProtectedUsers")
    booleanAdapter.toJson(writer, value_.hasProtectedUsers)
    writer.name("showHelpButton")
    booleanAdapter.toJson(writer, value_.showHelpButton)
    writer.name("closeAppContent")
    stringAdapter.toJson(writer, value_.closeAppContent)
    writer.name("groupList")
    listOfGroupBubbleItemAdapter.toJson(writer, value_.groupList)
    writer.endObject()
  }
}
