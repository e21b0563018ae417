/*
 * Converts AuthEntity to and from a JSON object with the one field "key". fromJson matches names
 * against a prebuilt options table and records which constructor parameters were seen in a bit
 * mask. It then builds the entity either directly or through the defaults-aware constructor.
 * toJson writes the single field.
 */
package com.dorrerix.aliauth

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class AuthEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AuthEntity>() {
    private val options: JsonReader.Options = JsonReader.Options.of("key")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
      emptySet(), "key")

    @Volatile
    private var constructorRef: Constructor<AuthEntity>? = null

    override fun toString(): String = buildString(32) {
        append("GeneratedJsonAdapter(").append("AuthEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): AuthEntity {
        var key: String?
        reader.beginObject()
        // All bits start set, and clearing bit 0 records that key was read.
        var mask0 = -1
        key = null
        while (reader.hasNext()) {
            // An index of -1 is a name not in options, so unknown fields are skipped instead of
            // failing.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for key throws instead of falling back to the default.
                    key = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("key", "key",
                            reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
            }
        }
        reader.endObject()
        // Only bit 0 cleared means key was present, so no defaults are needed.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters have been read, so the primary constructor can be called directly
            return AuthEntity(
                key = key!!
            )
        }

        // Rare case when at least one parameter is absent, we have to use the reflective constructor
        val localConstructor = constructorRef ?:
                AuthEntity::class.java.getDeclaredConstructor(String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { constructorRef = it }
        // With bit 0 still set, the synthetic constructor applies the declared default for key.
        // That constructor is looked up once and cached in the volatile field, and concurrent
        // callers at worst look it up twice.
        return localConstructor.newInstance(
            key,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: AuthEntity?) {
        // A null entity is rejected rather than written as JSON null.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("key")
        stringAdapter.toJson(writer, value_.key)
        writer.endObject()
    }
}
