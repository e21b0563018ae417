/*
 * Reads and writes LocationLineEventResponse as a JSON object with keys locusList,
 * lastLocationUpdate and lastEvent, each delegated to an adapter Moshi supplies for that type. A
 * bit mask tracks which keys were read. If all three were, the plain constructor runs; otherwise
 * the Kotlin synthetic defaults constructor is called by reflection with the mask, so missing keys
 * get emptyList(), LastLocationUpdate() or LastEvent(). The reflected constructor is looked up on
 * first need and cached for later calls.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class LocationLineEventResponseJsonAdapter(moshi: Moshi) :
    JsonAdapter<LocationLineEventResponse>() {
    private val options: JsonReader.Options =
        JsonReader.Options.of(
            "locusList",
            "lastLocationUpdate",
            "lastEvent"
        )

    /**
     * A parameterized List type makes Moshi return a collection adapter that reads each array
     * element with the GeoLocusInfoResponse adapter.
     */
    private val listOfGeoLocusInfoResponseAdapter: JsonAdapter<List<GeoLocusInfoResponse>> =
        moshi.adapter(
            Types.newParameterizedType(
                List::class.java,
                GeoLocusInfoResponse::class.java
            ),
            emptySet(),
            "locusList"
        )

    private val lastLocationUpdateAdapter: JsonAdapter<LastLocationUpdate> =
        moshi.adapter(
            LastLocationUpdate::class.java,
            emptySet(),
            "lastLocationUpdate"
        )

    private val lastEventAdapter: JsonAdapter<LastEvent> =
        moshi.adapter(
            LastEvent::class.java,
            emptySet(),
            "lastEvent"
        )

    @Volatile
    private var constructorRef: Constructor<LocationLineEventResponse>? = null
    override fun fromJson(reader: JsonReader): LocationLineEventResponse? {
        var locusList: List<GeoLocusInfoResponse>? = null
        var lastLocationUpdate: LastLocationUpdate? = null
        var lastEvent: LastEvent? = null
        // All bits set at first; bit 0 is cleared for locusList, bit 1 for lastLocationUpdate and
        // bit 2 for lastEvent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A key present with a JSON null throws rather than falling back to the
                    // default, since only absent keys leave their bit set.
                    locusList = listOfGeoLocusInfoResponseAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "locusList",
                            "locusList",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    lastLocationUpdate = lastLocationUpdateAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastLocationUpdate",
                            "lastLocationUpdate",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    lastEvent = lastEventAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lastEvent",
                            "lastEvent",
                            reader
                        )
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means the three low bits are all cleared. Example: with only lastEvent in the
        // input the mask is -1 and 0xfffffffb, which is 0xfffffffb, so bits 0 and 1 stay set and
        // the defaults constructor gives an empty locusList and LastLocationUpdate().
        return if (mask0 == 0xfffffff8.toInt()) {
            LocationLineEventResponse.CREATOR
            LocationLineEventResponse(
                locusList!!,
                lastLocationUpdate!!,
                lastEvent!!
            )
        } else {
            val localConstructor: Constructor<LocationLineEventResponse>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list must match the synthetic constructor exactly, the three
                // properties then the int mask and the marker type, or getDeclaredConstructor
                // throws NoSuchMethodException.
                val constructor = LocationLineEventResponse::class.java.getDeclaredConstructor(
                    List::class.java,
                    LastLocationUpdate::class.java,
                    LastEvent::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructor
                constructor
            } else {
                localConstructor
            }.newInstance(locusList, lastLocationUpdate, lastEvent, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value: LocationLineEventResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All three keys are always written, so an empty locusList comes out as an empty JSON
        // array rather than being left out.
        writer.beginObject()
        writer.name("locusList")
        this.listOfGeoLocusInfoResponseAdapter.toJson(writer, value.locusList)
        writer.name("lastLocationUpdate")
        this.lastLocationUpdateAdapter.toJson(writer, value.lastLocationUpdate)
        writer.name("lastEvent")
        this.lastEventAdapter.toJson(writer, value.lastEvent)
        writer.endObject()
    }

    override fun toString(): String {
        return StringBuilder(47).append("GeneratedJsonAdapter(")
            .append("LocationLineEventResponse").append(')').toString()
    }
}
