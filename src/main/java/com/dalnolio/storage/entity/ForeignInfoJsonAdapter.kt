/*
 * Converts a ForeignInfo to and from a JSON object with the keys foreign, hongkongMacaoOrTaiwan
 * and auditor, using one Moshi Boolean adapter for every value. fromJson records which keys
 * appeared in a bit mask. If all three were read, it calls the plain constructor. Otherwise it
 * finds Kotlin's default-argument constructor by reflection, caches it in constructorRef and
 * passes the mask so that missing fields take their defaults. toJson always writes all three keys.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * GeneratedJsonAdapter(ForeignInfo)
 */
class ForeignInfoJsonAdapter(
        moshi: Moshi
) : JsonAdapter<ForeignInfo>() {
    /**
     * The order of these names sets the indexes that selectName returns: 0, 1 and 2 in fromJson.
     * The JSON key is spelled hongkongMacaoOrTaiwan, unlike the Kotlin property.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("foreign", "hongkongMacaoOrTaiwan", "auditor")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "foreign")

    @Volatile
    private var constructorRef: Constructor<ForeignInfo>? = null

    override fun toString(): String = buildString(33) {
        append("GeneratedJsonAdapter(").append("ForeignInfo").append(')')
    }

    override fun fromJson(reader: JsonReader): ForeignInfo {
        var foreign: Boolean? = false
        var hongKongMacaoOrTaiwan: Boolean? = false
        var auditor: Boolean? = false
        // All bits start set. Reading a key clears its bit: bit 0 for foreign, bit 1 for
        // hongKongMacaoOrTaiwan, bit 2 for auditor. If only foreign is read, the mask becomes -2.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any of the three keys throws instead of falling back to a
                    // default.
                    foreign = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("foreign", "foreign", reader)
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    hongKongMacaoOrTaiwan = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hongKongMacaoOrTaiwan", "hongkongMacaoOrTaiwan", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    auditor = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("auditor", "auditor", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 is -8, the mask left after all three bits are cleared. That means every field
        // was present.
        return if (mask0 == 0xfffffff8.toInt()) {
            ForeignInfo(
                    foreign = foreign as Boolean,
                    hongKongMacaoOrTaiwan = hongKongMacaoOrTaiwan as Boolean,
                    auditor = auditor as Boolean
            )
        } else {
            // The volatile field is read once into a local. A race only repeats the lookup, which
            // gives the same constructor.
            var constructorRef = this.constructorRef
            if (constructorRef == null) {
                // Lazily fetch the constructor and stash it,
                // should do no harm if it's fetched multiple times concurrently.
                constructorRef = ForeignInfo::class.java.getDeclaredConstructor(
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Boolean::class.javaPrimitiveType,
                        Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER
                )
                this.constructorRef = constructorRef
            }
            // Set bits in mask0 tell the constructor to use the default for that field. The false
            // values passed for missing keys are then ignored.
            constructorRef.newInstance(
                    foreign,
                    hongKongMacaoOrTaiwan,
                    auditor,
                    mask0,
                    /* DefaultConstructorMarker */ null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: ForeignInfo?) {
        if (value_ == null) {
            // Only non-null values are accepted here; nullable values need the adapter wrapped in
            // nullSafe().
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("foreign")
        booleanAdapter.toJson(writer, value_.foreign)
        writer.name("hongkongMacaoOrTaiwan")
        booleanAdapter.toJson(writer, value_.hongKongMacaoOrTaiwan)
        writer.name("auditor")
        booleanAdapter.toJson(writer, value_.auditor)
        writer.endObject()
    }
}
