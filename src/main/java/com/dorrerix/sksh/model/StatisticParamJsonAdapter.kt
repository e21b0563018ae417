/*
 * Converts StatisticParam to and from a JSON object with the keys list, userId, geoTime and
 * showEditIc, delegating each value to an adapter taken from the Moshi instance. Reading records
 * in a bit mask which keys appeared. It then builds the object through the plain constructor or
 * through the data class defaults constructor, which is found reflectively and cached. Writing
 * emits all four keys in a fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util

import java.lang.reflect.Constructor

class StatisticParamJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StatisticParam>() {

    /**
     * The position of each name is the index selectName returns, so this order must match the
     * branch numbers in fromJson, or values land in the wrong properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of(
        "list", "userId",
        "geoTime", "showEditIc")

    private val listOfStatisticResponseAdapter: JsonAdapter<List<StatisticResponse>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, StatisticResponse::class.java),
        emptySet(), "list")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "userId")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "geoTime")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "showEditIc")

    /**
     * Holds the defaults constructor after its first lookup; two threads racing on a first call
     * only repeat the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<StatisticParam>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StatisticParam)"

    override fun fromJson(reader: JsonReader): StatisticParam {
        var list: List<StatisticResponse>? = null
        var userId: String? = null
        var geoTime: Long? = 0
        var showEditIc: Boolean? = false
        // The low four bits stand for list 1, userId 2, geoTime 4 and showEditIc 8, and each stays
        // set until its key is read; -1 starts with all of them unread.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    list = listOfStatisticResponseAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("list", "list", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                            "userId", reader)
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    geoTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoTime",
                            "geoTime", reader)
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    showEditIc = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "showEditIc", "showEditIc", reader)
                    mask0 = mask0 and (8.inv())
                }
            }
        }
        reader.endObject()
        // With all four keys read the mask is -1 with bits 1, 2, 4 and 8 cleared, which is -16, so
        // every local holds a read value.
        if (mask0 == -16) {
            // All parameters with defaults are set, invoke the constructor directly
            return StatisticParam(
                list!!,
                userId!!,
                geoTime!!,
                showEditIc!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StatisticParam> = this.constructorRef ?:
                    StatisticParam::class.java.getDeclaredConstructor(
                        List::class.java,
                        String::class.java,
                        Long::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    }
            // The mask tells the defaults constructor which arguments to replace: for input
            // holding only userId the mask is -3, so list, geoTime and showEditIc take
            // emptyList(), 0L and true while userId keeps the read value. The trailing null fills
            // the marker parameter.
            return localConstructor.newInstance(
                list,
                userId,
                geoTime,
                showEditIc,
                mask0,
                null
            )
        }
    }

    /**
     * A null value is rejected here; callers that need null output must wrap the adapter with
     * nullSafe().
     */
    override fun toJson(writer: JsonWriter, value_: StatisticParam?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("list")
        listOfStatisticResponseAdapter.toJson(writer, value_.list)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("geoTime")
        longAdapter.toJson(writer, value_.geoTime)
        writer.name("showEditIc")
        booleanAdapter.toJson(writer, value_.showEditIc)
        writer.endObject()
    }
}
