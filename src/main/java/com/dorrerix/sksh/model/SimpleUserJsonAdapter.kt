/*
 * Converts SimpleUser to and from a JSON object whose seven keys match its property names.
 * fromJson reads the object once and matches each key by its index in options. It decodes the
 * value with one of four per-type adapters taken from the Moshi instance at construction and
 * records in a bitmask which keys were seen. That mask picks either the plain constructor, when
 * every key appeared, or a reflective constructor that lets Kotlin fill in defaults for the
 * missing ones. toJson writes all seven properties in a fixed order with the same adapters.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SimpleUserJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<SimpleUser>() {
  /**
   * The index of each name here is the value selectName returns, and it fixes which mask bit that
   * property owns: bit 0 for userName through bit 6 for myContact.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userName", "userAvatarUrl",
      "userMobile", "lastGeoTime", "showLocation", "remainPower", "myContact")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userName")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "lastGeoTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "showLocation")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "remainPower")

  /**
   * Cached after the first lookup; if two threads miss at once, each looks it up and the last
   * write is kept.
   */
  @Volatile
  private var constructorRef: Constructor<SimpleUser>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("SimpleUser").append(')') }

  override  fun fromJson(reader: JsonReader): SimpleUser {
    var userName: String? = null
    var userAvatarUrl: String? = null
    var userMobile: String? = null
    var lastGeoTime: Long? = 0L
    var showLocation: Boolean? = false
    var remainPower: Int? = 0
    var myContact: Boolean? = false
    // All bits start set and each decoded key clears its own bit, so a bit still set later means
    // that key was absent and its default must be used.
    var mask = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for any property throws instead of being stored, because none of the
          // properties is nullable.
          userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName",
              "userName", reader)
          mask = mask and 0xfffffffe.toInt()
        }
        1 -> {
          userAvatarUrl = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAvatarUrl",
              "userAvatarUrl", reader)
          mask = mask and 0xfffffffd.toInt()
        }
        2 -> {
          userMobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userMobile",
              "userMobile", reader)
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          lastGeoTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lastGeoTime",
              "lastGeoTime", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          showLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showLocation",
              "showLocation", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          remainPower = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainPower",
              "remainPower", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        6 -> {
          myContact = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("myContact",
              "myContact", reader)
          mask = mask and 0xffffffbf.toInt()
        }
        -1 -> {
          // Keys not listed in options are skipped along with their values; a repeated known key
          // overwrites the earlier value.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xffffff80 has only the low seven bits cleared, meaning every key was present. If only
    // userName and remainPower appear, bits 0 and 5 are cleared, the mask is 0xffffffde, and the
    // reflective path runs.
    if (mask == 0xffffff80.toInt()) {
      return SimpleUser(
        userName = userName!!,
        userAvatarUrl = userAvatarUrl!!,
        userMobile = userMobile!!,
        lastGeoTime = lastGeoTime!!,
        showLocation = showLocation!!,
        remainPower = remainPower!!,
        myContact = myContact!!
      )
    } else {
      // Kotlin's default-argument constructor takes the seven values, then the mask, whose set
      // bits choose defaults over the passed zeros or nulls, and then a marker argument passed as
      // null.
      val localConstructor: Constructor<SimpleUser> = this.constructorRef ?:
          SimpleUser::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, Long::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(userName, userAvatarUrl, userMobile, lastGeoTime,
          showLocation, remainPower, myContact, mask, null)
    }
  }

  /**
   * A null value is rejected; callers that need to write JSON null must wrap this adapter with
   * nullSafe.
   */
  override  fun toJson(writer: JsonWriter, value_: SimpleUser?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("userAvatarUrl")
    stringAdapter.toJson(writer, value_.userAvatarUrl)
    writer.name("userMobile")
    stringAdapter.toJson(writer, value_.userMobile)
    writer.name("lastGeoTime")
    longAdapter.toJson(writer, value_.lastGeoTime)
    writer.name("showLocation")
    booleanAdapter.toJson(writer, value_.showLocation)
    writer.name("remainPower")
    intAdapter.toJson(writer, value_.remainPower)
    writer.name("myContact")
    booleanAdapter.toJson(writer, value_.myContact)
    writer.endObject()
  }
}
