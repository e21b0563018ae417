/*
 * Converts a Status.Emergency to and from a JSON object with the keys type, userId and data, where
 * data is handled by an EmergencyDetail adapter. fromJson tracks which known keys appeared by
 * clearing bits in mask0 and ignores any other key. A complete object is built directly; an
 * incomplete one goes through a reflectively found constructor that reads the mask to pick
 * defaults, and that constructor is cached in constructorRef. toJson writes every property
 * unconditionally.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Status_EmergencyJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Status.Emergency>() {
  /**
   * The list order fixes the branch indexes below: 0 for type, 1 for userId and 2 for data.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("type", "userId", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val emergencyDetailAdapter: JsonAdapter<EmergencyDetail> =
      moshi.adapter(EmergencyDetail::class.java, emptySet(), "data")

  /**
   * Null until the first incomplete object is read; later reads reuse the stored constructor
   * instead of looking it up again.
   */
  @Volatile
  private var constructorRef: Constructor<Status.Emergency>? = null

  /**
   * 38 is 21 prefix characters plus 16 for Status.Emergency plus 1 parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Status.Emergency").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Status.Emergency {
    var type: Int? = 0
    var userId: String? = null
    var data_: EmergencyDetail? = null
    // Each of the three known keys clears one of the low three bits, so the value reaches
    // 0xfffffff8 only when all three were read.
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
        2 -> {
          data_ = emergencyDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // Example: an object holding only type leaves 0xfffffffe, so userId and data take the class
    // defaults through the reflective constructor.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are present.
      return Status.Emergency(
          type = type!!,
          userId = userId!!,
          data = data_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor; we've got some defaults.
      @Suppress("RemoveExplicitTypeArguments")
      val localConstructor: Constructor<Status.Emergency> =
          this.constructorRef ?:
          Status.Emergency::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, EmergencyDetail::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Arguments follow the parameter list given to getDeclaredConstructor: the three values,
      // then the mask, then null for the marker.
      return localConstructor.newInstance(
          type,
          userId,
          data_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Status.Emergency?) {
    // Without the nullSafe wrapper mentioned in the message, a null value is rejected before any
    // JSON is written.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("data")
    emergencyDetailAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
