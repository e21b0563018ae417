/*
 * Converts StatusData<T> to and from JSON with Moshi, handing the messages array to a list adapter
 * built for the caller's element type. fromJson records in a bit mask which of the two fields
 * appeared. It uses that mask to choose between the plain constructor and a cached reflective
 * constructor that supplies defaults for absent fields. toJson writes both fields.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor
import java.lang.reflect.Type

class StatusDataJsonAdapter<T : Status>(
  moshi: Moshi,
  types: Array<Type>,
) : JsonAdapter<StatusData<T>>() {
  init {
    // types carries the type argument for T; exactly one is needed because types[0] builds the
    // list adapter below.
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}" }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("messageId", "messages")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  /**
   * Decoding of each list element depends on the adapter Moshi resolves for the type the caller
   * supplied.
   */
  private val listOfTStatusAdapter: JsonAdapter<List<T>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, types[0]),
      emptySet(), "messages")

  @Volatile
  private var constructorRef: Constructor<StatusData<T>>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("StatusData").append(')') }

  /**
   * Inside run, this is the reader, hence the labelled this@StatusDataJsonAdapter for the cache
   * field.
   */
  override fun fromJson(reader: JsonReader): StatusData<T> = reader.run {
    var messageId: String? = null
    var messages: List<T>? = null
    var mask0 = -1
    beginObject()
    while (hasNext()) {
      when (selectName(options)) {
        0 -> {
            messageId = stringAdapter.fromJson(this) ?: throw Util.unexpectedNull("messageId",
                "messageId", this)
            mask0 = mask0 and (1 shl 0).inv()
        }
        1 -> {
            messages = listOfTStatusAdapter.fromJson(this) ?: throw Util.unexpectedNull("messages",
                "messages", this)
            mask0 = mask0 and (1 shl 1).inv()
        }
        -1 -> {
          // Unknown name, skip it.
          skipName()
          skipValue()
        }
      }
    }
    endObject()
    // -4 means bits 0 and 1 are both cleared; JSON with only messages leaves mask0 at -2, so the
    // reflective path gives messageId its default.
    if (mask0 == -4) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST") StatusData(
        messageId = messageId as String,
        messages = messages as List<T>
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<StatusData<T>> = this@StatusDataJsonAdapter.constructorRef ?:
          (StatusData::class.java.getDeclaredConstructor(String::class.java, List::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER) as Constructor<StatusData<T>>).also { this@StatusDataJsonAdapter.constructorRef = it }
      // The constructor is cast without a check because the raw class cannot carry T; arguments
      // are the two values, the mask naming which to replace with defaults, and null for the
      // marker slot.
      localConstructor.newInstance(
          messageId,
          messages,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: StatusData<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.name("messages")
    listOfTStatusAdapter.toJson(writer, value_.messages)
    writer.endObject()
  }
}
