/*
 * Converts DayCardConfig to and from a JSON object keyed by its three property names. fromJson
 * accepts fields in any order, skips unknown names, and tracks which fields were present in a bit
 * mask. toJson always writes all three fields. An explicit JSON null throws, while a missing field
 * takes the class default.
 */
package com.dalnolio.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("unused")
class DayCardConfigJsonAdapter(moshi: Moshi) : JsonAdapter<DayCardConfig>() {

    /**
     * Indices 0, 1 and 2 here select the branches in fromJson, so this order must match them.
     */
    private val options = JsonReader.Options.of("showDayCard", "pauseUse", "pauseUserNeedTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "showDayCard")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "pauseUserNeedTime")

    @Volatile
    private var constructorRef: Constructor<DayCardConfig>? = null

    override fun fromJson(reader: JsonReader): DayCardConfig {
        var showDayCard = false
        var pauseUse = false
        var pauseUserNeedTime = 0
        reader.beginObject()
        // Every bit starts set and reading a field clears its bit, so a bit that stays set marks a
        // parameter that needs its default.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    showDayCard = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("showDayCard", "showDayCard", reader)
                    mask0 = mask0 and -2
                }
                1 -> {
                    pauseUse = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pauseUse", "pauseUse", reader)
                    mask0 = mask0 and -3
                }
                2 -> {
                    pauseUserNeedTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pauseUserNeedTime", "pauseUserNeedTime", reader)
                    mask0 = mask0 and -5
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -8 means bits 0 to 2 are clear, so all three fields were read. For example, JSON with
        // only pauseUse gives -1 and -3 = -3, which leaves bits 0 and 2 set, so showDayCard and
        // pauseUserNeedTime take their defaults.
        if (mask0 == -8) {
            return DayCardConfig(
                showDayCard,
                pauseUse,
                pauseUserNeedTime
            )
        } else {
            // Kotlin's default-argument constructor takes the values, the mask and a marker, and
            // applies the declared defaults wherever mask bits are set; the reflective lookup is
            // cached.
            val localConstructor = constructorRef ?: (DayCardConfig::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                constructorRef = it
            })
            return localConstructor.newInstance(
                showDayCard,
                pauseUse,
                pauseUserNeedTime,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value: DayCardConfig?) {
        // Null values must go through nullSafe(); this adapter rejects them.
        val v = value ?: throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("showDayCard")
        booleanAdapter.toJson(writer, v.showDayCard)
        writer.name("pauseUse")
        booleanAdapter.toJson(writer, v.pauseUse)
        writer.name("pauseUserNeedTime")
        intAdapter.toJson(writer, v.pauseUserNeedTime)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(35) { append("GeneratedJsonAdapter(DayCardConfig)") }
    }
}
