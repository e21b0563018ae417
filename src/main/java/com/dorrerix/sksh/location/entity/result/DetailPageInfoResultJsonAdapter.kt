/*
 * Converts DetailPageInfoResult to and from a JSON object with the keys lastLoginTime and
 * hasReLogin. The Long and Boolean adapters it uses come from the supplied Moshi instance.
 * fromJson records which keys it has seen in a bitmask. That mask then decides between the plain
 * constructor and a reflected defaults constructor, which is cached in constructorRef.
 */
package com.dorrerix.sksh.location.entity.result

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DetailPageInfoResultJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DetailPageInfoResult>() {
    /**
     * selectName returns 0 or 1 by position in this list, so the order here must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("lastLoginTime", "hasReLogin")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "lastLoginTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "hasReLogin")

    /**
     * It is volatile so that a constructor looked up on one thread is seen by other threads.
     * Threads that race here each look up the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<DetailPageInfoResult>? = null

    override fun toString(): String = buildString(42) {
        append("GeneratedJsonAdapter(").append("DetailPageInfoResult").append(')')
    }

    override fun fromJson(reader: JsonReader): DetailPageInfoResult {
        var lastLoginTime: Long? = 0L
        var hasReLogin: Boolean? = false

        // Bit 0 stands for lastLoginTime and bit 1 for hasReLogin, and a set bit means the key was
        // absent. Reading both keys gives -1 and -2 and -3 = -4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    lastLoginTime = longAdapter.fromJson(reader)
                    // An explicit JSON null throws instead of falling back to the default.
                    if (lastLoginTime == null) {
                        throw Util.unexpectedNull("lastLoginTime", "lastLoginTime", reader)
                    }
                    mask0 = mask0 and -2
                }
                1 -> {
                    hasReLogin = booleanAdapter.fromJson(reader)
                    if (hasReLogin == null) {
                        throw Util.unexpectedNull("hasReLogin", "hasReLogin", reader)
                    }
                    mask0 = mask0 and -3
                }
            }
        }
        reader.endObject()
        // -4 means both keys were read, so the !! assertions cannot fail.
        if (mask0 == -4) {
            return DetailPageInfoResult(
                lastLoginTime = lastLoginTime!!,
                hasReLogin = hasReLogin!!
            )
        } else {
            // With only hasReLogin present, mask0 is -3 and bit 0 stays set, so the synthetic
            // constructor gives lastLoginTime its default of 0. The trailing null fills the marker
            // parameter.
            val localConstructor: Constructor<DetailPageInfoResult> = this.constructorRef ?:
            DetailPageInfoResult::class.java.getDeclaredConstructor(Long::class.java,
                Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
            return localConstructor.newInstance(
                lastLoginTime,
                hasReLogin,
                mask0,
                null
            )
        }
    }

    /**
     * Both fields are always written, even when they hold default values.
     */
    override fun toJson(writer: JsonWriter, value_: DetailPageInfoResult?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("lastLoginTime")
        longAdapter.toJson(writer, value_.lastLoginTime)
        writer.name("hasReLogin")
        booleanAdapter.toJson(writer, value_.hasReLogin)
        writer.endObject()
    }
}
