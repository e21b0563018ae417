/*
 * Converts AlertResponse to and from JSON with Moshi. fromJson matches names against a fixed
 * option table and records in a bitmask which of the six fields appeared. When all six appeared it
 * calls the primary constructor directly; otherwise it reflectively calls the Kotlin
 * default-arguments constructor so the declared defaults fill the gaps. toJson writes all six
 * fields in one fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AlertResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AlertResponse>() {
    /**
     * The indices 0–5 that selectName returns match the branches in fromJson and the bit each
     * branch clears in mask, so reordering these names needs matching changes there.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("alertMessage", "alert",
            "rightButtonName", "link", "linkButton", "leftButtonName")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "alertMessage")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "alert")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "linkButton")

    @Volatile
    private var constructorRef: Constructor<AlertResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AlertResponse)"

    override fun fromJson(reader: JsonReader): AlertResponse {
        var alertMessage: String? = null
        var alert: Boolean = false
        var rightButtonName: String? = null
        var link: String? = null
        var linkButton: Int = 0
        var leftButtonName: String? = null
        // All bits start set, and reading a field clears that field's bit, so any bit still set
        // marks a field that should take its default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null for any field throws rather than falling back to the
                    // default.
                    alertMessage = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("alertMessage", "alertMessage", reader)
                    mask = mask and (1 shl 0).inv()
                }
                1 -> {
                    alert = booleanAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("alert", "alert", reader)
                    mask = mask and (1 shl 1).inv()
                }
                2 -> {
                    rightButtonName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("rightButtonName", "rightButtonName",
                                    reader)
                    mask = mask and (1 shl 2).inv()
                }
                3 -> {
                    link = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("link", "link", reader)
                    mask = mask and (1 shl 3).inv()
                }
                4 -> {
                    linkButton = intAdapter.fromJson(reader) ?:
                            throw Util.unexpectedNull("linkButton", "linkButton", reader)
                    mask = mask and (1 shl 4).inv()
                }
                5 -> {
                    leftButtonName = stringAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("leftButtonName", "leftButtonName",
                                    reader)
                    mask = mask and (1 shl 5).inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 is -1 with bits 0–5 cleared, which means all six fields were read, so the
        // non-null assertions below cannot fail.
        if (mask == 0xffffffc0.toInt()) {
            return AlertResponse(
                    alertMessage = alertMessage!!,
                    alert = alert,
                    rightButtonName = rightButtonName!!,
                    link = link!!,
                    linkButton = linkButton,
                    leftButtonName = leftButtonName!!
            )
        } else {
            // Example: a body with only alertMessage and alert leaves mask at 0xfffffffc. That
            // selects this branch, and bits 2–5 give the other four fields their defaults.
            @Suppress("UNCHECKED_CAST")
            var constructor = constructorRef
            if (constructor == null) {
                // The six property types are followed by the Int bitmask and the marker type that
                // the Kotlin defaults constructor takes.
                constructor = AlertResponse::class.java.getDeclaredConstructor(String::class.java,
                        Boolean::class.java, String::class.java, String::class.java,
                        Int::class.java, String::class.java, Int::class.java,
                        Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
            }
            // Fields that were never read are passed as their initial null or zero values, which
            // are ignored because their mask bits are set.
            return constructor.newInstance(alertMessage, alert, rightButtonName, link, linkButton,
                    leftButtonName, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AlertResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable " +
                    "values.")
        }

        // Every property is written, including those still at their default, so the output always
        // has all six keys.
        writer.beginObject()
        writer.name("alertMessage")
        stringAdapter.toJson(writer, value_.alertMessage)
        writer.name("alert")
        booleanAdapter.toJson(writer, value_.alert)
        writer.name("rightButtonName")
        stringAdapter.toJson(writer, value_.rightButtonName)
        writer.name("link")
        stringAdapter.toJson(writer, value_.link)
        writer.name("linkButton")
        intAdapter.toJson(writer, value_.linkButton)
        writer.name("leftButtonName")
        stringAdapter.toJson(writer, value_.leftButtonName)
        writer.endObject()
    }
}
