/*
 * Converts a power record to and from a JSON object with three fields. fromJson clears one mask
 * bit for each field it reads. It then calls the constructor directly when all three fields
 * arrived, or otherwise a cached reflective constructor that applies the declared defaults to the
 * missing ones. toJson always writes all three fields.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ReceivePowerDetailJsonAdapter(
  moshi: Moshi
) : JsonAdapter<ReceivePowerDetail>() {
  /**
   * The position in this list is the branch number in fromJson: 0 is remainPower, 1 is powerStatus
   * and 2 is powerLastUpdateTime.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("remainPower", "powerStatus",
      "powerLastUpdateTime")

  /**
   * Shared by remainPower and powerStatus, which are both Int.
   */
  private val intAdapter: JsonAdapter<Int> =
      moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "remainPower")

  private val longAdapter: JsonAdapter<Long> =
      moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "powerLastUpdateTime")

  @Volatile
  private var constructorRef: Constructor<ReceivePowerDetail>? = null

  override fun toString(): String = "GeneratedJsonAdapter(ReceivePowerDetail)"

  override fun fromJson(reader: JsonReader): ReceivePowerDetail {
    var remainPower: Int = 0
    var powerStatus: Int = 0
    var powerLastUpdateTime: Long = 0L
    // Bits 0x1, 0x2 and 0x4 are cleared as their fields are read; a JSON null for any of them
    // throws instead.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          remainPower = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainPower",
              "remainPower", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          powerStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("powerStatus",
              "powerStatus", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          powerLastUpdateTime = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("powerLastUpdateTime", "powerLastUpdateTime", reader)
          mask0 = mask0 and 0x4.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // 0xFFFFFFF8 means the three low bits are all cleared. For example, {"remainPower":80} leaves
    // mask0 at 0xFFFFFFFE, so the reflective path runs and powerStatus and powerLastUpdateTime
    // take their defaults.
    return if (mask0 == 0xFFFFFFF8.toInt()) {
      ReceivePowerDetail(
          remainPower = remainPower,
          powerStatus = powerStatus,
          powerLastUpdateTime = powerLastUpdateTime
      )
    } else {
      // The three fields, the mask and the marker match the constructor Kotlin uses for default
      // arguments. It is found once and then reused through constructorRef.
      val localConstructor = this.constructorRef ?: ReceivePowerDetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          remainPower,
          powerStatus,
          powerLastUpdateTime,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: ReceivePowerDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("remainPower")
    intAdapter.toJson(writer, value_.remainPower)
    writer.name("powerStatus")
    intAdapter.toJson(writer, value_.powerStatus)
    writer.name("powerLastUpdateTime")
    longAdapter.toJson(writer, value_.powerLastUpdateTime)
    writer.endObject()
  }
}
