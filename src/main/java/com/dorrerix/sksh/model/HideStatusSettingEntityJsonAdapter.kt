package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Converts HideStatusSettingEntity to and from a JSON object with the boolean keys heHideLocation
 * and meHideLocation, and one Moshi boolean adapter handles both. fromJson skips unknown keys,
 * rejects explicit nulls and records the keys it saw in a bit mask. If both keys are present it
 * calls the constructor directly; otherwise the reflected defaults constructor fills in the
 * missing property.
 */
class HideStatusSettingEntityJsonAdapter(moshi: Moshi) : JsonAdapter<HideStatusSettingEntity>() {
    private val options = JsonReader.Options.of("heHideLocation", "meHideLocation")
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "heHideLocation")
    private @Volatile var constructorRef: Constructor<HideStatusSettingEntity>? = null

    override fun toString(): String = buildString(45) {
        append("GeneratedJsonAdapter(").append("HideStatusSettingEntity").append(')') }

    override fun fromJson(reader: JsonReader): HideStatusSettingEntity {
        var heHideLocation: Boolean? = false
        var meHideLocation: Boolean? = false
        // Bit 0 is cleared when heHideLocation is read and bit 1 when meHideLocation is read; any
        // bit that stays set marks a property the constructor should default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    heHideLocation = booleanAdapter.fromJson(reader)
                    if (heHideLocation == null) {
                        throw unexpectedNull("heHideLocation", "heHideLocation", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    meHideLocation = booleanAdapter.fromJson(reader)
                    if (meHideLocation == null) {
                        throw unexpectedNull("meHideLocation",
                            "meHideLocation", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Reading both keys gives 0xfffffffc; if only heHideLocation appears, the mask is
        // 0xfffffffe and the else branch defaults meHideLocation.
        return if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are present
            HideStatusSettingEntity(
                heHideLocation = heHideLocation!!,
                meHideLocation = meHideLocation!!
            )
        } else {
            // Looked up once and stored in the volatile constructorRef; its parameters are the two
            // booleans, the int mask and Moshi's marker type, and the call passes null for the
            // marker.
            val localConstructor = this.constructorRef ?:
            // Synthetic defaults constructor, used when some properties are absent
            HideStatusSettingEntity::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(
                heHideLocation,
                meHideLocation,
                mask0,
                null
            )
        }
    }

    /**
     * A null value throws, so callers must wrap the adapter with nullSafe to allow it; both keys
     * are always written.
     */
    override fun toJson(writer: JsonWriter, value_: HideStatusSettingEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("heHideLocation")
        booleanAdapter.toJson(writer, value_.heHideLocation)
        writer.name("meHideLocation")
        booleanAdapter.toJson(writer, value_.meHideLocation)
        writer.endObject()
    }
}
