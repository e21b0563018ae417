/*
 * Converts GroupPhoneInviteSearchResponse to and from a JSON object with the keys type and
 * userInfo, using an Int adapter and a nullable GroupInviteUserInfo adapter from Moshi. Reading a
 * key clears its bit in a mask. When both bits are cleared the plain constructor runs; otherwise a
 * cached reflective constructor takes the mask and fills in the declared defaults for the keys
 * that were absent.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupPhoneInviteSearchResponseJsonAdapter(moshi: Moshi):
    JsonAdapter<GroupPhoneInviteSearchResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "userInfo")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  private val nullableGroupInviteUserInfoAdapter:
      JsonAdapter<GroupInviteUserInfo?> = moshi.adapter(GroupInviteUserInfo::class.java,
      emptySet(), "userInfo")

  @Volatile
  private var constructorRef: Constructor<GroupPhoneInviteSearchResponse>? = null

  override fun toString(): String = buildString(52) {
      append("GeneratedJsonAdapter(").append("GroupPhoneInviteSearchResponse").append(')') }

  override fun fromJson(reader: JsonReader): GroupPhoneInviteSearchResponse {
    // Worked example: for an empty object the mask stays -1, so the reflective constructor ignores
    // this 0 and uses the declared default INVITABLE, which is 1; a missing type therefore does
    // not decode to 0.
    var type: Int? = 0
    var userInfo: GroupInviteUserInfo? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = intAdapter.fromJson(reader)
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          // No null check here: an explicit null is accepted and still clears bit 1, which matches
          // the declared default of null.
          userInfo = nullableGroupInviteUserInfoAdapter.fromJson(reader)
          mask0 = mask0 and (0xfffffffd).toInt()
        }
      }
    }
    reader.endObject()
    // Reading both keys clears bits 0 and 1 of -1, giving 0xfffffffc.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GroupPhoneInviteSearchResponse(
          type!!,
          userInfo
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GroupPhoneInviteSearchResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              GroupInviteUserInfo::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          userInfo,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroupPhoneInviteSearchResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("userInfo")
    // A null userInfo is handed to the nullable adapter rather than being skipped here.
    nullableGroupInviteUserInfoAdapter.toJson(writer, value_.userInfo)
    writer.endObject()
  }
}
