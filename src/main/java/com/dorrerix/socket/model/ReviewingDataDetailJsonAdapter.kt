/*
 * Converts ReviewingDataDetail to and from a JSON object with the boolean keys relationViewing and
 * needLocation. fromJson clears one mask bit for each key it reads. It builds the object directly
 * when both keys were read and otherwise passes the mask to a reflectively found, cached
 * constructor. Absent flags then take their declared default of false.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReviewingDataDetailJsonAdapter(moshi: Moshi): JsonAdapter<ReviewingDataDetail>() {
  private val options: JsonReader.Options = JsonReader.Options.of("relationViewing", "needLocation")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "relationViewing")

  @Volatile
  private var constructorRef: Constructor<ReviewingDataDetail>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ReviewingDataDetail)"

  override fun fromJson(reader: JsonReader): ReviewingDataDetail {
    var relationViewing: Boolean? = false
    var needLocation: Boolean? = false
    // Bit 0 tracks relationViewing and bit 1 tracks needLocation; reading both leaves 0xfffffffc.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null for either flag throws rather than falling back to false.
          relationViewing = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("relationViewing", "relationViewing", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          needLocation = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("needLocation", "needLocation", reader)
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
    // For example, {"needLocation":true} leaves 0xfffffffe, so the reflective branch fills
    // relationViewing with its default.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return ReviewingDataDetail(
          relationViewing = relationViewing!!,
          needLocation = needLocation!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<ReviewingDataDetail> =
          this.constructorRef ?: ReviewingDataDetail::class.java.getDeclaredConstructor(Boolean::class.java,
          Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
              this.constructorRef = it }
      // The trailing null fills the marker parameter that sets this constructor's signature apart
      // from the public one.
      return localConstructor.newInstance(
          relationViewing,
          needLocation,
          mask0,
          null
      )
    }
  }

  /**
   * Both keys are always written, even when a flag holds its default value.
   */
  override fun toJson(writer: JsonWriter, value_: ReviewingDataDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("relationViewing")
    booleanAdapter.toJson(writer, value_.relationViewing)
    writer.name("needLocation")
    booleanAdapter.toJson(writer, value_.needLocation)
    writer.endObject()
  }
}
