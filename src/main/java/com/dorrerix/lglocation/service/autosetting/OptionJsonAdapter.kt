/*
 * Moshi adapter that reads and writes Option as a JSON object with the keys type, name and
 * isSelect. fromJson records which keys appeared in a bit mask. If all three did, it calls the
 * primary constructor. Otherwise it calls the synthetic defaults constructor through reflection,
 * so Option's own defaults fill the missing fields. toJson always writes all three.
 */
package com.dorrerix.lglocation.service.autosetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class OptionJsonAdapter(
    moshi: Moshi
) : JsonAdapter<Option>() {
    /**
     * Selection indices follow this order: 0 type, 1 name, 2 isSelect; an unlisted key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("type", "name", "isSelect")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "name")

    private val booleanAdapter: JsonAdapter<Boolean> =
            moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "isSelect")

    /**
     * Filled by the first reflective lookup; a race between threads only repeats that lookup.
     */
    @Volatile
    private var constructorRef: Constructor<Option>? = null

    override fun toString(): String = buildString(28) {
        append("GeneratedJsonAdapter(").append("Option").append(')')
    }

    override fun fromJson(reader: JsonReader): Option {
        // Starts with all bits set and clears one bit per key read: bit 0 for type, bit 1 for
        // name, bit 2 for isSelect.
        var result = -1
        // Placeholders for absent keys; the defaults constructor ignores any value whose mask bit
        // is still set.
        var type: Int? = 0
        var name: String? = null
        var isSelect: Boolean? = false
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws here instead of falling back to the default.
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                    reader)
                    result = result and 0xfffffffe.toInt()
                }
                1 -> {
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                            "name", reader)
                    result = result and 0xfffffffd.toInt()
                }
                2 -> {
                    isSelect = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("isSelect",
                            "isSelect", reader)
                    result = result and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means exactly the three low bits were cleared. For example, JSON holding only
        // name gives -1 and 0xfffffffd, which is 0xfffffffd, so the reflective path runs.
        if (result == 0xfffffff8.toInt()) {
            // All parameters are present
            return Option(
                    type!!,
                    name!!,
                    isSelect!!
            )
        } else {
            val localConstructor = constructorRef
            val constructor: Constructor<Option> = localConstructor
                    ?: Option::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                    String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passes the mask and a null marker; each still-set bit makes the constructor use the
            // declared default: Click's code, an empty name, or true.
            val instance = constructor.newInstance(
                type,
                name,
                isSelect,
                result, null)
            return instance
        }
    }

    override fun toJson(writer: JsonWriter, value_: Option?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("type")
        intAdapter.toJson(writer, value_.type)

        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("isSelect")
        booleanAdapter.toJson(writer, value_.isSelect)

        writer.endObject()
    }
}
