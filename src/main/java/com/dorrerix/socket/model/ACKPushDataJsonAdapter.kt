/*
 * Reads and writes ACKPushData as a JSON object with keys msgId and chatId. fromJson records which
 * keys appeared in a bitmask. With both keys present it calls the primary constructor. Otherwise
 * it reflects into the defaults constructor, looked up once and cached, so missing fields take
 * their declared defaults.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class ACKPushDataJsonAdapter(moshi: Moshi) : JsonAdapter<ACKPushData>() {
    private val options: JsonReader.Options = JsonReader.Options.of("msgId", "chatId")
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "msgId")

    @Volatile
    private var constructorRef: Constructor<ACKPushData>? = null

    override fun fromJson(reader: JsonReader): ACKPushData? {
        var msgId: String? = null
        var chatId: String? = null
        // Clearing bit 0 marks msgId as read and clearing bit 1 marks chatId. With both read, -1
        // and -2 and -3 gives -4, the value tested after the loop.
        var mask = -1

        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    msgId = stringAdapter.fromJson(reader)
                    if (msgId == null) throw Util.unexpectedNull("msgId", "msgId", reader)
                    mask = mask and -2
                }

                1 -> {
                    chatId = stringAdapter.fromJson(reader)
                    if (chatId == null) throw Util.unexpectedNull("chatId", "chatId", reader)
                    mask = mask and -3
                }

                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields never
                    // fail parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        if (mask == -4) {
            return ACKPushData(msgId!!, chatId!!)
        }

        val localCtor = constructorRef ?: ACKPushData::class.java.getDeclaredConstructor(
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType!!,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also { constructorRef = it }

        // The set bits tell the constructor which arguments to replace with defaults. For example,
        // only chatId present leaves mask -3, so msgId gets its default. The trailing null fills
        // the marker parameter.
        return localCtor.newInstance(msgId, chatId, mask, null)
    }

    override fun toJson(writer: JsonWriter, value: ACKPushData?) {
        if (value == null) throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        writer.beginObject()
        writer.name("msgId"); stringAdapter.toJson(writer, value.msgId)
        writer.name("chatId"); stringAdapter.toJson(writer, value.chatId)
        writer.endObject()
    }

    override fun toString() = "GeneratedJsonAdapter(ACKPushData)"
}
