/*
 * Converts WebView3DEntity to and from a JSON object with five keys. fromJson matches each key
 * against options, skips unknown names, and clears one bit of mask0 for each field it reads. A
 * fully present object goes to the constructor directly. A partial one goes through the reflected
 * defaults constructor, so absent fields get class defaults such as an empty infos list or a zero
 * endTime. toJson writes all five keys in a fixed order, and a single reflected constructor is
 * cached for later partial reads.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GENERATED CODE BY MOSHI
 */
class WebView3DEntityJsonAdapter(moshi: Moshi) : JsonAdapter<WebView3DEntity>() {
    /**
     * The position of each name is the index that selectName returns, and it must match the when
     * branches below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("infos", "beginTime", "endTime", "type", "avatar")

    /**
     * Map values are typed Any, so Moshi's built-in adapter decodes JSON numbers as Double and
     * nested objects as maps.
     */
    private val listOfMapOfStringAnyAdapter: JsonAdapter<List<Map<String, Any>>> = moshi.adapter(Types.newParameterizedType(List::class.java, Types.newParameterizedType(Map::class.java, String::class.java, Any::class.java)), emptySet(), "infos")

    /**
     * beginTime and endTime both read and write through this one adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "beginTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "avatar")

    @Volatile
    private var constructorRef: Constructor<WebView3DEntity>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("WebView3DEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): WebView3DEntity {
        // infos and avatar start null. If they are absent, their bits stay set and the defaults
        // constructor ignores the null in favour of the class default.
        var infos: List<Map<String, Any>>? = null
	    var beginTime: Long? = 0
	    var endTime: Long? = 0
	    var type: Int? = 0
	    var avatar: String? = null
        // Bit i, counted from the lowest, records that field i from options has not been read yet.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }

                0 -> {
                    infos = this.listOfMapOfStringAnyAdapter.fromJson(reader) ?: throw Util.unexpectedNull("infos",
                            "infos", reader)
                    // Clears bit 0 for infos. A JSON null here throws rather than using the
                    // empty-list default.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }

                1 -> {
                    beginTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("beginTime",
                            "beginTime", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }

                2 -> {
                    endTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }

                3 -> {
                    type = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }

                4 -> {
                    avatar = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatar", "avatar", reader)
                    // avatar is the fifth field, so its bit is bit 4 and the mask is 0xffffffef.
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // Requires all five low bits clear. For example, JSON with only beginTime and endTime
        // clears bits 1 and 2, giving 0xfffffff9, so infos, type and avatar fall back to defaults.
        if (mask0 == 0xffffffe0.toInt()) {
            // All the expected constructor parameters are present
            return WebView3DEntity(
                infos = infos!!,
                beginTime = beginTime!!,
		        endTime = endTime!!,
		        type = type!!,
		        avatar = avatar!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor.
            val localConstructor: Constructor<WebView3DEntity> = this.constructorRef ?:
                    WebView3DEntity::class.java.getDeclaredConstructor(List::class.java, Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The arguments mirror the synthetic constructor: the five fields, then the mask, then
            // null for the marker parameter.
            return localConstructor.newInstance(
                infos,
                beginTime,
		        endTime,
		        type,
		        avatar,
                mask0,
                null
            )
        }
    }

    /**
     * Writes every field, including defaults, in declaration order. A null value throws unless the
     * adapter is wrapped with nullSafe.
     */
    override fun toJson(writer: JsonWriter, value_: WebView3DEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("infos")
        this.listOfMapOfStringAnyAdapter.toJson(writer, value_.infos)
        writer.name("beginTime")
        this.longAdapter.toJson(writer, value_.beginTime)
        writer.name("endTime")
        this.longAdapter.toJson(writer, value_.endTime)
        writer.name("type")
        this.intAdapter.toJson(writer, value_.type)
        writer.name("avatar")
        this.stringAdapter.toJson(writer, value_.avatar)
        writer.endObject()
    }
}
