/*
 * Moshi adapter that converts BaseAdEntity to and from a JSON object with four string fields.
 * fromJson reads the fields and records in a bitmask which ones appeared. When all four are
 * present it calls the primary constructor. Otherwise it calls the synthetic defaults constructor
 * by reflection, so missing fields keep their defaults. toJson always writes all four fields.
 */
package com.dorrerix.ad.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class BaseAdEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BaseAdEntity>() {
  /**
   * The order of these names gives the selectName indices 0 to 3 used in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "adSlot", "unitId",
      "adPlatform")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Caches the reflective constructor lookup so it runs once per adapter. If threads race, each
   * finds the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<BaseAdEntity>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("BaseAdEntity").append(')') }

  override fun fromJson(reader: JsonReader): BaseAdEntity {
    var id: String? = null
    var adSlot: String? = null
    var unitId: String? = null
    var adPlatform: String? = null
    // Starts with every bit set, and reading field i clears bit i. For example, reading only id
    // and unitId gives -1 & ~1 & ~4 = 0xfffffffa.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // id
          id = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          // adSlot
          adSlot = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adSlot", "adSlot",
              reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          // unitId
          unitId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unitId", "unitId",
              reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          // adPlatform
          adPlatform = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adPlatform",
              "adPlatform", reader)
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
    // A value of 0xfffffff0 means bits 0 to 3 are all cleared, so every field was read.
    if (mask0 == 0xfffffff0.toInt()) {
      // All parameters with defaults are present.
      return BaseAdEntity(
          id = id!!,
          adSlot = adSlot!!,
          unitId = unitId!!,
          adPlatform = adPlatform!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor.
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<BaseAdEntity> = this.constructorRef ?:
          BaseAdEntity::class.java.getDeclaredConstructor(String::class.java, String::class.java,
          String::class.java, String::class.java, Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      // Bits still set in mask0 tell the constructor which parameters take their defaults, so
      // those null arguments are ignored.
      return localConstructor.newInstance(
          id,
          adSlot,
          unitId,
          adPlatform,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: BaseAdEntity?) {
    if (value_ == null) {
      // A null value throws here.
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("id")
    stringAdapter.toJson(writer, value_.id)
    writer.name("adSlot")
    stringAdapter.toJson(writer, value_.adSlot)
    writer.name("unitId")
    stringAdapter.toJson(writer, value_.unitId)
    writer.name("adPlatform")
    stringAdapter.toJson(writer, value_.adPlatform)
    writer.endObject()
  }
}
