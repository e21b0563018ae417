/*
 * Reads and writes DeviceModelDetail as a JSON object with the keys os, mobileModel and device
 * through Moshi. fromJson matches each known key by index, records in a bitmask which keys
 * appeared, throws on an explicit null and skips unknown keys. When all three keys were seen it
 * calls the constructor directly. Otherwise it calls the synthetic defaults constructor, which is
 * found by reflection once and then cached. toJson writes all three fields in that fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class DeviceModelDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<DeviceModelDetail>() {
    /**
     * The index order here (os 0, mobileModel 1, device 2) must match the cases in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("os", "mobileModel", "device")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "os")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "device")

    /**
     * Filled on the first fromJson call that lacks a key; volatile so other threads see it, and a
     * race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<DeviceModelDetail>? = null

    override fun toString(): String = buildString(39) {
        append("GeneratedJsonAdapter(").append("DeviceModelDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): DeviceModelDetail {
        var os: String? = null
        var mobileModel: String? = null
        var device: Int? = 0
        // All bits start set and each case clears its own bit, so any bits left set mark the
        // parameters the defaults constructor must fill.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    os = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
           if (os == null) throw Util.unexpectedNull("os", "os", reader)
        }
        1 -> {
            mobileModel = stringAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffd.toInt()
           if (mobileModel == null) throw Util.unexpectedNull("mobileModel", "mobileModel", reader)
        }
        2 -> {
            device = intAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffb.toInt()
            if (device == null) throw Util.unexpectedNull("device", "device", reader)
        }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    // Only the low three bits cleared means every key appeared. For {"os":"a","device":1}, mask0
    // ends as 0xfffffffa, bit 1 stays set, and the reflective path lets the constructor default
    // mobileModel.
    return if (mask0 == 0xfffffff8.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        DeviceModelDetail(
            os = os!!,
            mobileModel = mobileModel!!,
            device = device!!
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor:
        Constructor<DeviceModelDetail> = this.constructorRef ?: DeviceModelDetail::class.java.getDeclaredConstructor(String::class.java, String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        localConstructor.newInstance(
            os, mobileModel, device,
            mask0,
            null
        )
    }
}

override fun toJson(writer: JsonWriter, value_: DeviceModelDetail?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("os")
    stringAdapter.toJson(writer, value_.os)
    writer.name("mobileModel")
    stringAdapter.toJson(writer, value_.mobileModel)
    writer.name("device")
    intAdapter.toJson(writer, value_.device)
    writer.endObject()
}
}
