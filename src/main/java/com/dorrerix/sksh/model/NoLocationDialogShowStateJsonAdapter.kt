/*
 * Converts NoLocationDialogShowState to and from a JSON object with three boolean fields. fromJson
 * matches names through the precomputed options and records which fields arrived in a bit mask. If
 * all three arrived it calls the primary constructor; otherwise it calls the synthetic defaults
 * constructor, which it looks up by reflection once and caches in constructorRef. toJson writes
 * all three fields in a fixed order and rejects a null value.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * JsonAdapter for [NoLocationDialogShowState].
 */
internal class NoLocationDialogShowStateJsonAdapter(moshi: Moshi) :
    JsonAdapter<NoLocationDialogShowState>() {
    /**
     * Indices 0, 1 and 2 here are what selectName returns, so their order must match the when
     * branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "shouldShowAndroidNoPointPopup",
        "shouldShowIosLpNoPointPopup",
        "shouldShowIosNoPointPopup"
    )

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "shouldShowAndroidNoPointPopup")

    /**
     * This is filled on the first fromJson call that lacks a field, and it is volatile so a
     * constructor stored by one thread is visible to others.
     */
    @Volatile
    private var constructorRef: Constructor<NoLocationDialogShowState>? = null

    override fun toString(): String {
        return buildString(47) {
            append("GeneratedJsonAdapter(").append("NoLocationDialogShowState").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NoLocationDialogShowState {
        // These false starting values only fill parameter slots; when a field is missing, its mask
        // bit stays set and the defaults constructor uses its own default instead.
        var shouldShowAndroidNoPointPopup: Boolean? = false
        var shouldShowIosLpNoPointPopup: Boolean? = false
        var shouldShowIosNoPointPopup: Boolean? = false
        // Every bit starts set, and reading a field clears its own bit (1, 2 or 4), so a bit still
        // set means that field was absent.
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
                    // A JSON null for any of these booleans fails through unexpectedNull rather
                    // than falling back to a default.
                    shouldShowAndroidNoPointPopup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shouldShowAndroidNoPointPopup",
                        "shouldShowAndroidNoPointPopup", reader
                    )
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    shouldShowIosLpNoPointPopup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shouldShowIosLpNoPointPopup",
                        "shouldShowIosLpNoPointPopup", reader
                    )
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    shouldShowIosNoPointPopup = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "shouldShowIosNoPointPopup",
                        "shouldShowIosNoPointPopup", reader
                    )
                    mask0 = mask0 and 4.inv()
                }
            }
        }
        reader.endObject()
        // The value -8 is -1 with the low three bits cleared, which means all fields were present;
        // for example, with only shouldShowAndroidNoPointPopup present, mask0 is -2 and the
        // reflective path defaults the other two.
        return if (mask0 == -8) {
            NoLocationDialogShowState(
                shouldShowAndroidNoPointPopup = shouldShowAndroidNoPointPopup as Boolean,
                shouldShowIosLpNoPointPopup = shouldShowIosLpNoPointPopup as Boolean,
                shouldShowIosNoPointPopup = shouldShowIosNoPointPopup as Boolean
            )
        } else {
            @Suppress("UNCHECKED_CAST")
            val localConstructor = constructorRef ?: NoLocationDialogShowState::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            // The trailing null fills the marker parameter, and mask0 tells the constructor which
            // arguments to replace with defaults.
            localConstructor.newInstance(
                shouldShowAndroidNoPointPopup,
                shouldShowIosLpNoPointPopup,
                shouldShowIosNoPointPopup,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: NoLocationDialogShowState?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("shouldShowAndroidNoPointPopup")
        booleanAdapter.toJson(writer, value_.shouldShowAndroidNoPointPopup)
        writer.name("shouldShowIosLpNoPointPopup")
        booleanAdapter.toJson(writer, value_.shouldShowIosLpNoPointPopup)
        writer.name("shouldShowIosNoPointPopup")
        booleanAdapter.toJson(writer, value_.shouldShowIosNoPointPopup)
        writer.endObject()
    }
}
