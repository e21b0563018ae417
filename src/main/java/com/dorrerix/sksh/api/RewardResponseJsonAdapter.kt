/*
 * Converts RewardResponse to and from a JSON object with the boolean keys canReceiveTrialVip and
 * canGuideXHSActivity. fromJson looks up known keys by their index in options and records in a bit
 * mask which keys it has seen. If both keys were present it calls the primary constructor; if
 * either was absent it uses a cached reflective constructor that applies the class defaults.
 * toJson always writes both keys.
 */
package com.dorrerix.sksh.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class RewardResponseJsonAdapter(moshi: Moshi) : JsonAdapter<RewardResponse>() {

    private val options: JsonReader.Options =
        JsonReader.Options.of("canReceiveTrialVip", "canGuideXHSActivity")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
        emptySet(), "canReceiveTrialVip")

    @Volatile
    private var constructorRef: Constructor<RewardResponse>? = null

    override fun fromJson(reader: JsonReader): RewardResponse {
        var canReceiveTrialVip = false
        var canGuideXHSActivity = false

        reader.beginObject()
        // Each set bit marks a parameter that is still missing: bit 0 is canReceiveTrialVip and
        // bit 1 is canGuideXHSActivity.
        var mask = -1

        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected with an exception instead of being stored, and a
                    // repeated key simply overwrites the earlier value.
                    canReceiveTrialVip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canReceiveTrialVip", "canReceiveTrialVip", reader)
                    mask = mask and 1.inv()
                }
                1 -> {
                    canGuideXHSActivity = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canGuideXHSActivity", "canGuideXHSActivity", reader)
                    mask = mask and 2.inv()
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // -4 has only bits 0 and 1 cleared, so both keys were read, for example -1 and ~1 and ~2
        // gives -4.
        return if (mask == -4) {
            RewardResponse(
                canReceiveTrialVip = canReceiveTrialVip,
                canGuideXHSActivity = canGuideXHSActivity
            )
        } else {
            // Otherwise the defaults constructor receives the values, the mask and a marker, and
            // each set bit makes it use the declared default instead of the local false.
            val constructor = constructorRef ?: RewardResponse::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { constructorRef = it }
            constructor.newInstance(canReceiveTrialVip, canGuideXHSActivity, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: RewardResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("canReceiveTrialVip")
        booleanAdapter.toJson(writer, value_.canReceiveTrialVip)
        writer.name("canGuideXHSActivity")
        booleanAdapter.toJson(writer, value_.canGuideXHSActivity)
        writer.endObject()
    }

    override fun toString(): String = "GeneratedJsonAdapter(RewardResponse)"
}
