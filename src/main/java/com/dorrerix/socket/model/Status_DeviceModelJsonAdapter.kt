/*
 * Maps a Status.DeviceModel to and from a JSON object with the keys type, userId and data, where
 * data is read and written by an adapter for DeviceModelDetail. While reading, each recognised key
 * clears its own bit in a mask. Once the object ends, the mask decides between the plain
 * constructor and a cached reflective constructor that fills absent keys from the class defaults.
 * Writing ignores the mask and always emits all three keys.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Status_DeviceModelJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Status.DeviceModel>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "userId", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val deviceModelDetailAdapter: JsonAdapter<DeviceModelDetail> =
      moshi.adapter(DeviceModelDetail::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<Status.DeviceModel>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("Status.DeviceModel").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Status.DeviceModel {
    // type starts at 0 only so that a primitive can be handed to the reflective constructor when
    // the key is missing; because bit 0 is then still set, the class default replaces that 0.
    var type: Int? = 0
    var userId: String? = null
    var data_: DeviceModelDetail? = null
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
          // A JSON null under data throws rather than leaving data_ null.
          data_ = deviceModelDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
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
    // Example: if data is missing, only bits 0 and 1 are cleared, giving 0xfffffffc, so the else
    // branch runs.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are present.
      return Status.DeviceModel(
          type = type!!,
          userId = userId!!,
          data = data_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor; we've got some defaults.
      @Suppress("RemoveExplicitTypeArguments")
      val localConstructor: Constructor<Status.DeviceModel> =
          this.constructorRef ?:
          Status.DeviceModel::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, DeviceModelDetail::class.java, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          type,
          userId,
          data_,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: Status.DeviceModel?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Keys are written in the same order as the options list, and the nested adapter decides how
    // data looks.
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("data")
    deviceModelDetailAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
