/*
 * Converts GeoCacheItem to and from a JSON object with the keys id, address, fullAddress and
 * timestamp. Reading scans the object once, matches names against a prebuilt option table, skips
 * unknown keys, and keeps a bitmask of which defaulted fields were present. When both defaulted
 * fields appear it calls the primary constructor directly. Otherwise it passes the mask to
 * Kotlin's default-argument constructor, which it finds once by reflection and caches. Writing
 * always emits all four keys in a fixed order and rejects a null value.
 */
package com.dorrerix.lglocation.util

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.missingProperty
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

class GeoCacheItemJsonAdapter constructor(
    moshi: Moshi
) : JsonAdapter<GeoCacheItem>() {
    /**
     * The index of each string here is the case number in the selectName switch of fromJson, so
     * reordering these strings would send values to the wrong fields.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("id", "address", "fullAddress",
        "timestamp")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "timestamp")

    /**
     * Volatile so a constructor looked up on one thread is visible to other threads. Concurrent
     * first calls may each do the lookup, which only repeats the same work.
     */
    @Volatile
    private var constructorRef: Constructor<GeoCacheItem>? = null

    override fun toString(): String {
        return buildString(34) {
            append("GeneratedJsonAdapter(").append("GeoCacheItem").append(')')
        }
    }

    override fun fromJson(reader: JsonReader): GeoCacheItem {
        var id: String? = null
        var address: String? = null
        var fullAddress: String? = null
        var timestamp: Long? = 0L
        // Starts with all bits set. Reading fullAddress clears bit 2 and reading timestamp clears
        // bit 3, while bits 0 and 1 stay set because id and address have no defaults.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // A key that appears twice keeps its last value, and a JSON null for any known key
            // throws instead of being stored.
            when (reader.selectName(options)) {
                0 -> id = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("id", "id", reader)
                1 -> address = stringAdapter.fromJson(reader) ?:
                        throw unexpectedNull("address", "address", reader)
                2 -> {
                    fullAddress = stringAdapter.fromJson(reader) ?:
                            throw unexpectedNull("fullAddress", "fullAddress", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    timestamp = longAdapter.fromJson(reader) ?:
                            throw unexpectedNull("timestamp", "timestamp", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Example: with both defaulted keys present, -1 loses 0x4 and 0x8 and becomes 0xfffffff3,
        // so no default is needed. If timestamp is absent, the mask stays 0xfffffffb and the else
        // branch runs.
        if (mask0 == 0xfffffff3.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return GeoCacheItem(
                id = id ?: throw missingProperty("id", "id", reader),
                address = address ?: throw missingProperty("address", "address", reader),
                fullAddress = fullAddress!!,
                timestamp = timestamp!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
            GeoCacheItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
                String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Set mask bits tell the constructor to replace the passed fullAddress (null when
            // absent) with address, and the placeholder timestamp 0 with the current time. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                id ?: throw missingProperty("id", "id", reader),
                address ?: throw missingProperty("address", "address", reader),
                fullAddress,
                timestamp,
                mask0,
                null
            )
        }
    }

    /**
     * Every key is always written, so output read back by fromJson takes the direct-constructor
     * path.
     */
    override fun toJson(writer: JsonWriter, value_: GeoCacheItem?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("id")
        stringAdapter.toJson(writer, value_.id)
        writer.name("address")
        stringAdapter.toJson(writer, value_.address)
        writer.name("fullAddress")
        stringAdapter.toJson(writer, value_.fullAddress)
        writer.name("timestamp")
        longAdapter.toJson(writer, value_.timestamp)
        writer.endObject()
    }
}
