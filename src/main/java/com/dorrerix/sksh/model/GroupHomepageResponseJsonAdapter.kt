/*
 * Reads and writes GroupHomepageResponse JSON objects with four known keys, handing each value to
 * a Moshi adapter for its type. fromJson records which keys it saw in a bitmask. If all four
 * appeared, it uses the plain constructor; otherwise it uses a lazily cached reflective
 * constructor that applies the data class defaults for the rest. toJson emits the four keys in a
 * fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupHomepageResponseJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupHomepageResponse>() {
  /**
   * The order sets the selectName indices matched by the when in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("group", "memberList",
      "refreshInterval", "statusBarInfo")

  private val groupInfoAdapter: JsonAdapter<GroupInfo> = moshi.adapter(GroupInfo::class.java,
      emptySet(), "group")

  private val listOfProtectedUserListItemAdapter: JsonAdapter<List<ProtectedUserListItem>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, ProtectedUserListItem::class.java),
      emptySet(), "memberList")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "refreshInterval")

  /**
   * Declared nullable because statusBarInfo is the only property here that accepts a JSON null.
   */
  private val nullableStatusBarInfoEntityAdapter: JsonAdapter<StatusBarInfoEntity?> =
      moshi.adapter(StatusBarInfoEntity::class.java, emptySet(), "statusBarInfo")

  @Volatile
  private var constructorRef: Constructor<GroupHomepageResponse>? = null

  /**
   * 43 is the exact length of GeneratedJsonAdapter(GroupHomepageResponse).
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("GroupHomepageResponse").append(')') }

  override fun fromJson(reader: JsonReader): GroupHomepageResponse {
    var group: GroupInfo? = null
    var memberList: List<ProtectedUserListItem>? = null
    var refreshInterval: Int? = 0
    var statusBarInfo: StatusBarInfoEntity? = null
    // Bits 1, 2, 4 and 8 stand for group, memberList, refreshInterval and statusBarInfo; a bit
    // still set after the loop means that key was absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // A JSON null for group, memberList or refreshInterval raises an error instead of using
          // the default.
          group = this.groupInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("group",
              "group", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          memberList = this.listOfProtectedUserListItemAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("memberList", "memberList", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          refreshInterval = this.intAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("refreshInterval", "refreshInterval", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          // A JSON null is kept as null and still clears the bit, so it counts as supplied; the
          // result equals the default null either way.
          statusBarInfo = this.nullableStatusBarInfoEntityAdapter.fromJson(reader)
          mask0 = mask0 and (8.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 is -1 with the low four bits cleared, reached only when every key was read at
    // least once.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return GroupHomepageResponse(
        group = group as GroupInfo,
        memberList = memberList as List<ProtectedUserListItem>,
        refreshInterval = refreshInterval as Int,
        statusBarInfo = statusBarInfo
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GroupHomepageResponse> = this.constructorRef ?:
        GroupHomepageResponse::class.java.getDeclaredConstructor(GroupInfo::class.java,
        List::class.java, Int::class.java, StatusBarInfoEntity::class.java, Int::class.java,
        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
    // If the JSON holds only group and memberList, mask0 is 0xfffffffc, so the constructor keeps
    // those two and takes refreshInterval 0 and statusBarInfo null from the defaults.
    return localConstructor.newInstance(
      group,
      memberList,
      refreshInterval,
      statusBarInfo,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupHomepageResponse?) {
    // Null input is refused; wrap with nullSafe() to allow it.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("group")
    this.groupInfoAdapter.toJson(writer, value_.group)
    writer.name("memberList")
    this.listOfProtectedUserListItemAdapter.toJson(writer, value_.memberList)
    writer.name("refreshInterval")
    this.intAdapter.toJson(writer, value_.refreshInterval)
    writer.name("statusBarInfo")
    // A null statusBarInfo is still written under its name and passed to the nullable adapter.
    this.nullableStatusBarInfoEntityAdapter.toJson(writer, value_.statusBarInfo)
    writer.endObject()
  }
}
