/*
 * Reads and writes NoLocationResponse as a JSON object through Moshi, using one adapter per value
 * type built once from the given Moshi. fromJson accepts the eight known names in any order and
 * skips unknown ones. It records in a bitmask which fields that have defaults were read, then
 * builds the object with the primary constructor or, by reflection, with Kotlin's default-argument
 * constructor. toJson always writes all eight fields.
 */
package com.dalnolio.storage.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class NoLocationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<NoLocationResponse>() {

    /**
     * selectName returns a name's index in this list, so the branches in fromJson depend on this
     * order; inserting or reordering a name shifts every branch after it.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "title",
        "items",
        "message",
        "buttonName",
        "content",
        "buttonType",
        "goodsId",
        "blurBackground"
    )

    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, emptySet(), "title")
    private val listOfNoLocationContentItemAdapter: JsonAdapter<List<NoLocationContentItem>> =
        moshi.adapter(
            Types.newParameterizedType(List::class.java, NoLocationContentItem::class.java),
            emptySet(),
            "items"
        )
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "buttonType")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.java, emptySet(), "blurBackground")

    @Volatile
    private var constructorRef: Constructor<NoLocationResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(NoLocationResponse)"

    override fun fromJson(reader: JsonReader): NoLocationResponse? {
        reader.beginObject()

        // Starts with every bit set; reading a field with a default clears its bit (title 1, items
        // 2, message 4, buttonName 8, content 16, goodsId 64), and a bit still set later selects
        // that parameter's default.
        var mask0 = -1
        var title: String? = null
        var items: List<NoLocationContentItem>? = null
        var message: String? = null
        var buttonName: String? = null
        var content: String? = null
        var buttonType: Int? = null
        var goodsId: String? = null
        var blurBackground: Boolean? = null

        while (reader.hasNext()) {
            // -1 means the name is not in options, so both the name and its value are skipped.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    // An explicit JSON null is rejected here and is not treated as an absent
                    // field.
                    title = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("title", "title", reader)
                    mask0 = mask0 and 1.inv()
                }

                1 -> {
                    items = listOfNoLocationContentItemAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("items", "items", reader)
                    mask0 = mask0 and 2.inv()
                }

                2 -> {
                    message = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("message", "message", reader)
                    mask0 = mask0 and 4.inv()
                }

                3 -> {
                    buttonName = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buttonName", "buttonName", reader)
                    mask0 = mask0 and 8.inv()
                }

                4 -> {
                    content = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("content", "content", reader)
                    mask0 = mask0 and 16.inv()
                }

                5 -> {
                    // No bit is cleared here, so buttonType has no default; when it is absent,
                    // missingProperty is thrown while the object is built.
                    buttonType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("buttonType", "buttonType", reader)
                }

                6 -> {
                    goodsId = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("goodsId", "goodsId", reader)
                    mask0 = mask0 and 64.inv()
                }

                7 -> {
                    // Like buttonType, blurBackground has no bit and must be present in the JSON.
                    blurBackground = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("blurBackground", "blurBackground", reader)
                }
            }
        }

        reader.endObject()

        // All optional properties were present: use the primary constructor directly
        if (mask0 == -96) {
            // -96 is -1 with bits 1+2+4+8+16+64 = 95 cleared, so all six fields with defaults were
            // read, and each cast sees a non-null value.
            return NoLocationResponse(
                title = title as String,
                items = items as List<NoLocationContentItem>,
                message = message as String,
                buttonName = buttonName as String,
                content = content as String,
                buttonType = buttonType
                    ?: throw Util.missingProperty("buttonType", "buttonType", reader),
                goodsId = goodsId as String,
                blurBackground = blurBackground
                    ?: throw Util.missingProperty("blurBackground", "blurBackground", reader)
            )
        }

        // Reached when a field with a default is missing; for example, with no goodsId, bit 64
        // stays set and mask0 is -32. The parameter types are the eight properties followed by the
        // mask Int and the marker parameter.
        val localConstructor = constructorRef ?: NoLocationResponse::class.java.getDeclaredConstructor(
            String::class.java,
            List::class.java,
            String::class.java,
            String::class.java,
            String::class.java,
            Int::class.javaPrimitiveType,
            String::class.java,
            Boolean::class.javaPrimitiveType,
            Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER
        ).also {
            constructorRef = it
        }

        // The final null fills the marker parameter.
        return localConstructor.newInstance(
            title,
            items,
            message,
            buttonName,
            content,
            buttonType ?: throw Util.missingProperty("buttonType", "buttonType", reader),
            goodsId,
            blurBackground ?: throw Util.missingProperty("blurBackground", "blurBackground", reader),
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value_: NoLocationResponse?) {
        // Callers that need to write nullable values wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Fields with defaults are written too, in the same order as options.
        writer.beginObject()

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("items")
        listOfNoLocationContentItemAdapter.toJson(writer, value_.items)

        writer.name("message")
        stringAdapter.toJson(writer, value_.message)

        writer.name("buttonName")
        stringAdapter.toJson(writer, value_.buttonName)

        writer.name("content")
        stringAdapter.toJson(writer, value_.content)

        writer.name("buttonType")
        intAdapter.toJson(writer, value_.buttonType)

        writer.name("goodsId")
        stringAdapter.toJson(writer, value_.goodsId)

        writer.name("blurBackground")
        booleanAdapter.toJson(writer, value_.blurBackground)

        writer.endObject()
    }
}
