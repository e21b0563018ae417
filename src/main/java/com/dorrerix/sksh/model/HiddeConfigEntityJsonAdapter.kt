/*
 * Reads and writes HiddeConfigEntity as a JSON object with the keys contact, hide, hideSettingInfo
 * and hideSettingList. Both flags share one boolean adapter. The nested setting and the list of
 * settings go to adapters that Moshi supplies for HiddeSettingEntity and for
 * List<HiddeSettingEntity>. fromJson marks the keys it sees in a bit mask. When any key is absent,
 * it builds the entity through a cached constructor found by reflection, so the data class
 * defaults fill the gaps.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

internal class HiddeConfigEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<HiddeConfigEntity>() {
    /**
     * Indexes 0 to 3 from selectName map to the case and the mask bit of the same number.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contact", "hide",
            "hideSettingInfo", "hideSettingList")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
            emptySet(), "contact")

    private val hiddeSettingEntityAdapter: JsonAdapter<HiddeSettingEntity> =
            moshi.adapter<HiddeSettingEntity>(HiddeSettingEntity::class.java, emptySet(),
            "hideSettingInfo")

    /**
     * Types.newParameterizedType builds the List<HiddeSettingEntity> type, so Moshi returns a list
     * adapter that decodes each element as a HiddeSettingEntity.
     */
    private val listOfHiddeSettingEntityAdapter: JsonAdapter<List<HiddeSettingEntity>> =
            moshi.adapter<List<HiddeSettingEntity>>(Types.newParameterizedType(List::class.java,
            HiddeSettingEntity::class.java), emptySet(), "hideSettingList")

    /**
     * Stays null until a JSON object lacks at least one of the four keys, and then holds the
     * constructor that was looked up.
     */
    @Volatile private var constructorRef: Constructor<HiddeConfigEntity>? = null

    override fun toString(): String = buildString(39) {
            append("GeneratedJsonAdapter(").append("HiddeConfigEntity").append(')')
        }

    override fun fromJson(reader: JsonReader): HiddeConfigEntity {
        var contact: Boolean = false
        var hide: Boolean = false
        var hideSettingInfo: HiddeSettingEntity? = null
        var hideSettingList: List<HiddeSettingEntity>? = null
        // For example, {"hide":true} clears only bit 1, which gives 0xfffffffd. That value fails
        // the full check below, so the object is built on the defaulting path.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    contact = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("contact",
                            "contact", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    hide = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hide", "hide",
                            reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    // A null here, or in any of the other three keys, throws instead of falling
                    // back to a default.
                    hideSettingInfo = hiddeSettingEntityAdapter.fromJson(reader) ?:
                            throw unexpectedNull("hideSettingInfo", "hideSettingInfo", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    hideSettingList = listOfHiddeSettingEntityAdapter.fromJson(reader) ?:
                            throw unexpectedNull("hideSettingList", "hideSettingList", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Keys not listed in options are skipped together with their values.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four fields were present
        if (mask0 == 0xfffffff0.toInt()) {
            // 0xfffffff0 has the low four bits cleared, which means all four vars were assigned,
            // so both casts hold.
            @Suppress("UNCHECKED_CAST")
            return HiddeConfigEntity(
                contact = contact,
                hide = hide,
                hideSettingInfo = hideSettingInfo as HiddeSettingEntity,
                hideSettingList = hideSettingList as List<HiddeSettingEntity>
            )
        }

        // Missing fields fall back to defaults through the synthetic constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<HiddeConfigEntity> = this.constructorRef ?:
                HiddeConfigEntity::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType, HiddeSettingEntity::class.java,
                List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // With mask 0xfffffffd from the example above, contact, hideSettingInfo and
        // hideSettingList take the class defaults false, HiddeSettingEntity() and emptyList(),
        // while hide keeps true. The lookup names List::class.java because the element type is
        // erased at runtime.
        return localConstructor.newInstance(contact, hide, hideSettingInfo, hideSettingList,
                mask0, null)
    }

    /**
     * Always writes all four keys, and the nested setting and the list are written through their
     * own adapters.
     */
    override fun toJson(writer: JsonWriter, value_: HiddeConfigEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contact")
        booleanAdapter.toJson(writer, value_.contact)
        writer.name("hide")
        booleanAdapter.toJson(writer, value_.hide)
        writer.name("hideSettingInfo")
        hiddeSettingEntityAdapter.toJson(writer, value_.hideSettingInfo)
        writer.name("hideSettingList")
        listOfHiddeSettingEntityAdapter.toJson(writer, value_.hideSettingList)
        writer.endObject()
    }
}
