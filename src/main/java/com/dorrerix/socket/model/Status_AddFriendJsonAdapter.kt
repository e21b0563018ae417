/*
 * Converts a Status.AddFriend to and from a JSON object with the keys type, userId and data,
 * passing each value to an adapter taken from the given Moshi instance. fromJson reads the object
 * once and records each known key it sees by clearing a bit in a mask. If all three keys arrived,
 * it calls the plain constructor; otherwise it calls a constructor found by reflection, cached in
 * constructorRef, which takes the mask. toJson always writes all three keys in a fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class Status_AddFriendJsonAdapter(
  moshi: Moshi
) : JsonAdapter<Status.AddFriend>() {
  private val options: JsonReader.Options = JsonReader.Options.of("type", "userId", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "type")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  private val addFriendDataDetailAdapter: JsonAdapter<AddFriendDataDetail> =
      moshi.adapter(AddFriendDataDetail::class.java, emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<Status.AddFriend>? = null

  /**
   * Capacity 38 is the exact result length: 21 prefix characters, 16 for the class name and 1
   * closing parenthesis.
   */
  override fun toString(): String = buildString(38) {
      append("GeneratedJsonAdapter(").append("Status.AddFriend").append(')') }

  @Suppress("UNCHECKED_CAST")
  override fun fromJson(reader: JsonReader): Status.AddFriend {
    var type: Int? = 0
    var userId: String? = null
    var data_: AddFriendDataDetail? = null
    // Starts with all bits set; type clears bit 0, userId bit 1 and data bit 2, so a complete
    // object leaves 0xfffffff8. A repeated key overwrites the earlier value and clears the same
    // bit again.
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
          data_ = addFriendDataDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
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
    // Example: an object with only type and userId leaves 0xfffffffc, so the else branch runs, and
    // the still-set bit 2 tells the constructor to use its own default for data instead of the
    // null held in data_.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are present.
      return Status.AddFriend(
          type = type!!,
          userId = userId!!,
          data = data_!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor; we've got some defaults.
      @Suppress("RemoveExplicitTypeArguments")
      val localConstructor: Constructor<Status.AddFriend> =
          this.constructorRef ?:
          Status.AddFriend::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
              String::class.java, AddFriendDataDetail::class.java, Int::class.javaPrimitiveType,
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

  override fun toJson(writer: JsonWriter, value_: Status.AddFriend?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("data")
    addFriendDataDetailAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
