/*
 * Converts LastMemoryInfo to and from a JSON object with five numeric keys, using Moshi's Int and
 * Long adapters for each value. While reading, local variables collect the values and a bitmask
 * records which keys appeared. If all five appeared, the primary constructor is called; otherwise
 * a cached reflective constructor lets Kotlin apply the data class defaults for the rest.
 */
package com.dorrerix.lglocation.service.provider

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LastMemoryInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<LastMemoryInfo>() {
  /**
   * The position of each name here is the value selectName returns, so this order must match the
   * when branches below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("privateDirty", "pss",
      "sharedDirty", "totalMemory", "availableMemory")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "privateDirty")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "totalMemory")

  /**
   * Looked up by reflection on first use and then reused; marked volatile so a value cached by one
   * thread is seen by others.
   */
  @Volatile
  private var constructorRef: Constructor<LastMemoryInfo>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("LastMemoryInfo").append(')') }

  override fun fromJson(reader: JsonReader): LastMemoryInfo {
    var privateDirty: Int? = 0
    var pss: Int? = 0
    var sharedDirty: Int? = 0
    var totalMemory: Long? = 0
    var availableMemory: Long? = 0
    // All bits start set, and reading a key clears its own bit (privateDirty 0x1 through
    // availableMemory 0x10), so a bit still set afterwards marks that key as absent.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws here rather than falling back to the default.
          privateDirty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("privateDirty",
              "privateDirty", reader)
          mask0 = mask0 and 0x1.inv()
        }
        1 -> {
          pss = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pss", "pss", reader)
          mask0 = mask0 and 0x2.inv()
        }
        2 -> {
          sharedDirty = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("sharedDirty",
              "sharedDirty", reader)
          mask0 = mask0 and 0x4.inv()
        }
        3 -> {
          totalMemory = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("totalMemory",
              "totalMemory", reader)
          mask0 = mask0 and 0x8.inv()
        }
        4 -> {
          availableMemory = longAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("availableMemory", "availableMemory", reader)
          mask0 = mask0 and 0x10.inv()
        }
      }
    }
    reader.endObject()
    // -32 is -1 with the low five bits cleared (0xFFFFFFE0), which happens only when every key was
    // read.
    if (mask0 == -32) {
      @Suppress("UNCHECKED_CAST")
      return LastMemoryInfo(
          privateDirty!!,
          pss!!,
          sharedDirty!!,
          totalMemory!!,
          availableMemory!!
      )
    }
    else {
      // Kotlin's synthetic defaults constructor takes the five values, then the mask and a marker,
      // and uses the declared default for each parameter whose bit is set. Example: if only pss is
      // missing, mask0 is -30 with bit 0x2 still set, so pss becomes 0.
      val localConstructor: Constructor<LastMemoryInfo> = this.constructorRef ?:
          LastMemoryInfo::class.java.getDeclaredConstructor(
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          privateDirty,
          pss,
          sharedDirty,
          totalMemory,
          availableMemory,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LastMemoryInfo?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every key is written, including fields still at their default, so the output always carries
    // all five.
    writer.beginObject()
    writer.name("privateDirty")
    intAdapter.toJson(writer, value_.privateDirty)
    writer.name("pss")
    intAdapter.toJson(writer, value_.pss)
    writer.name("sharedDirty")
    intAdapter.toJson(writer, value_.sharedDirty)
    writer.name("totalMemory")
    longAdapter.toJson(writer, value_.totalMemory)
    writer.name("availableMemory")
    longAdapter.toJson(writer, value_.availableMemory)
    writer.endObject()
  }
}
