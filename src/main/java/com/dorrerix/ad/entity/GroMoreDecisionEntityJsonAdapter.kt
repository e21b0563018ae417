/*
 * Reads and writes GroMoreDecisionEntity as a JSON object with one optional "enableGromore" key.
 * fromJson records in a bitmask whether the key appeared. When it did, the public constructor is
 * called directly. When it did not, the Kotlin default-argument constructor is looked up by
 * reflection, cached in constructorRef and given the mask, so the entity's own default fills the
 * value. toJson writes the key through the same nullable Boolean adapter.
 */
package com.dorrerix.ad.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroMoreDecisionEntityJsonAdapter(moshi: Moshi) : JsonAdapter<GroMoreDecisionEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("enableGromore")

  private val nullableBooleanAdapter: JsonAdapter<Boolean?> =
      moshi.adapter(Boolean::class.javaObjectType, emptySet(), "enableGromore")

  @Volatile
  private var constructorRef: Constructor<GroMoreDecisionEntity>? = null

  override fun toString(): String = "GeneratedJsonAdapter(GroMoreDecisionEntity)"

  override fun fromJson(reader: JsonReader): GroMoreDecisionEntity {
    var enableGromore: Boolean? = null
    // The mask starts with every bit set, and each set bit marks a constructor parameter as absent
    // so that it takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          enableGromore = nullableBooleanAdapter.fromJson(reader)
          // Clearing bit 0 records that the key was present, even when its JSON value was null.
          mask0 = mask0 and 0xfffffffe.toInt()
        }

        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // For example, {"enableGromore":true} leaves the mask at 0xfffffffe and takes the direct call,
    // while {} leaves it at -1 and takes the reflective path.
    return if (mask0 == 0xfffffffe.toInt()) {
      GroMoreDecisionEntity(
          enableGromore = enableGromore
      )
    } else {
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<GroMoreDecisionEntity> =
          this.constructorRef ?: GroMoreDecisionEntity::class.java.getDeclaredConstructor(
              Boolean::class.javaObjectType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // @Volatile lets other threads see the cached constructor, and racing threads at worst
            // repeat the lookup.
            this.constructorRef = it
          }
      // The trailing null fills the DefaultConstructorMarker parameter.
      localConstructor.newInstance(
          enableGromore,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: GroMoreDecisionEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("enableGromore")
    nullableBooleanAdapter.toJson(writer, value_.enableGromore)
    writer.endObject()
  }
}
