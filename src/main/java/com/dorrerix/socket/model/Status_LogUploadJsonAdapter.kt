/*
 * Converts a Status.LogUpload to and from a JSON object with the keys type and userId. fromJson
 * skips any key it does not know and clears a mask bit for each key it recognises. When both keys
 * are present it calls the plain constructor; otherwise it calls a reflective constructor, cached
 * in constructorRef, that fills the missing values from the class defaults. toJson always writes
 * both keys.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Status_LogUploadJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Status.LogUpload>() {
  /**
   * selectName maps type to 0, userId to 1 and any other name to -1.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "userId")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  @Volatile
  private var constructorRef: Constructor<Status.LogUpload>? = null

  /**
   * 38 is 21 prefix characters plus 16 for Status.LogUpload plus 1 parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Status.LogUpload").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Status.LogUpload {
    var type: Int? = 0
    var userId: String? = null
    // type clears bit 0 and userId clears bit 1, so an object with both leaves 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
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
    // Example: an object with only userId leaves 0xfffffffd, so the placeholder 0 in type is
    // passed, but bit 0 makes the constructor use its default instead.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are present.
      return Status.LogUpload(
          type = type!!,
          userId = userId!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor; we've got some defaults.
      @Suppress("RemoveExplicitTypeArguments")
      val localConstructor: Constructor<Status.LogUpload> =
          this.constructorRef ?:
          Status.LogUpload::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          userId,
          mask0,
          null
      )
    }
  }

  /**
   * Writes type and then userId, whichever order they had when read.
   */
  override fun toJson(writer: JsonWriter, value_: Status.LogUpload?) {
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
