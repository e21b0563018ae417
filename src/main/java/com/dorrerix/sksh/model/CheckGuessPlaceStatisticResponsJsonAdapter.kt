/*
 * Converts JSON objects to and from CheckGuessPlaceStatisticRespons for Moshi. fromJson reads the
 * three known keys through a Boolean adapter and a shared String adapter, keeping a bit mask of
 * which keys were seen. When all three keys appear it calls the primary constructor. Otherwise it
 * calls a constructor found by reflection that also takes the mask, and it caches that constructor
 * in constructorRef. toJson writes all three properties in a fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class CheckGuessPlaceStatisticResponsJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<CheckGuessPlaceStatisticRespons>() {

    /**
     * selectName returns the index of a key in this list, from 0 for alert to 2 for message, or -1
     * for any other key.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alert", "buttonMessage", "message")

    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "alert")

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "buttonMessage")

    @Volatile
    private var constructorRef: Constructor<CheckGuessPlaceStatisticRespons>? = null

    override fun toString(): String = "GeneratedJsonAdapter(CheckGuessPlaceStatisticRespons)"

    override fun fromJson(reader: JsonReader): CheckGuessPlaceStatisticRespons {
        var alert: Boolean? = false
        var buttonMessage: String? = null
        var message: String? = null
        // Each bit that stays set marks a parameter whose key was absent. Bits 0, 1 and 2 are
        // cleared as alert, buttonMessage and message are read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Any key not in options is skipped together with its value, so extra fields
                    // do not make parsing fail.
                    reader.skipName()
                    reader.skipValue()
                }
                 0 -> {
                    // An explicit JSON null for a key throws here instead of falling back to that
                    // parameter's default.
                    alert = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "alert",
                        "alert",
                        reader,
                    )
                    mask0 = mask0 and 1.inv()
                }
                 1 -> {
                    buttonMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "buttonMessage",
                        "buttonMessage",
                        reader,
                    )
                    mask0 = mask0 and 2.inv()
                }
                 2 -> {
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "message",
                        "message",
                        reader,
                    )
                    mask0 = mask0 and 4.inv()
                }
             }
         }
        reader.endObject()
        // -8 is -1 with bits 0 to 2 cleared, so all three keys were present. If only alert was
        // present, mask0 is -2, which leaves bits 1 and 2 set so the constructor treats those two
        // parameters as missing.
        if (mask0 == -8) {
             return CheckGuessPlaceStatisticRespons(
                alert = alert!!,
                buttonMessage = buttonMessage!!,
                message = message!!,
            )
         }
        // The constructor is looked up only when constructorRef is still null, and it is stored
        // there so later calls skip the reflection.
        val localConstructor = constructorRef
            ?: CheckGuessPlaceStatisticRespons::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                String::class.java,
                String::class.java,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER,
            ).also { constructorRef = it }
        // The trailing null fills the constructor's marker parameter, and mask0 tells it which
        // arguments to ignore.
        return localConstructor.newInstance(
            alert,
            buttonMessage,
            message,
            mask0,
            null,
         )
     }

    override fun toJson(writer: JsonWriter, value: CheckGuessPlaceStatisticRespons?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("alert")
        booleanAdapter.toJson(writer, value.alert)
        writer.name("buttonMessage")
        stringAdapter.toJson(writer, value.buttonMessage)
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.endObject()
    }
}
