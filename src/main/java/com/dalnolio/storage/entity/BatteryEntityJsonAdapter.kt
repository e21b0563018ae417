/*
 * Moshi adapter for BatteryEntity that reads and writes only power, powerStatus and time, never
 * id. fromJson collects the fields it finds, notes which ones were present in a bit mask, and then
 * builds the entity. When all three are present it calls the normal constructor. Otherwise it
 * calls the Kotlin defaults constructor, which it looks up by reflection once and then caches.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BatteryEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<BatteryEntity>() {
    /**
     * The order of these names fixes the indexes that selectName returns, which are the branches
     * 0, 1 and 2 below.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("power", "powerStatus", "time")

    /**
     * One Int adapter serves both power and powerStatus.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "power")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.javaPrimitiveType,
            emptySet(), "time")

    @Volatile
    private var constructorRef: Constructor<BatteryEntity>? = null

    override fun toString(): String = buildString(35) {
        append("GeneratedJsonAdapter(").append("BatteryEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): BatteryEntity {
        // The locals start at the entity's defaults but are nullable so an explicit JSON null can
        // be detected.
        var power: Int? = 0
        var powerStatus: Int? = 0
        var time: Long? = 0L
        // Bits still set in mask0 mark constructor parameters that keep their default value.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null is rejected with an error rather than falling back to the
                    // default 0.
                    power = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("power", "power", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                1 -> {
                    powerStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("powerStatus", "powerStatus", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                2 -> {
                    time = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown keys are skipped together with their values, so extra fields do not
                    // break parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // When all three keys were read, only bit 0 (id) is still set, giving 0xfffffff1, and the
        // plain constructor can be used.
        if (mask0 == 0xfffffff1.toInt()) {
          return BatteryEntity(
            power = power!!,
            powerStatus = powerStatus!!,
            time = time!!
          )
        }

        // The looked-up constructor takes id, power, powerStatus, time, the mask and a marker.
        val localConstructor = constructorRef ?:  BatteryEntity::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also {
          constructorRef = it
        }
        // The id is passed as 0, but its mask bit is still set so the default is used. For
        // example, with only "power" present mask0 is 0xfffffffd, so id, powerStatus and time keep
        // their defaults.
        return localConstructor.newInstance(
            0,
            power,
            powerStatus,
            time,
            mask0,
            null
        )
    }

    override fun toJson(writer: JsonWriter, value: BatteryEntity?) {
        if (value == null) {
            // A null value is refused; callers must wrap the adapter with nullSafe() to write JSON
            // null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("power")
        intAdapter.toJson(writer, value.power)
        writer.name("powerStatus")
        intAdapter.toJson(writer, value.powerStatus)
        writer.name("time")
        longAdapter.toJson(writer, value.time)
        writer.endObject()
    }
}
