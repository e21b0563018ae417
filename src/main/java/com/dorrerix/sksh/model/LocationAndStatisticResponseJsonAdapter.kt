/*
 * Reads and writes LocationAndStatisticResponse as a JSON object with keys locusList and
 * statisticList, passing each value to an adapter Moshi supplies for its type. While reading, a
 * bit mask records which keys appeared. If both did, the plain constructor is called; otherwise
 * the Kotlin synthetic constructor that takes the mask fills in declared defaults for the absent
 * ones, and that constructor is found by reflection once and kept in a volatile field.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationAndStatisticResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocationAndStatisticResponse>() {
    /**
     * selectName returns the index of a key in this list, so locusList maps to 0 and statisticList
     * to 1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("locusList", "statisticList")

    private val locationLineEventResponseAdapter: JsonAdapter<LocationLineEventResponse> =
        moshi.adapter(LocationLineEventResponse::class.java, emptySet(), "locusList")

    private val statisticListAdapter: JsonAdapter<StatisticList> =
        moshi.adapter(StatisticList::class.java, emptySet(), "statisticList")

    @Volatile
    private var constructorRef: Constructor<LocationAndStatisticResponse>? = null

    override fun fromJson(reader: JsonReader): LocationAndStatisticResponse? {
        var locusList: LocationLineEventResponse? = null
        var statisticList: StatisticList? = null
        // Starts with every bit set; bit 0 is cleared when locusList is read and bit 1 when
        // statisticList is read.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with a JSON null throws here instead of being stored.
                    locusList = locationLineEventResponseAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locusList", "locusList", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    statisticList = statisticListAdapter.fromJson(reader) ?: throw Util.unexpectedNull("statisticList", "statisticList", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffffc means both low bits were cleared, so both keys were present; if only
        // locusList came, the mask stays 0xfffffffe and the set bit 1 tells the synthetic
        // constructor to use the default for statisticList.
        return if (mask0 == 0xfffffffc.toInt()) {
            LocationAndStatisticResponse(
                locusList!!,
                statisticList!!
            )
        } else {
            // Read once into a local; if two threads both find it null they each look up the same
            // constructor, so the duplicate lookup changes nothing.
            val localConstructor: Constructor<LocationAndStatisticResponse>? = this.constructorRef
            if (localConstructor == null) {
                val constructor = LocationAndStatisticResponse::class.java.getDeclaredConstructor(LocationLineEventResponse::class.java, StatisticList::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(locusList, statisticList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LocationAndStatisticResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("locusList")
        this.locationLineEventResponseAdapter.toJson(writer, value.locusList)
        writer.name("statisticList")
        this.statisticListAdapter.toJson(writer, value.statisticList)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(50).append("GeneratedJsonAdapter(").append("LocationAndStatisticResponse").append(')').toString()
    }
}
