/*
 * Reads and writes VipInfo as a JSON object with seven named keys through Moshi, handing each
 * value to a per-type adapter obtained once at construction. fromJson records which keys arrived
 * in a bit mask. When all seven are present it calls the primary constructor directly. Otherwise
 * it looks up the defaults constructor reflectively and passes the mask, so absent fields take
 * their Kotlin defaults. toJson writes all seven keys in declaration order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * @property options JsonReader.Options
 * @property stringAdapter JsonAdapter<String>
 * @property intAdapter JsonAdapter<Int>
 * @property longAdapter JsonAdapter<Long>
 * @property booleanAdapter JsonAdapter<Boolean>
 * @property constructorRef Constructor<VipInfo>?
 */
class VipInfoJsonAdapter(moshi: Moshi) : JsonAdapter<VipInfo>() {
    /**
     * The order of these names fixes the indices that selectName returns. The when branches and
     * the mask bit positions in fromJson depend on those indices, so reordering here needs
     * matching changes there.
     */
    private val options = JsonReader.Options.of(
        "groupId",
        "status",
        "vipEndTime",
        "vipStartTime",
        "businessType",
        "vipMessage",
        "trial"
    )
    private val stringAdapter: JsonAdapter<String> =
        moshi.adapter(String::class.java, kotlin.collections.emptySet(), "groupId")
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, kotlin.collections.emptySet(), "status")
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, kotlin.collections.emptySet(), "vipEndTime")
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, kotlin.collections.emptySet(), "trial")

    /**
     * Cached after the first lookup. Volatile makes the write visible to other threads, and a race
     * only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<VipInfo>? = null

    /**
     * Capacity 29 is the exact length of the fixed label built here.
     */
    override fun toString(): String = buildString(29) {
        append("GeneratedJsonAdapter(").append("VipInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): VipInfo {
        var groupId: String? = null
        // Placeholders only. If a key is missing, its mask bit stays set and the defaults
        // constructor uses the declared default instead, so an absent trial comes out true, not
        // false.
        var status: Int? = 0
        var vipEndTime: Long? = 0L
        var vipStartTime: Long? = 0L
        var businessType: Int? = 0
        var vipMessage: String? = null
        var trial: Boolean? = false
        // All bits start set. Each key read clears its bit, from bit 0 for groupId up to bit 6 for
        // trial.
        var mask = -1
        reader.beginObject()

        // If a key repeats, the later value wins and its bit is simply cleared again.
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any field throws instead of falling back to the default,
                    // because every property is non-null.
                    groupId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("groupId", "groupId", reader)
                    mask = mask and (1.inv())
                }

                1 -> {
                    status = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("status", "status", reader)
                    mask = mask and (2.inv())
                }

                2 -> {
                    vipEndTime =
                        longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipEndTime", "vipEndTime", reader)
                    mask = mask and (4.inv())
                }

                3 -> {
                    vipStartTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "vipStartTime",
                        "vipStartTime",
                        reader
                    )
                    mask = mask and (8.inv())
                }

                4 -> {
                    businessType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("businessType", "businessType", reader)
                    mask = mask and (16.inv())
                }

                5 -> {
                    vipMessage =
                        stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipMessage", "vipMessage", reader)
                    mask = mask and (32.inv())
                }

                6 -> {
                    trial = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("trial", "trial", reader)
                    mask = mask and (64.inv())
                }

                -1 -> {
                    // Unknown keys are skipped together with their whole value, including nested
                    // objects.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // -128 has every bit set except the low seven, meaning all seven keys were read. For
        // example, missing only trial leaves mask at -64, which chooses the reflective path.
        if (mask == -128) {
            return VipInfo(
                groupId!!,
                status!!,
                vipEndTime!!,
                vipStartTime!!,
                businessType!!,
                vipMessage!!,
                trial!!
            )
        } else {
            var localConstructor: Constructor<VipInfo>? = constructorRef
            if (localConstructor == null) {
                // The defaults constructor takes the seven fields, then an int bitmask of
                // parameters to default, then a marker argument that is passed as null below.
                localConstructor = VipInfo::class.java.getDeclaredConstructor(
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                constructorRef = localConstructor
            }
            return localConstructor.newInstance(
                groupId,
                status,
                vipEndTime,
                vipStartTime,
                businessType,
                vipMessage,
                trial,
                mask,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: VipInfo?) {
        // Null is rejected. Callers that want null output must wrap this adapter with nullSafe().
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("groupId")
        stringAdapter.toJson(writer, value_.groupId)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("vipEndTime")
        longAdapter.toJson(writer, value_.vipEndTime)
        writer.name("vipStartTime")
        longAdapter.toJson(writer, value_.vipStartTime)
        writer.name("businessType")
        intAdapter.toJson(writer, value_.businessType)
        writer.name("vipMessage")
        stringAdapter.toJson(writer, value_.vipMessage)
        writer.name("trial")
        booleanAdapter.toJson(writer, value_.trial)
        writer.endObject()
    }
}
