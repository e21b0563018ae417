/*
 * Converts HiddeSettingEntity to and from a JSON object with the keys id, open, repeatFlag,
 * hideStartTime and hideEndTime, using one Moshi adapter per value type. fromJson accepts the keys
 * in any order, skips unknown keys, rejects an explicit null for any known key and records in a
 * bit mask which keys it saw. If all five keys appear it calls the regular constructor; otherwise
 * it passes the mask to Kotlin's synthetic defaults constructor, which it looks up by reflection
 * and caches.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class HiddeSettingEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HiddeSettingEntity>() {
    /**
     * selectName returns a key's index in this list, from 0 for id to 4 for hideEndTime, matching
     * the when branches below; any other key gives -1.
     */
    private val options = JsonReader.Options.of("id", "open", "repeatFlag", "hideStartTime", "hideEndTime")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "open")
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "repeatFlag")
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "hideStartTime")
    private @Volatile var constructorRef: Constructor<HiddeSettingEntity>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("HiddeSettingEntity").append(')') }

    override fun fromJson(reader: JsonReader): HiddeSettingEntity {
        var id: String? = null
        // These starting values are only placeholders: if a key is absent, its bit stays set and
        // the constructor uses the class's own default instead.
        var open: Boolean? = false
        var repeatFlag: Int? = 0
        var hideStartTime: Long? = 0L
        var hideEndTime: Long? = 0L
        // All 32 bits start set, and bits 0 through 4 are cleared as id, open, repeatFlag,
        // hideStartTime and hideEndTime are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw unexpectedNull("id", "id", reader)
                    }

                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    open = booleanAdapter.fromJson(reader)
                    if (open == null) {
                        throw unexpectedNull("open_", "open", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    repeatFlag = intAdapter.fromJson(reader)
                    if (repeatFlag == null) {
                        throw unexpectedNull("repeatFlag",
                            "repeatFlag", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    hideStartTime = longAdapter.fromJson(reader)
                    if (hideStartTime == null) {
                        throw unexpectedNull("hideStartTime", "hideStartTime", reader)
                    }
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    hideEndTime = longAdapter.fromJson(reader)
                    if (hideEndTime == null) {
                        throw unexpectedNull("hideEndTime", "hideEndTime", reader)
                    }
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // With all five keys read, bits 0 to 4 are clear and the mask equals 0xffffffe0; a missing
        // hideEndTime leaves 0xfffffff0 and takes the else branch.
        return if (mask0 == 0xffffffe0.toInt()) {
            // All parameters with default values are present
            HiddeSettingEntity(
                id = id!!,
                open = open!!,
                repeatFlag = repeatFlag!!,
                hideStartTime = hideStartTime!!,
                hideEndTime = hideEndTime!!
            )
        } else {
            // The parameters are the five properties, an int mask and the marker type; each set
            // mask bit tells the constructor to ignore the argument passed for it and use the
            // default.
            val localConstructor = this.constructorRef ?:
            // Synthetic defaults constructor, used when some properties are absent
            HiddeSettingEntity::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                id,
                open,
                repeatFlag,
                hideStartTime,
                hideEndTime,
                mask0,
                null
            )
        }
    }

    /**
     * Writes all five names in a fixed order, so properties that were defaulted on read are
     * written out with their default values.
     */
    override fun toJson(writer: JsonWriter, value_: HiddeSettingEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("open")
        booleanAdapter.toJson(writer, value_.open)
        writer.name("repeatFlag")
        intAdapter.toJson(writer, value_.repeatFlag)
        writer.name("hideStartTime")
        longAdapter.toJson(writer, value_.hideStartTime)
        writer.name("hideEndTime")
        longAdapter.toJson(writer, value_.hideEndTime)
        writer.endObject()
    }
}
