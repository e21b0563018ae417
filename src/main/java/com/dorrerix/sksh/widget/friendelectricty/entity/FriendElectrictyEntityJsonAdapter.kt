/*
 * Converts FriendElectrictyEntity to and from JSON objects with Moshi, passing each field to a
 * string, int or long adapter obtained from the Moshi instance at construction. Reading walks the
 * object's keys and notes in a bitmask which of the five fields appeared. It then builds the
 * entity either through the primary constructor or through a reflected constructor that fills in
 * defaults. Writing emits all five fields.
 */
package com.dorrerix.sksh.widget.friendelectricty.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util

import java.io.IOException
import java.lang.reflect.Constructor

class FriendElectrictyEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<FriendElectrictyEntity>() {
    /**
     * Key order fixes the indices selectName returns: name 0, power 1, powerStatus 2, userId 3,
     * updateTime 4, and any other key gives -1.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("name", "power", "powerStatus",
        "userId", "updateTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
        "name")

    /**
     * Requesting the primitive int type gives one adapter, which power and powerStatus share.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
        emptySet(), "power")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
        emptySet(), "updateTime")

    /**
     * The defaults-filling constructor is looked up on the first partial object and then reused;
     * two threads racing may both look it up, and each stores an equal constructor.
     */
    @Volatile
    private var constructorRef: Constructor<FriendElectrictyEntity>? = null

    /**
     * Yields a fixed label naming the entity; 44 is only the builder's starting capacity.
     */
    override fun toString(): String = buildString(44) {
            append("GeneratedJsonAdapter(").append("FriendElectrictyEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): FriendElectrictyEntity {
        var name: String? = null
        // These are placeholders only: for any field whose bit stays set in mask0, the constructor
        // substitutes the declared default.
        var power: Int? = 0
        var powerStatus: Int? = 0
        var userId: String? = null
        var updateTime: Long? = 0L
        // All bits start set, and each field read clears its own bit, from name at bit 0 up to
        // updateTime at bit 4.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Unknown keys and their values are skipped, so extra keys never fail parsing.
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; a
                    // repeated key simply overwrites the earlier value.
                    name = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name",
                        "name", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    power = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("power",
                        "power", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    powerStatus = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("powerStatus", "powerStatus", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId",
                        "userId", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    updateTime = longAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("updateTime", "updateTime", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
            }
        }
        reader.endObject()
        // 0xffffffe0 means bits 0 to 4 are all cleared, i.e. all five keys were read. With only
        // name and power read, mask0 is 0xfffffffc, so the reflective path below runs.
        if (mask0 == 0xffffffe0.toInt()) {
            // Every field was present, so the primary constructor can be called directly.
            return FriendElectrictyEntity(
                name = name as String,
                power = power as Int,
                powerStatus = powerStatus as Int,
                userId = userId as String,
                updateTime = updateTime as Long
            )
        }
        val localConstructor: Constructor<FriendElectrictyEntity>? = constructorRef
        if (localConstructor == null) {
            // Matches the Kotlin defaults constructor: the five fields, an int mask and a
            // DefaultConstructorMarker, where each set mask bit selects that field's default.
            val constructor = FriendElectrictyEntity::class.java.getDeclaredConstructor(
                String::class.java, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                String::class.java, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER)!!
            this.constructorRef = constructor
            // Continuing the example, mask 0xfffffffc leaves bits 2 to 4 set, so powerStatus,
            // userId and updateTime become 0, empty and 0, while name and power keep the parsed
            // values; the marker argument is passed as null.
            return constructor.newInstance(name, power, powerStatus, userId, updateTime, mask0,
                null)
        } else {
            return localConstructor.newInstance(name, power, powerStatus, userId, updateTime, mask0,
                null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: FriendElectrictyEntity?) {
        // Null entities are refused here; callers that need null support wrap the adapter with
        // nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, defaults included, in declaration order, so the output always
        // carries all five keys.
        writer.beginObject()
        writer.name("name")
        stringAdapter.toJson(writer, value_.name)

        writer.name("power")
        intAdapter.toJson(writer, value_.power)

        writer.name("powerStatus")
        intAdapter.toJson(writer, value_.powerStatus)

        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)

        writer.name("updateTime")
        longAdapter.toJson(writer, value_.updateTime)

        writer.endObject()
    }
}
