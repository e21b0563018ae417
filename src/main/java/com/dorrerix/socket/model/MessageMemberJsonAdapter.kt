/*
 * Converts between JSON objects and MessageMember values using seven named keys. fromJson reads
 * the keys in any order, skips unknown ones and rejects explicit nulls. It records each key it
 * sees by clearing one bit in a mask. When all seven keys were seen it calls the constructor
 * directly; otherwise it passes the mask to a constructor found by reflection and cached in
 * constructorRef. toJson writes every property back under the same key names.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageMemberJsonAdapter(
  moshi: Moshi
) : JsonAdapter<MessageMember>() {
  /**
   * The position of each name here is the case number selectName returns in fromJson, so
   * reordering these names means renumbering the when branches and their mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "avatar",
      "status", "role", "freeUser", "systemUser")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "status")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "freeUser")

  /**
   * Filled on first use by the missing-key path; volatile so a constructor stored by one thread is
   * visible to others, and a race only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<MessageMember>? = null

  /**
   * The capacity of 35 equals the length of the result, GeneratedJsonAdapter(MessageMember).
   */
  override fun toString(): String = buildString(35) {
      append("GeneratedJsonAdapter(").append("MessageMember").append(')') }

  override fun fromJson(reader: JsonReader): MessageMember {
    // The primitive fields start at 0 or false so that an absent key can still fill its primitive
    // constructor slot; the bit left set in the mask makes the constructor use its own default for
    // that slot.
    var status: Int? = 0
    var role: Int? = 0
    var freeUser: Boolean? = false
    var systemUser: Boolean? = false
    var id: String? = null
    var name: String? = null
    var avatar: String? = null

    // All bits start set, and each key read clears its own bit, from 0x1 for id through 0x40 for
    // systemUser. A repeated key overwrites the earlier value and clears the same bit again.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          id = stringAdapter.fromJson(reader)
          // An explicit JSON null throws here instead of falling back to a default, and the same
          // holds for every key.
          if (id == null) {
            throw Util.unexpectedNull("id", "id", reader)
          }
          mask0 = mask0 and (0x1.inv())
        }
        1 -> {
          name = stringAdapter.fromJson(reader)
          if (name == null) {
            throw Util.unexpectedNull("name", "name", reader)
          }
          mask0 = mask0 and (0x2.inv())
        }
        2 -> {
          avatar = stringAdapter.fromJson(reader)
          if (avatar == null) {
            throw Util.unexpectedNull("avatar", "avatar", reader)
          }
          mask0 = mask0 and (0x4.inv())
        }
        3 -> {
          status = intAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and (0x8.inv())
        }
        4 -> {
          role = intAdapter.fromJson(reader)
          if (role == null) {
            throw Util.unexpectedNull("role", "role", reader)
          }
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          freeUser = booleanAdapter.fromJson(reader)
          if (freeUser == null) {
            throw Util.unexpectedNull("freeUser", "freeUser", reader)
          }
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          systemUser = booleanAdapter.fromJson(reader)
          if (systemUser == null) {
            throw Util.unexpectedNull("systemUser", "systemUser", reader)
          }
          mask0 = mask0 and (0x40.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has every bit set except the low seven, so it matches only when all seven keys
    // appeared. Example: a body with only id and name leaves mask0 at 0xfffffffc, and fromJson
    // takes the reflective path.
    if (mask0 == 0xffffff80.toInt()) {
      // All parameters are present
      return MessageMember(
          id = id!!,
          name = name!!,
          avatar = avatar!!,
          status = status!!,
          role = role!!,
          freeUser = freeUser!!,
          systemUser = systemUser!!
      )
    } else {
      // The signature lists the seven property types, then an int mask, then the marker type; each
      // set bit in the mask tells the constructor to use its default for that argument.
      val localConstructor: Constructor<MessageMember> = this.constructorRef ?:
          MessageMember::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
      }
      return localConstructor.newInstance(
          id,
          name,
          avatar,
          status,
          role,
          freeUser,
          systemUser,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: MessageMember?) {
    // A null member is rejected; wrapping this adapter with nullSafe emits JSON null instead.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // All seven keys are written every time, so the output reads back through the
    // direct-constructor path.
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    stringAdapter.toJson(writer, value_.name)
    writer.name("avatar")
    stringAdapter.toJson(writer, value_.avatar)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("role")
    intAdapter.toJson(writer, value_.role)
    writer.name("freeUser")
    booleanAdapter.toJson(writer, value_.freeUser)
    writer.name("systemUser")
    booleanAdapter.toJson(writer, value_.systemUser)
    writer.endObject()
  }
}
