/*
 * Converts between JSON and CreatePullContactLocationResponse with Moshi, reading its single
 * timeLimit key and recording whether it appeared in a one-bit presence mask. When the key is
 * present, the constructor is called directly. When it is absent, a cached default-argument
 * constructor receives the mask so that timeLimit takes its declared default.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CreatePullContactLocationResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<CreatePullContactLocationResponse>() {
  private val options: JsonReader.Options = JsonReader.Options.of("timeLimit")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "timeLimit")

  @Volatile
  private var constructorRef: Constructor<CreatePullContactLocationResponse>? = null

  override fun toString(): String = buildString(55) {
      append("GeneratedJsonAdapter(").append("CreatePullContactLocationResponse").append(')')
  }

  override fun fromJson(reader: JsonReader): CreatePullContactLocationResponse {
    var timeLimit: Int = 0
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          timeLimit = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("timeLimit",
              "timeLimit", reader)
          // Clearing bit 0 marks timeLimit as read; an explicit null throws before this point
          // instead.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown keys are skipped together with their values.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // This equals 0xfffffffe only when timeLimit was read; an object with no timeLimit key leaves
    // mask0 at -1.
    return if (mask0 == 0xfffffffe.toInt()) {
      CreatePullContactLocationResponse(
        timeLimit = timeLimit
      )
    } else {
      val localConstructor: Constructor<CreatePullContactLocationResponse> =
          this.constructorRef ?: CreatePullContactLocationResponse::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // With mask0 at -1, bit 0 is set, so the constructor ignores the placeholder 0 and uses
      // timeLimit's default.
      localConstructor.newInstance(
          timeLimit,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: CreatePullContactLocationResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("timeLimit")
    intAdapter.toJson(writer, value_.timeLimit)
    writer.endObject()
  }
}
