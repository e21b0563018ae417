/*
 * Converts between JSON objects keyed "type" and "data" and the generic ServerMessage.Status<T>
 * through Moshi. The type argument for T arrives as a one-element array, which is used to build an
 * adapter for StatusData<T>. fromJson reads the keys in any order and clears a bit in mask0 when
 * type appears. It then picks the plain constructor or a cached reflective one that fills in
 * type's default. toJson writes type and then data.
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

class ServerMessage_StatusJsonAdapter<T : Status>(
  moshi: Moshi,
  types: Array<Type>
) : JsonAdapter<ServerMessage.Status<T>>() {
  /**
   * Moshi passes one Type per type variable. Anything other than exactly one entry is rejected
   * here, before types[0] is used below.
   */
  init {
    require(types.size == 1) {
      "TypeVariable mismatch: Expecting 1 type for generic type variables [T], but received ${types.size}"
    }
  }

  private val options: JsonReader.Options = JsonReader.Options.of("type", "data")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  /**
   * types[0] stands in for T, so for a Status subtype S this adapter handles StatusData<S>.
   */
  private val statusDataOfTStatusAdapter: JsonAdapter<StatusData<T>> =
      moshi.adapter(Types.newParameterizedType(StatusData::class.java, types[0]), emptySet(), "data")

  @Volatile
  private var constructorRef: Constructor<ServerMessage.Status<T>>? = null

  override fun toString(): String = buildString(42) {
      append("GeneratedJsonAdapter(").append("ServerMessage.Status").append(')') }

  override fun fromJson(reader: JsonReader): ServerMessage.Status<T> {
    var type: Int? = 0
    var data_: StatusData<T>? = null
    // Only bit 0 (0x1), for type, is ever cleared. Data is required and has no default bit.
    var mask0 = -1

    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // An explicit JSON null for data throws at once, and a missing data throws when the
          // object is built.
          data_ = statusDataOfTStatusAdapter.fromJson(reader)
              ?: throw Util.unexpectedNull("data_", "data", reader)
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xfffffffe means type was read, so no defaults are needed. If type was absent, mask0 stays
    // -1 and the reflective path applies type's default instead of the placeholder 0.
    if (mask0 == 0xfffffffe.toInt()) {
      @Suppress("UNCHECKED_CAST")
      return ServerMessage.Status(
        type = type!!,
        data = data_ ?: throw Util.missingProperty("data_", "data", reader)
      )
    } else {
      // The class literal loses T, so the constructor is cast unchecked. Its parameters are the
      // two real ones, then the Int mask and Kotlin's default-constructor marker.
      @Suppress("UNCHECKED_CAST") val localConstructor: Constructor<ServerMessage.Status<T>> =
          this.constructorRef ?: (ServerMessage.Status::class.java.getDeclaredConstructor(Integer.TYPE,
          StatusData::class.java, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER)
          as Constructor<ServerMessage.Status<T>>).also {
          this.constructorRef = it
        }
      return localConstructor.newInstance(
        type,
        data_ ?: throw Util.missingProperty("data_", "data", reader),
        mask0,
        null
      )
    }
  }

  /**
   * Writes both keys unconditionally. A null value has to be handled by nullSafe().
   */
  override fun toJson(writer: JsonWriter, value_: ServerMessage.Status<T>?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }

    writer.beginObject()
    writer.name("type")
    intAdapter.toJson(writer, value_.type)
    writer.name("data")
    statusDataOfTStatusAdapter.toJson(writer, value_.data)
    writer.endObject()
  }
}
