/*
 * Converts MessageExtra to and from a JSON object keyed leftButton and rightButton, reading and
 * writing both with one shared MessageButton adapter. fromJson records in a bit mask which keys
 * appeared. It picks the plain constructor when both appeared, and otherwise the cached
 * default-argument constructor. toJson always writes both keys.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class MessageExtraJsonAdapter(moshi: Moshi) : JsonAdapter<MessageExtra>() {
    private val options: JsonReader.Options = JsonReader.Options.of("leftButton", "rightButton")

    private val messageButtonAdapter: JsonAdapter<MessageButton> =
        moshi.adapter(MessageButton::class.java, emptySet(), "leftButton")

    /**
     * Filled by reflection the first time it is needed and reused after that. Volatile makes the
     * stored reference visible to other threads.
     */
    @Volatile
    private var constructorRef: Constructor<MessageExtra>? = null

    /**
     * 34 is the length of GeneratedJsonAdapter(MessageExtra).
     */
    override fun toString(): String = buildString(34) {
        append("GeneratedJsonAdapter(").append("MessageExtra").append(')')
    }

    override fun fromJson(reader: JsonReader): MessageExtra {
        var leftButton: MessageButton? = null
        var rightButton: MessageButton? = null
        // Bit 0 is cleared when leftButton is read and bit 1 when rightButton is. A repeated key
        // clears the same bit again, and its last value wins.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys other than the two buttons are skipped with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    leftButton = messageButtonAdapter.fromJson(reader)
                    // A JSON null for a button throws instead of falling back to the empty
                    // default.
                    if (leftButton == null) {
                        throw Util.unexpectedNull("leftButton", "leftButton", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    rightButton = messageButtonAdapter.fromJson(reader)
                    if (rightButton == null) {
                        throw Util.unexpectedNull("rightButton", "rightButton", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // -1 with bits 0 and 1 cleared is -4, which means both buttons were given.
        if (mask0 == -4) {
            return MessageExtra(
                leftButton = leftButton as MessageButton,
                rightButton = rightButton as MessageButton,
            )
        } else {
            val localConstructor: Constructor<MessageExtra> = this.constructorRef ?:
                MessageExtra::class.java.getDeclaredConstructor(MessageButton::class.java, MessageButton::class.java,
                    Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Example: with only leftButton present, mask0 is -2, so rightButton becomes
            // MessageButton(). The null passed for it is replaced by that default.
            return localConstructor.newInstance(leftButton, rightButton, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: MessageExtra?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("leftButton")
        messageButtonAdapter.toJson(writer, value_.leftButton)
        writer.name("rightButton")
        messageButtonAdapter.toJson(writer, value_.rightButton)
        writer.endObject()
    }
}
