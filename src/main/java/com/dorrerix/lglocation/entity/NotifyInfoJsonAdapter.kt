/*
 * Maps NotifyInfo to and from a JSON object holding channelId, channelName and channelDescribe
 * strings and an integer resourceId. fromJson accepts keys in any order, skips unknown ones and
 * clears one mask bit per key found. With all four present it calls the NotifyInfo constructor
 * directly. Otherwise it invokes a reflective constructor, cached in constructorRef, that supplies
 * NotifyInfo's own defaults for fields whose bits remain set. toJson writes all four keys in order
 * and rejects a null value.
 */
package com.dorrerix.lglocation.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NotifyInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NotifyInfo>() {
    /**
     * Indices 0 to 3 from selectName choose the branch and the mask bit, which are 1, 2, 4 and 8
     * respectively.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("channelId", "channelName",
            "channelDescribe", "resourceId")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "channelId")

    /**
     * Decodes resourceId; a JSON null there throws rather than becoming 0.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
            "resourceId")

    @Volatile
    private var constructorRef: Constructor<NotifyInfo>? = null

    override fun toString(): String {
        return buildString(32) {
            append("GeneratedJsonAdapter(").append("NotifyInfo").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): NotifyInfo {
        var channelId: String? = null
        var channelName: String? = null
        var channelDescribe: String? = null
        // Starts at 0 so the reflective call receives a non-null boxed int even when resourceId is
        // absent, while the set mask bit makes the constructor ignore it.
        var resourceId: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys outside the options list are dropped with their values, so extra input
                    // fields do not fail the read.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A present but null channelId throws a JsonDataException naming the key and
                    // the reader path.
                    channelId = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("channelId", "channelId", reader)

                    // $mask 0xfffffffe
                    mask0 = mask0 and 1.inv()
                }
                1 -> {
                    channelName = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("channelName", "channelName", reader)

                    // $mask 0xfffffffd
                    mask0 = mask0 and 2.inv()
                }
                2 -> {
                    channelDescribe = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("channelDescribe", "channelDescribe", reader)

                    // $mask 0xfffffffb
                    mask0 = mask0 and 4.inv()
                }
                3 -> {
                    resourceId = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("resourceId", "resourceId", reader)

                    // $mask 0xfffffff7
                    mask0 = mask0 and 8.inv()
                }
            }
        }
        reader.endObject()
        // -16 equals 0xFFFFFFF0, reached only after all four bits are cleared; if just channelName
        // is missing, mask0 is -14 and the else branch runs.
        if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            return NotifyInfo(
                channelId = channelId!!,
                channelName = channelName!!,
                channelDescribe = channelDescribe!!,
                resourceId = resourceId!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            var localConstructor: Constructor<NotifyInfo>? = this.constructorRef
            if (localConstructor == null) {
                // The first call finds the constructor taking three Strings, two primitive ints
                // (resourceId, then the mask) and the marker; later calls reuse the cached one.
                localConstructor = NotifyInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.java,
                    Int::class.java,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Missing strings go in as null and a missing resourceId as 0; set mask bits make the
            // constructor replace them with defaults.
            return localConstructor.newInstance(
                channelId, // channelId: kotlin.String
                channelName, // channelName: kotlin.String
                channelDescribe, // channelDescribe: kotlin.String
                resourceId, // resourceId: kotlin.Int
                mask0,
                null
            )
        }
    }

    /**
     * Writes each property in turn, so the output always holds all four keys.
     */
    override fun toJson(writer: JsonWriter, value_: NotifyInfo?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("channelId")
        stringAdapter.toJson(writer, value_.channelId)
        writer.name("channelName")
        stringAdapter.toJson(writer, value_.channelName)
        writer.name("channelDescribe")
        stringAdapter.toJson(writer, value_.channelDescribe)
        writer.name("resourceId")
        intAdapter.toJson(writer, value_.resourceId)
        writer.endObject()
    }
}
