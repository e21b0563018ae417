/*
 * Converts AddressEntity to and from a JSON object with seventeen named members through Moshi.
 * Reading matches each key against a fixed options table, decodes the value with one of four
 * shared type adapters, and clears one bit in a mask for each field seen. When the object closes,
 * the mask decides between a plain constructor call and a reflective call that lets absent fields
 * take their declared defaults. Writing emits every field in one fixed order. The reflectively
 * found constructor is cached in a field that all calls share.
 */
package com.dorrerix.sksh.address.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AddressEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<AddressEntity>() {
    /**
     * Order matters here: selectName returns the position of the matched key in this table, and
     * fromJson branches on that position, so a name's index must equal the mask bit its branch
     * clears. Keys not in the table yield -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("guess",
            "latitude", "name", "location", "id", "type", "time", "radius", "remove",
            "longitude", "setting", "distance", "speed", "pace", "insightAdd", "open",
            "syncFriendStatisticInfo")

    /**
     * One adapter per value type serves every field of that type; this boolean one handles all six
     * boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "guess")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java,
            emptySet(), "latitude")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
            emptySet(), "name")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * Lazily filled cache of the constructor that takes a default mask; volatile so one thread
     * sees a value another stored. Two threads racing may both do the lookup, and either result
     * works since both describe the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<AddressEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(AddressEntity)"

    override fun fromJson(reader: JsonReader): AddressEntity {
        // Start values are placeholders for keys that never appear; they reach the object only
        // through the reflective path, where a set mask bit makes the constructor use the declared
        // default instead.
        var guess: Boolean? = false
        var latitude: Double? = 0.0
        var name: String? = null
        var location: String? = null
        var id: Int? = 0
        var type: Int? = 0
        var time: Int? = 0
        var radius: Int? = 0
        var remove: Boolean? = false
        var longitude: Double? = 0.0
        var setting: Boolean? = false
        var distance: Int? = 0
        var speed: Int? = 0
        var pace: Int? = 0
        var insightAdd: Boolean? = false
        var open: Boolean? = false
        var syncFriendStatisticInfo: Boolean? = false
        // All 32 bits start set; reading field i clears bit i, so any bit from 0 to 16 still set
        // at the end marks a field absent from the JSON.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
            -1 -> {
                // Unknown keys are consumed and their values, nested or not, are discarded so
                // parsing continues with the next key.
                reader.skipName()
                reader.skipValue()
            }
            0 -> {
                // A JSON null for any field throws through Util.unexpectedNull rather than storing
                // null. A repeated key overwrites the earlier value; its bit is already clear, so
                // the mask is unaffected.
                guess = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("guess", "guess", reader)
                mask0 = mask0 and 0xfffffffe.toInt()
            }
            1 -> {
                latitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("latitude", "latitude", reader)
                mask0 = mask0 and 0xfffffffd.toInt()
            }
            2 -> {
                name = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("name", "name", reader)
                mask0 = mask0 and 0xfffffffb.toInt()
            }
            3 -> {
                location = stringAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("location", "location", reader)
                mask0 = mask0 and 0xfffffff7.toInt()
            }
            4 -> {
                id = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
                mask0 = mask0 and 0xffffffef.toInt()
            }
            5 -> {
                type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
                        reader)
                mask0 = mask0 and 0xffffffdf.toInt()
            }
            6 -> {
                time = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("time", "time",
                        reader)
                mask0 = mask0 and 0xffffffbf.toInt()
            }
            7 -> {
                radius = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("radius", "radius",
                        reader)
                mask0 = mask0 and 0xffffff7f.toInt()
            }
            8 -> {
                remove = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("remove", "remove", reader)
                mask0 = mask0 and 0xfffffeff.toInt()
            }
            9 -> {
                longitude = doubleAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("longitude", "longitude", reader)
                mask0 = mask0 and 0xfffffdff.toInt()
            }
            10 -> {
                setting = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("setting", "setting", reader)
                mask0 = mask0 and 0xfffffbff.toInt()
            }
            11 -> {
                distance = intAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("distance", "distance", reader)
                mask0 = mask0 and 0xfffff7ff.toInt()
            }
            12 -> {
                speed = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("speed", "speed",
                        reader)
                mask0 = mask0 and 0xffffefff.toInt()
            }
            13 -> {
                pace = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("pace", "pace",
                        reader)
                mask0 = mask0 and 0xffffdfff.toInt()
            }
            14 -> {
                insightAdd = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("insightAdd", "insightAdd", reader)
                mask0 = mask0 and 0xffffbfff.toInt()
            }
            15 -> {
                open = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("open_", "open", reader)
                mask0 = mask0 and 0xffff7fff.toInt()
            }
            16 -> {
                syncFriendStatisticInfo = booleanAdapter.fromJson(reader) ?: throw
                        Util.unexpectedNull("syncFriendStatisticInfo", "syncFriendStatisticInfo",
                            reader)
                mask0 = mask0 and 0xfffeffff.toInt()
            }
            }
        }
        reader.endObject()
        // All seventeen fields were read exactly when bits 0 to 16 are clear and the untouched
        // upper bits remain set, giving 0xfffe0000. Every local then holds a decoded value, so the
        // non-null assertions below cannot fail.
        if (mask0 == 0xfffe0000.toInt()) {
            return AddressEntity(
                guess = guess!!,
                latitude = latitude!!,
                name = name!!,
                location = location!!,
                id = id!!,
                type = type!!,
                time = time!!,
                radius = radius!!,
                remove = remove!!,
                longitude = longitude!!,
                setting = setting!!,
                distance = distance!!,
                speed = speed!!,
                pace = pace!!,
                insightAdd = insightAdd!!,
                open = open!!,
                syncFriendStatisticInfo = syncFriendStatisticInfo!!
            )
        } else {
            // Some field was missing, so the constructor taking the seventeen values plus an Int
            // mask and a marker is looked up once and cached. Example: JSON holding only guess and
            // name leaves mask0 at 0xfffffffa, and the other fifteen parameters get their
            // defaults.
            val localConstructor: Constructor<AddressEntity> =
        this.constructorRef ?:
            AddressEntity::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Double::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // The marker slot takes null; mask0 tells the constructor which of the placeholder
            // values to replace with defaults.
            return localConstructor.newInstance(guess, latitude, name, location, id, type, time,
                    radius, remove, longitude, setting, distance, speed, pace, insightAdd, open,
                    syncFriendStatisticInfo, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: AddressEntity?) {
        // Null input fails fast; callers that need to write nulls must wrap this adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Keys are written in the same order as the options table, and every field is written
        // regardless of its value.
        writer.beginObject()
        writer.name("guess")
        booleanAdapter.toJson(writer, value_.guess)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)
        writer.name("location")
        stringAdapter.toJson(writer, value_.location)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("time")
        intAdapter.toJson(writer, value_.time)
        writer.name("radius")
        intAdapter.toJson(writer, value_.radius)
        writer.name("remove")
        booleanAdapter.toJson(writer, value_.remove)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("setting")
        booleanAdapter.toJson(writer, value_.setting)
        writer.name("distance")
        intAdapter.toJson(writer, value_.distance)
        writer.name("speed")
        intAdapter.toJson(writer, value_.speed)
        writer.name("pace")
        intAdapter.toJson(writer, value_.pace)
        writer.name("insightAdd")
        booleanAdapter.toJson(writer, value_.insightAdd)
        writer.name("open")
        booleanAdapter.toJson(writer, value_.open)
        writer.name("syncFriendStatisticInfo")
        booleanAdapter.toJson(writer, value_.syncFriendStatisticInfo)
        writer.endObject()
    }
}
