/*
 * Converts VipInfo to and from JSON with Moshi, handing each field to a String, Long, Int or
 * GroupVipInfo adapter built once from the supplied Moshi. fromJson reads the keys in any order
 * and records the ones it sees in a bitmask. When all twelve keys are present, it calls the
 * primary constructor. Otherwise it calls the synthetic defaults constructor, passing the mask and
 * caching the reflective lookup in constructorRef. toJson always writes all twelve fields in a
 * fixed order.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class VipInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VipInfo>() {
  public override fun toString(): String = buildString(29) {
      append("GeneratedJsonAdapter(").append("VipInfo").append(')')
  }

  /**
   * selectName returns the position of a key in this list, so the order here must match the when
   * branches in fromJson and the bit each branch clears (index n clears bit 1 shl n).
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId",
      "vipEndTime", "canceled", "vipLvl", "lastPlatform", "usedFree", "status", "vipEndDate",
      "vipStartTime", "vipMessage", "familyVipInfo", "teamVipInfo")

  /**
   * One adapter is shared by userId, vipEndDate and vipMessage. intAdapter and longAdapter are
   * shared in the same way by the fields of their type.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "vipEndTime")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "canceled")

  private val groupVipInfoAdapter: JsonAdapter<GroupVipInfo> = moshi.adapter(GroupVipInfo::class.java,
      emptySet(), "familyVipInfo")

  /**
   * The field is volatile so that a constructor cached by one thread is visible to others. If two
   * threads race, each just does the lookup once.
   */
  @Volatile
  private var constructorRef: Constructor<VipInfo>? = null

  public override fun fromJson(reader: JsonReader): VipInfo {
    var userId: String? = null
    // These zero and null starting values are only placeholders. If a key never arrives, its bit
    // stays set, and the defaults constructor uses VipInfo's own default instead.
    var vipEndTime: Long? = 0L
    var canceled: Int? = 0
    var vipLvl: Int? = 0
    var lastPlatform: Int? = 0
    var usedFree: Int? = 0
    var status: Int? = 0
    var vipEndDate: String? = null
    var vipStartTime: Long? = 0L
    var vipMessage: String? = null
    var familyVipInfo: GroupVipInfo? = null
    var teamVipInfo: GroupVipInfo? = null
    // All bits start set, and each field read clears its bit. After parsing, a set bit among the
    // low twelve means that property was absent from the JSON.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // Keys outside the options list are dropped together with their values, so extra JSON
          // fields never cause an error.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws instead of being stored. A missing key falls back to a
          // default, but a null value does not. A repeated key overwrites the earlier value.
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
              "userId", reader)
          mask0 = mask0 and (0x01.inv())
        }
        1 -> {
          vipEndTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipEndTime",
              "vipEndTime", reader)
          mask0 = mask0 and (0x02.inv())
        }
        2 -> {
          canceled = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canceled",
              "canceled", reader)
          mask0 = mask0 and (0x04.inv())
        }
        3 -> {
          vipLvl = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipLvl", "vipLvl",
              reader)
          mask0 = mask0 and (0x08.inv())
        }
        4 -> {
          lastPlatform = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastPlatform",
              "lastPlatform", reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          usedFree = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("usedFree",
              "usedFree", reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          vipEndDate = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipEndDate",
              "vipEndDate", reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          vipStartTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipStartTime",
              "vipStartTime", reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          vipMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipMessage",
              "vipMessage", reader)
          mask0 = mask0 and (0x200.inv())
        }
        10 -> {
          familyVipInfo = groupVipInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("familyVipInfo", "familyVipInfo", reader)
          mask0 = mask0 and (0x400.inv())
        }
        11 -> {
          teamVipInfo = groupVipInfoAdapter.fromJson(reader) ?: throw Util.unexpectedNull("teamVipInfo", "teamVipInfo", reader)
          mask0 = mask0 and (0x800.inv())
        }
        else -> {
        }
      }
    }
    reader.endObject()
    // 0xfffff000 has the low twelve bits clear, which happens only when every key was read. For
    // example, if only userId is missing, the mask is 0xfffff001 and the defaults path runs.
    if (mask0 == 0xfffff000.toInt()) {
      // Every property was read, invoke the primary constructor directly.
      return VipInfo(
        userId = userId!!,
        vipEndTime = vipEndTime!!,
        canceled = canceled!!,
        vipLvl = vipLvl!!,
        lastPlatform = lastPlatform!!,
        usedFree = usedFree!!,
        status = status!!,
        vipEndDate = vipEndDate!!,
        vipStartTime = vipStartTime!!,
        vipMessage = vipMessage!!,
        familyVipInfo = familyVipInfo!!,
        teamVipInfo = teamVipInfo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      var localConstructor: Constructor<VipInfo>? = this.constructorRef
      if (localConstructor == null) {
        // The parameter list is the twelve property types in declaration order, then the Int mask
        // and the marker. It must match VipInfo's constructor exactly, or the lookup throws.
        localConstructor = VipInfo::class.java.getDeclaredConstructor(String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Long::class.javaPrimitiveType, String::class.java, GroupVipInfo::class.java, GroupVipInfo::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
        this.constructorRef = localConstructor
      }
      // Any argument whose bit is still set in mask is ignored and replaced by its declared
      // default. The trailing null fills the marker parameter.
      return localConstructor.newInstance(userId,
          vipEndTime,
          canceled,
          vipLvl,
          lastPlatform,
          usedFree,
          status,
          vipEndDate,
          vipStartTime,
          vipMessage,
          familyVipInfo,
          teamVipInfo,
          mask0,
          /* DefaultConstructorMarker */ null)
    }
  }

  public override fun toJson(writer: JsonWriter, value_: VipInfo?) {
    // Null is rejected here. Callers that need to write null must wrap the adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("vipEndTime")
    longAdapter.toJson(writer, value_.vipEndTime)
    writer.name("canceled")
    intAdapter.toJson(writer, value_.canceled)
    writer.name("vipLvl")
    intAdapter.toJson(writer, value_.vipLvl)
    writer.name("lastPlatform")
    intAdapter.toJson(writer, value_.lastPlatform)
    writer.name("usedFree")
    intAdapter.toJson(writer, value_.usedFree)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("vipEndDate")
    stringAdapter.toJson(writer, value_.vipEndDate)
    writer.name("vipStartTime")
    longAdapter.toJson(writer, value_.vipStartTime)
    writer.name("vipMessage")
    stringAdapter.toJson(writer, value_.vipMessage)
    writer.name("familyVipInfo")
    groupVipInfoAdapter.toJson(writer, value_.familyVipInfo)
    writer.name("teamVipInfo")
    groupVipInfoAdapter.toJson(writer, value_.teamVipInfo)
    writer.endObject()
  }
}
