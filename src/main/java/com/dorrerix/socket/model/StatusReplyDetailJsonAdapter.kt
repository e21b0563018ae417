/*
 * Converts StatusReplyDetail to and from a JSON object with one string field, messageId, using
 * Moshi. fromJson skips unknown names. It builds the object directly when messageId was present,
 * or through a cached reflective constructor that applies the default when it was absent. toJson
 * writes the single field.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatusReplyDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<StatusReplyDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("messageId")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "messageId")

  @Volatile
  private var constructorRef: Constructor<StatusReplyDetail>? = null

  /**
   * 39 is the exact length: 21 for the prefix, 17 for the class name and 1 for the parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("StatusReplyDetail").append(')') }

  override fun fromJson(reader: JsonReader): StatusReplyDetail {
    var messageId: String? = null
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
            messageId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("messageId",
                "messageId", reader)
            // Assigning rather than masking gives the same -2 as clearing bit 0 of -1, since there
            // is only one field.
            mask0 = 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // When messageId is missing, mask0 stays -1, and that value tells the reflective constructor
    // to use the default.
    return if (mask0 == -2) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST") StatusReplyDetail(
          messageId = messageId as String
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      val localConstructor: Constructor<StatusReplyDetail> = this.constructorRef ?: StatusReplyDetail::class.java.getDeclaredConstructor(String::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          messageId,
          mask0,
          null
      )
    }
  }

  /**
   * A null value is rejected rather than written as JSON null.
   */
  override fun toJson(writer: JsonWriter, value_: StatusReplyDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("messageId")
    stringAdapter.toJson(writer, value_.messageId)
    writer.endObject()
  }
}
