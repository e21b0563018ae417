/*
 * Converts StatisticResponse to and from a JSON object with the keys statistic and type,
 * delegating the list and the integer to adapters from the Moshi instance. Reading tracks the keys
 * it sees in a bit mask and picks either the plain constructor or a defaults constructor that is
 * found reflectively and cached. Writing emits both keys.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dorrerix.sksh.address.model.AddressEntity

import java.lang.reflect.Constructor

class StatisticResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<StatisticResponse>() {
    /**
     * The index of each name here is the value selectName returns and must match the when branches
     * below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("statistic",
        "type")

    private val listOfAddressEntityAdapter: JsonAdapter<List<AddressEntity>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, AddressEntity::class.java),
        emptySet(), "statistic")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "type")

    @Volatile
    private var constructorRef: Constructor<StatisticResponse>? = null

    override fun toString(): String = "GeneratedJsonAdapter(StatisticResponse)"

    override fun fromJson(reader: JsonReader): StatisticResponse {
        var statistic: List<AddressEntity>? = null
        var type: Int? = 0
        // Bit 1 stands for statistic and bit 2 for type; a bit is cleared once its key is read,
        // and unknown keys leave the mask unchanged.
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
                    // A JSON null throws here instead of falling back to the default empty list.
                    statistic = listOfAddressEntityAdapter.fromJson(reader) ?: throw Util
                            .unexpectedNull("statistic", "statistic", reader)
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and (2.inv())
                }
            }
        }
        reader.endObject()
        // When both keys are read, the mask is -1 with bits 1 and 2 cleared, which is -4.
        if (mask0 == -4) {
            // All parameters with defaults are set, invoke the constructor directly
            return StatisticResponse(
                statistic!!,
                type!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<StatisticResponse> = this.constructorRef ?:
                    StatisticResponse::class.java.getDeclaredConstructor(
                        List::class.java,
                        Int::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // For input holding only type the mask is -2, so statistic falls back to an empty list
            // while type keeps the read value.
            return localConstructor.newInstance(
                statistic,
                type,
                mask0,
                null
            )
        }
    }

    /**
     * Null is rejected; wrap the adapter with nullSafe() to write nulls.
     */
    override fun toJson(writer: JsonWriter, value_: StatisticResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("statistic")
        listOfAddressEntityAdapter.toJson(writer, value_.statistic)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.endObject()
    }
}
