/*
 * Converts a Status.DeleteByFriend to and from a JSON object with the keys type and userId.
 * fromJson clears one mask bit for each known key it reads and skips any other key together with
 * its value. A complete object goes to the plain constructor, while a partial one goes to a
 * constructor looked up by reflection and cached in constructorRef; that constructor takes the
 * mask and applies the class defaults for keys not seen.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Status_DeleteByFriendJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Status.DeleteByFriend>() {
  /**
   * selectName returns an index into this list, 0 for type and 1 for userId, or -1 for any other
   * key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "userId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  @Volatile
  private var constructorRef: Constructor<Status.DeleteByFriend>? = null

  /**
   * 43 is 21 prefix characters plus 21 for Status.DeleteByFriend plus 1 parenthesis.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("Status.DeleteByFriend").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Status.DeleteByFriend {
    var type: Int? = 0
    var userId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null under a known key throws rather than falling back to the default.
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // With both keys present, bits 0 and 1 are cleared from -1, giving 0xfffffffc. An empty object
    // keeps -1, so every property comes from the class defaults.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are present.
      return Status.DeleteByFriend(
          type = type!!,
          userId = userId!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor; we've got some defaults.
      @Suppress("RemoveExplicitTypeArguments")
      val localConstructor: Constructor<Status.DeleteByFriend> =
          this.constructorRef ?:
          Status.DeleteByFriend::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          userId,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Status.DeleteByFriend?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.endObject()
  }
}
