/*
 * Reads and writes LockEntity as a JSON object with one boolean "lock" field via Moshi. fromJson
 * records which fields appeared in a bit mask: if lock was present the primary constructor is
 * called directly, otherwise the synthetic defaults constructor receives the mask so the declared
 * default applies. Unknown keys are skipped, and toJson rejects a null value.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class LockEntityJsonAdapter(moshi: Moshi) : JsonAdapter<LockEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("lock")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "lock")

  @Volatile
  private var constructorRef: Constructor<LockEntity>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("LockEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): LockEntity {
    var lock: Boolean? = false
    // All bits set means no field seen yet; reading lock clears bit 0, turning -1 into -2.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
             // lock is not null-safe
            lock = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("lock", "lock",
                reader)
             // lock is primitive; mask it
            mask0 = mask0 and 0x1.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    return if (mask0 == -2) {
      LockEntity(
          lock = lock!!
      )
    } else {
      // The reflective lookup runs once and is cached in the volatile field for later calls; a
      // concurrent race only repeats the lookup.
      val localConstructor: Constructor<LockEntity> = this.constructorRef ?:
          LockEntity::class.java.getDeclaredConstructor(Boolean::class.java, Int::class.java,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
      localConstructor.newInstance(
          lock,
          mask0,
          null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: LockEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("lock")
    booleanAdapter.toJson(writer, value_.lock)
    writer.endObject()
  }
}
