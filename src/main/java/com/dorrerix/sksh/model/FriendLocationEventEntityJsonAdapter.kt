/*
 * Converts FriendLocationEventEntity to and from JSON objects with Moshi, covering eight named
 * properties. fromJson reads keys in any order through the options table and per-type delegate
 * adapters, and records in a bit mask which properties were present. toJson writes all eight back
 * in a fixed order. The mask decides between calling the primary constructor directly and the
 * reflective defaults constructor, whose lookup is cached in constructorRef after first use.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @see FriendLocationEventEntity
 */
@OptIn(ExperimentalStdlibApi::class)
class FriendLocationEventEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FriendLocationEventEntity>() {
    /**
     * Key order here fixes the indexes selectName returns, which the when branches in fromJson
     * match; reordering this list without changing those branches would route values to the wrong
     * properties.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contactId", "latitude",
            "location", "startTime", "endTime", "type", "longitude", "timestamp")

    /**
     * Shared by contactId and location; the long adapter below likewise serves startTime, endTime
     * and timestamp, and the double adapter serves both coordinates.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "contactId")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
            "latitude")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "startTime")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

    /**
     * Volatile so a constructor cached by one thread is seen by others; it stays null until an
     * object arrives with at least one property absent.
     */
    @Volatile
    private var constructorRef: Constructor<FriendLocationEventEntity>? = null

    override fun toString(): String = buildString(47) {
        append("GeneratedJsonAdapter(").append("FriendLocationEventEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): FriendLocationEventEntity {
        var contactId: String? = null
        var latitude: Double? = 0.0
        var location: String? = null
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var type: Int? = 0
        var longitude: Double? = 0.0
        var timestamp: Long? = 0L
        // Each of bits 0 to 7 stands for one property in options order and starts set; reading a
        // property clears its bit. Example: reading only contactId and type gives -1 and
        // 0xfffffffe and 0xffffffdf = 0xffffffde.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields are
                    // ignored rather than rejected.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null is rejected with unexpectedNull rather than stored;
                    // every branch below does the same.
                    contactId = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("contactId", "contactId", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    latitude = this.doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("latitude", "latitude", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    location = this.stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("location", "location", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    startTime = this.longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("startTime", "startTime", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    endTime = this.longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("endTime", "endTime", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    type = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type",
                            "type", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    longitude = this.doubleAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("longitude", "longitude", reader)
                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    timestamp = this.longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0xffffff7f.toInt()
                }
            }
        }
        reader.endObject()
        // All low eight bits cleared means every property was present, so the values go straight
        // to the primary constructor.
        return if (mask0 == 0xffffff00.toInt()) {
            @Suppress("UNCHECKED_CAST")
            FriendLocationEventEntity(
                contactId = contactId as String,
                latitude = latitude!!,
                location = location as String,
                startTime = startTime!!,
                endTime = endTime!!,
                type = type!!,
                longitude = longitude!!,
                timestamp = timestamp!!
            )
        } else {
            // Otherwise the constructor taking the eight values plus an Int mask and a marker is
            // looked up once and reused; the mask's set bits make it use each absent property's
            // declared default instead of the value passed in.
            val localConstructor = this.constructorRef  ?: FriendLocationEventEntity::class.java.getDeclaredConstructor(String::class.java, Double::class.java, String::class.java,
            Long::class.java, Long::class.java, Int::class.java, Double::class.java, Long::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it
            }
            localConstructor.newInstance(contactId, latitude, location, startTime, endTime, type,
                    longitude, timestamp, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FriendLocationEventEntity?)  {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // All eight properties are written every time, including ones equal to their defaults, in
        // the same order as the options list.
        writer.beginObject()
        writer.name("contactId")
        this.stringAdapter.toJson(writer, value_.contactId)
        writer.name("latitude")
        this.doubleAdapter.toJson(writer, value_.latitude)
        writer.name("location")
        this.stringAdapter.toJson(writer, value_.location)
        writer.name("startTime")
        this.longAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        this.longAdapter.toJson(writer, value_.endTime)
        writer.name("type")
        this.intAdapter.toJson(writer, value_.type)
        writer.name("longitude")
        this.doubleAdapter.toJson(writer, value_.longitude)
        writer.name("timestamp")
        this.longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
