/*
 * Converts FriendLocationResponse to and from JSON with Moshi, delegating the nested location
 * object to the FriendLocationEntity adapter. fromJson matches keys through options, tracks
 * defaulted properties in a bit mask and picks the primary or the reflective defaults constructor;
 * location is the one property that must always appear. toJson writes all six properties in fixed
 * order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see FriendLocationResponse
 */
@OptIn(ExperimentalStdlibApi::class)
class FriendLocationResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FriendLocationResponse>() {
    /**
     * The indexes of these names are what the when branches in fromJson match against.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contactId", "location",
            "state", "open", "locationStatus", "locationExceptionStatus")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "contactId")

    private val friendLocationEntityAdapter: JsonAdapter<FriendLocationEntity> =
            moshi.adapter(FriendLocationEntity::class.java, emptySet(), "location")

    /**
     * One Int adapter serves state, locationStatus and locationExceptionStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "state")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "open")

    /**
     * Cached on the first fallback to the reflective constructor and reused by later calls.
     */
    @Volatile
    private var constructorRef: Constructor<FriendLocationResponse>? = null

    override fun toString(): String = buildString(44) {
        append("GeneratedJsonAdapter(").append("FriendLocationResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): FriendLocationResponse {
        var contactId: String? = null
        var location: FriendLocationEntity? = null
        var state: Int? = 0
        var open: Boolean? = false
        var locationStatus: Int? = 0
        var locationExceptionStatus: Int? = 0
        // Bit i stands for the property at options index i; reading a defaulted property clears
        // its bit.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contactId = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("contactId", "contactId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                // location clears no bit because it has no default: bit 1 stays set whether or not
                // it was read, and its absence is caught separately below.
                1 -> location = this.friendLocationEntityAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("location", "location", reader)
                2 -> {
                    state = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("state", "state", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    open = this.booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("open_", "open", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    locationStatus = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("locationStatus", "locationStatus", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    locationExceptionStatus = this.intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("locationExceptionStatus",
                                    "locationExceptionStatus", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Reading every defaulted property leaves only bit 1 and bits 6 upward set. Example: with
        // all six keys present the mask is -1 with bits 0, 2, 3, 4 and 5 cleared, 0xffffffc2;
        // dropping state leaves bit 2 set, 0xffffffc6, and takes the else branch.
        return if (mask0 == 0xffffffc2.toInt()) {
            @Suppress("UNCHECKED_CAST")
            FriendLocationResponse(
                contactId = contactId as String,
                location = location ?: throw Util.missingProperty("location", "location", reader),
                state = state!!,
                open = open!!,
                locationStatus = locationStatus!!,
                locationExceptionStatus = locationExceptionStatus!!
            )
        } else {
            // The reflective constructor takes the six values, then the mask and a marker; set
            // bits for contactId, state, open or the status codes make it use their declared
            // defaults, such as 0 for state.
            val localConstructor = this.constructorRef  ?: FriendLocationResponse::class.java.getDeclaredConstructor(String::class.java, FriendLocationEntity::class.java,
            Int::class.java, Boolean::class.java, Int::class.java, Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(contactId, location ?:
                    throw Util.missingProperty("location", "location", reader), state, open,
                    locationStatus, locationExceptionStatus, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FriendLocationResponse?)  {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All six properties are written each time, including default-valued ones, in options
        // order.
        writer.beginObject()
        writer.name("contactId")
        this.stringAdapter.toJson(writer, value_.contactId)
        writer.name("location")
        this.friendLocationEntityAdapter.toJson(writer, value_.location)
        writer.name("state")
        this.intAdapter.toJson(writer, value_.state)
        writer.name("open")
        this.booleanAdapter.toJson(writer, value_.open)
        writer.name("locationStatus")
        this.intAdapter.toJson(writer, value_.locationStatus)
        writer.name("locationExceptionStatus")
        this.intAdapter.toJson(writer, value_.locationExceptionStatus)
        writer.endObject()
    }
}
