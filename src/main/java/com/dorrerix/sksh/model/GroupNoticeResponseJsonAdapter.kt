/*
 * Converts GroupNoticeResponse to and from a JSON object with the keys cursor, entries and
 * hasMore. Each key is decoded by a delegate adapter taken from the Moshi instance at
 * construction, while a bitmask records which keys were present. fromJson then calls the plain
 * constructor when all three were read, or otherwise a cached reflective constructor that receives
 * the mask so that missing properties take their defaults. toJson writes every property back in a
 * fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupNoticeResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GroupNoticeResponse>() {
  /**
   * The order of these names fixes the indexes that selectName returns below: 0 for cursor, 1 for
   * entries and 2 for hasMore.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("cursor", "entries", "hasMore")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "cursor")

  private val listOfGroupNoticeItemAdapter:
      JsonAdapter<List<GroupNoticeItem>> = moshi.adapter(Types.newParameterizedType(List::class.java,
      GroupNoticeItem::class.java), emptySet(), "entries")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "hasMore")

  /**
   * Looked up on the first decode that lacks a key and reused afterwards; volatile so other
   * threads see the stored value, though two racing first calls may each do the lookup.
   */
  @Volatile
  private var constructorRef: Constructor<GroupNoticeResponse>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("GroupNoticeResponse").append(')') }

  override fun fromJson(reader: JsonReader): GroupNoticeResponse {
    var cursor: Long? = 0L
    var entries: List<GroupNoticeItem>? = null
    var hasMore: Boolean? = false
    // Every bit starts set, and reading a key clears its bit, so a bit still set marks a property
    // that must fall back to its default; a repeated key simply overwrites the earlier value.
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
          cursor = longAdapter.fromJson(reader)
          // A JSON null here throws instead of falling back to the default, and the same holds for
          // entries and hasMore.
          if (cursor == null) {
            throw Util.unexpectedNull("cursor", "cursor", reader)
          }
          mask0 = mask0 and (0xfffffffe).toInt()
        }
        1 -> {
          entries = listOfGroupNoticeItemAdapter.fromJson(reader)
          if (entries == null) {
            throw Util.unexpectedNull("entries", "entries", reader)
          }
          mask0 = mask0 and (0xfffffffd).toInt()
        }
        2 -> {
          hasMore = booleanAdapter.fromJson(reader)
          if (hasMore == null) {
            throw Util.unexpectedNull("hasMore", "hasMore", reader)
          }
          mask0 = mask0 and (0xfffffffb).toInt()
        }
      }
    }
    reader.endObject()
    // Worked number: reading all three keys clears bits 0, 1 and 2 of -1, giving 0xfffffff8; if
    // entries is absent the mask stays 0xfffffffa, and the else branch runs, where the null passed
    // for entries is ignored because bit 1 is set.
    if (mask0 == 0xfffffff8.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return GroupNoticeResponse(
          cursor!!,
          entries!!,
          hasMore!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          GroupNoticeResponse::class.java.getDeclaredConstructor(Long::class.javaPrimitiveType,
              List::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
              Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      return localConstructor.newInstance(
          cursor,
          entries,
          hasMore,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroupNoticeResponse?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("cursor")
    longAdapter.toJson(writer, value_.cursor)
    writer.name("entries")
    listOfGroupNoticeItemAdapter.toJson(writer, value_.entries)
    writer.name("hasMore")
    booleanAdapter.toJson(writer, value_.hasMore)
    writer.endObject()
  }
}
