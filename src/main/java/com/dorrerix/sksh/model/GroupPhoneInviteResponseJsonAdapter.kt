/*
 * Converts GroupPhoneInviteResponse to and from a JSON object whose only key is type, read through
 * an Int adapter obtained from Moshi. fromJson clears bit 0 of a mask when type is read. With that
 * bit cleared the plain constructor is called; otherwise a cached reflective constructor receives
 * the mask so the declared default, GroupPhoneInviteType.UNREGISTERED, is used.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupPhoneInviteResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GroupPhoneInviteResponse>()
    {
  private val options: JsonReader.Options = JsonReader.Options.of("type")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  @Volatile
  private var constructorRef: Constructor<GroupPhoneInviteResponse>? = null

  override fun toString(): String = buildString(46) {
      append("GeneratedJsonAdapter(").append("GroupPhoneInviteResponse").append(')') }

  override fun fromJson(reader: JsonReader): GroupPhoneInviteResponse {
    // Placeholder only: when the key is missing this value is passed, but bit 0 stays set, so the
    // constructor substitutes its default.
    var type: Int? = 0
    var mask0 = -1
    reader.beginObject()
    // If type appears more than once, the last value read wins.
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          type = intAdapter.fromJson(reader)
          // A JSON null for type throws rather than falling back to the default.
          if (type == null) {
            throw Util.unexpectedNull("type", "type", reader)
          }
          mask0 = mask0 and (0xfffffffe).toInt()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means type was read, while an empty object leaves the mask at -1 and takes the
    // reflective path.
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GroupPhoneInviteResponse(
          type!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GroupPhoneInviteResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroupPhoneInviteResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.endObject()
  }
}
