/*
 * Reads and writes ACKStatusData as a JSON object with the single key messageId. fromJson notes in
 * a bitmask whether the key appeared. If it did, it builds the object directly. If not, it calls
 * the defaults constructor, found by reflection once and cached, so messageId keeps its declared
 * default.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ACKStatusDataJsonAdapter(moshi: Moshi) : JsonAdapter<ACKStatusData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("messageId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "messageId")

    @Volatile
    private var constructorRef: Constructor<ACKStatusData>? = null

    override fun fromJson(reader: JsonReader): ACKStatusData? {
        var messageId: String? = null
        // Clearing bit 0 means messageId was read: -1 and -2 gives -2, the value checked after the
        // loop.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    messageId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("messageId", "messageId", reader)
                    mask = mask and -2
                }
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -2) {
            return ACKStatusData(messageId!!)
        }

        val localCtor = constructorRef ?: ACKStatusData::class.java.getDeclaredConstructor(
            String::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // Only reached with mask still -1, so the constructor substitutes the default messageId.
        // The trailing null fills the marker parameter.
        return localCtor.newInstance(messageId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ACKStatusData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("messageId")
        stringAdapter.toJson(writer, value.messageId)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ACKStatusData)"
}
