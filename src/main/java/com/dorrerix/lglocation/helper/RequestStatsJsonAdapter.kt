/*
 * Moshi adapter converting RequestStats to and from a JSON object with five integer fields.
 * fromJson matches each name to an index, reads it with a shared Int adapter, and clears one bit
 * of a mask per field seen. When all five are present it calls the primary constructor directly;
 * otherwise it reflectively calls the synthetic default-argument constructor, passing the mask so
 * that absent fields take their Kotlin defaults. toJson writes all five fields in fixed order and
 * rejects a null value.
 */
package com.dorrerix.lglocation.helper

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The generated adapter per [RequestStats].
 */
public class RequestStatsJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<RequestStats>() {
  /**
   * selectName returns positions in this list, so the order must match the branches 0 to 4 and the
   * mask bits below.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("requestCount", "requestFailCount",
      "storageCount", "retryCount", "retryFailCount")

  /**
   * A JSON null for any field makes fromJson throw via Util.unexpectedNull instead of storing
   * null.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "requestCount")

  /**
   * Cached after the first lookup so later partial objects skip reflection; volatile so other
   * threads see the stored reference.
   */
  @Volatile
  private var constructorRef: Constructor<RequestStats>? = null

  override fun toString(): String = StringBuilder(34).append("GeneratedJsonAdapter(").append("RequestStats").append(')').toString()

  public override fun fromJson(reader: JsonReader): RequestStats {
    // Placeholders: a field whose mask bit stays set is replaced by its default inside the
    // constructor, so this 0 is never used for it.
    var requestCount: Int? = 0
    reader.beginObject()
    var requestFailCount: Int? = requestCount
    var storageCount: Int? = requestFailCount
    var retryCount: Int? = storageCount
    var retryFailCount: Int? = retryCount
    // All bits set means nothing has been read yet; bit i stands for option i.
    var mask = -1
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown names and their values are skipped, so extra JSON fields are ignored.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          requestCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestCount",
              "requestCount", reader)
          // Clears bit 0; the later branches clear bits 1 to 4 in the same way.
          mask = mask and 0xFFFFFFFE.toInt()
       }
        1 -> {
          requestFailCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("requestFailCount",
              "requestFailCount", reader)
          mask = mask and 0xFFFFFFFD.toInt()
       }
        2 -> {
          storageCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("storageCount",
              "storageCount", reader)
          mask = mask and 0xFFFFFFFB.toInt()
       }
        3 -> {
          retryCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retryCount",
              "retryCount", reader)
          mask = mask and 0xFFFFFFF7.toInt()
       }
        4 -> {
          retryFailCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("retryFailCount",
              "retryFailCount", reader)
          mask = mask and 0xFFFFFFEF.toInt()
       }
        else -> { }
      }
    }
    reader.endObject()
    // Equal only when the low five bits are all cleared. Example: with only requestCount and
    // retryCount present, the mask is 0xFFFFFFF6, so the default constructor fills
    // requestFailCount, storageCount and retryFailCount.
    if (mask == 0xFFFFFFE0.toInt()) {
      // 所有属性都已读取，直接调用主构造器
      return RequestStats(
        requestCount = requestCount as Int,
        requestFailCount = requestFailCount as Int,
        storageCount = storageCount as Int,
        retryCount = retryCount as Int,
        retryFailCount = retryFailCount as Int
      )
    } else {
      // 有属性缺失时，通过默认值构造器补上默认值
      val localConstructor: Constructor<RequestStats> = this.constructorRef ?:
          RequestStats::class.java.getDeclaredConstructor(Integer.TYPE, Integer.TYPE, Integer.TYPE,
          Integer.TYPE, Integer.TYPE, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          this.constructorRef = it }
      // The mask tells the constructor which arguments to replace with defaults; the trailing null
      // fills the marker slot.
      return localConstructor.newInstance(
          requestCount,
          requestFailCount,
          storageCount,
          retryCount,
          retryFailCount,
          mask,
          null
      )
    }
  }

  public override fun toJson(writer: JsonWriter, value_: RequestStats?) {
    if (value_ == null) {
      // Nullable values must go through nullSafe(); a direct null is rejected here.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("requestCount")
    intAdapter.toJson(writer, value_.requestCount)
    writer.name("requestFailCount")
    intAdapter.toJson(writer, value_.requestFailCount)
    writer.name("storageCount")
    intAdapter.toJson(writer, value_.storageCount)
    writer.name("retryCount")
    intAdapter.toJson(writer, value_.retryCount)
    writer.name("retryFailCount")
    intAdapter.toJson(writer, value_.retryFailCount)
    writer.endObject()
  }
}
