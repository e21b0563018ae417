/*
 * Maps ClientMessage.StatusReply to and from JSON with the keys data, version, type and timestamp,
 * delegating each value to a Moshi adapter created with this one. fromJson walks the object once,
 * storing values and clearing mask bits for the defaulted fields it meets. A full set of those
 * fields goes straight to the primary constructor. A partial set goes through a mask-taking
 * constructor that is resolved by reflection and cached in constructorRef. toJson writes every
 * field unconditionally.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class ClientMessage_StatusReplyJsonAdapter(moshi: Moshi):
    JsonAdapter<ClientMessage.StatusReply>() {
  /**
   * The position of each name here is the value selectName returns and the branch it selects.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("data", "version", "type",
      "timestamp")

  /**
   * Parses the nested data object with whatever adapter Moshi provides for StatusReplyDetail.
   */
  private val statusReplyDetailAdapter: JsonAdapter<StatusReplyDetail> =
      moshi.adapter(StatusReplyDetail::class.java, emptySet(), "data")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "version")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
      emptySet(), "type")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java,
      emptySet(), "timestamp")

  @Volatile
  private var constructorRef: Constructor<ClientMessage.StatusReply>? = null

  /**
   * 47 characters exactly: the 21-character prefix, the 25-character type name and ")".
   */
  override fun toString(): String = buildString(47) {
      append("GeneratedJsonAdapter(").append("ClientMessage.StatusReply").append(')')
  }

  override fun fromJson(reader: JsonReader): ClientMessage.StatusReply {
    var data_: StatusReplyDetail? = null
    var version: String? = null
    var type: Int? = 0
    var timestamp: Long? = 0L
    // All bits start set; reading a defaulted field clears the bit at its parameter position.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // data clears no mask bit because it has no default to fall back on.
          data_ = statusReplyDetailAdapter.fromJson(reader) ?: throw Util.unexpectedNull("data_",
              "data", reader)
        }
        1 -> {
          version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
              "version", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          timestamp = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timestamp",
              "timestamp", reader)
          // After this line, version, type and timestamp are tracked by bits 1, 2 and 3.
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // All defaulted fields are present only when mask0 is exactly 0xfffffff1. Data, version and
    // type without timestamp leave 0xfffffff9, so timestamp falls back to its default.
    return if (mask0 == 0xfffffff1.toInt()) {
      // All parameters are present

      ClientMessage.StatusReply(
          data = data_ ?: throw Util.missingProperty("data_", "data", reader),
          version = version!!,
          type = type!!,
          timestamp = timestamp!!
      )
    } else {
      // Argument order is the four fields, the Int mask, then the marker class.
      val localConstructor: Constructor<ClientMessage.StatusReply> = constructorRef ?:
          ClientMessage.StatusReply::class.java.getDeclaredConstructor(
              StatusReplyDetail::class.java, String::class.java, Int::class.javaPrimitiveType,
              Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
      // The trailing null fills the marker parameter.
      localConstructor.newInstance(
          data_ ?: throw Util.missingProperty("data_", "data", reader),
          version,
          type,
          timestamp,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ClientMessage.StatusReply?) {
    // Null is refused; use nullSafe() to allow null values.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("data")
    statusReplyDetailAdapter.toJson(writer, value_.data)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("timestamp")
    longAdapter.toJson(writer, value_.timestamp)
    writer.endObject()
  }
}
