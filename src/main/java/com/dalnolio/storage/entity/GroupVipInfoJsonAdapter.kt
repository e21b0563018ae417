/*
 * Converts between JSON objects and GroupVipInfo values with Moshi, reading and writing the
 * integer fields status, groupType, managerCount and memberLimit. fromJson matches each name
 * against a prebuilt option list and records in a bit mask which fields it has read. If all four
 * were read, it calls the regular constructor. Otherwise it calls a cached reflective constructor
 * that fills the absent fields with the class defaults. toJson writes all four fields in a fixed
 * order.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupVipInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupVipInfo>() {
  /**
   * Option indices 0 to 3 follow this order and are what the when branches in fromJson switch on,
   * so reordering names here changes which field each value lands in.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("status", "groupType",
      "managerCount", "memberLimit")

  /**
   * One Int adapter serves all four fields; a JSON null read through it becomes an unexpectedNull
   * error in fromJson rather than a default.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "status")

  /**
   * Looked up on the first read that misses a field and reused afterwards; two threads may each do
   * the lookup once, and either result works.
   */
  @Volatile
  private var constructorRef: Constructor<GroupVipInfo>? = null

  override fun toString(): String = "GeneratedJsonAdapter(GroupVipInfo)"

  override fun fromJson(reader: JsonReader): GroupVipInfo {
    var status: Int? = 0
    var groupType: Int? = 0
    var managerCount: Int? = 0
    var memberLimit: Int? = 0
    // Every bit starts set, and bits 0 to 3 are cleared as status, groupType, managerCount and
    // memberLimit are read. Example: JSON with only status and memberLimit leaves bits 1 and 2
    // set.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status",
              reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          groupType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupType",
              "groupType", reader)
          mask0 = mask0 and (1 shl 1).inv()
        }
        2 -> {
          managerCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("managerCount",
              "managerCount", reader)
          mask0 = mask0 and (1 shl 2).inv()
        }
        3 -> {
          memberLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberLimit",
              "memberLimit", reader)
          mask0 = mask0 and (1 shl 3).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffff0 has exactly the low four bits cleared, so every field was present in the JSON.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GroupVipInfo(
          status = status!!,
          groupType = groupType!!,
          managerCount = managerCount!!,
          memberLimit = memberLimit!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GroupVipInfo> = this.constructorRef ?:
          GroupVipInfo::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      // Set bits in mask0 tell the Kotlin defaults constructor which arguments to replace with
      // defaults, so the placeholder 0 for a missing field is ignored; the trailing null fills the
      // marker parameter.
      return localConstructor.newInstance(
          status,
          groupType,
          managerCount,
          memberLimit,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroupVipInfo?) {
    if (value_ == null) {
      // Callers that need to write a null value must wrap this adapter with nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("groupType")
    intAdapter.toJson(writer, value_.groupType)
    writer.name("managerCount")
    intAdapter.toJson(writer, value_.managerCount)
    writer.name("memberLimit")
    intAdapter.toJson(writer, value_.memberLimit)
    writer.endObject()
  }
}
