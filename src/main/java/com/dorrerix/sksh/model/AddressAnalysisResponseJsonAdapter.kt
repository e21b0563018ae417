/*
 * Moshi adapter for AddressAnalysisResponse. It reads the four known JSON names through per-type
 * delegate adapters and records in a bitmask which fields were present. If all four were seen, it
 * calls the primary constructor. If any field is missing, it uses Kotlin's synthetic defaults
 * constructor so the data class defaults fill the gaps. Writing always emits all four fields.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dorrerix.sksh.address.model.AddressEntity
import java.lang.reflect.Constructor

class AddressAnalysisResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AddressAnalysisResponse>() {

    /**
     * The name order fixes the indices returned by selectName: 0 message, 1 succeed, 2 type, 3
     * locusStatisticPoint.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("message", "succeed", "type", "locusStatisticPoint")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "message")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "succeed")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "type")

    private val listOfAddressEntityAdapter: JsonAdapter<List<AddressEntity>> = moshi.adapter(Types.newParameterizedType(List::class.java, AddressEntity::class.java), emptySet(), "locusStatisticPoint")

    /**
     * Lazily looked-up defaults constructor; volatile so other threads see it once set, and a race
     * only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AddressAnalysisResponse>? = null

    override fun toString(): String {
        return "GeneratedJsonAdapter(${AddressAnalysisResponse::class.java.simpleName})"
    }

    override fun fromJson(reader: JsonReader): AddressAnalysisResponse? {
        var message: String? = null
        var succeed: Boolean? = false
        var type: Int? = 0
        var locusStatisticPoint: List<AddressEntity>? = null
        // All bits start set; reading a field clears its bit, so any bit still set marks a field
        // to be defaulted.
        var mask: Int = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // An explicit JSON null throws instead of falling back to the default; the
                    // same holds for the other three fields.
                    message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message", "message", reader)
                    mask = mask and 0x01.inv()
                }
                1 -> {
                    succeed = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("succeed", "succeed", reader)
                    mask = mask and 0x02.inv()
                }
                2 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask = mask and 0x04.inv()
                }
                3 -> {
                    locusStatisticPoint = listOfAddressEntityAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locusStatisticPoint", "locusStatisticPoint", reader)
                    mask = mask and 0x08.inv()
                }
                -1 -> {
                    // Unknown names and their values are skipped, so extra server fields are
                    // ignored.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // All four low bits cleared means every field was read. For example, with only message and
        // type present, the mask is 0xfffffffa, so the defaults constructor supplies succeed and
        // locusStatisticPoint.
        if (mask == 0xfffffff0.toInt()) {
            return AddressAnalysisResponse(message!!, succeed!!, type!!, locusStatisticPoint!!)
        } else {
            val localConstructorRef: Constructor<AddressAnalysisResponse>? = this.constructorRef
            val constructorRef: Constructor<AddressAnalysisResponse>
            if (localConstructorRef == null) {
                // The synthetic constructor takes the four fields, then the int mask, then a
                // DefaultConstructorMarker, which is passed as null.
                constructorRef = AddressAnalysisResponse::class.java.getDeclaredConstructor(String::class.java, Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            } else {
                constructorRef = localConstructorRef
            }
            return constructorRef.newInstance(message, succeed, type, locusStatisticPoint, mask, null)
        }
    }

    /**
     * A null value throws, and a non-null value is always written with all four names, in the same
     * order as the options.
     */
    override fun toJson(writer: JsonWriter, value: AddressAnalysisResponse?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("message")
        stringAdapter.toJson(writer, value.message)
        writer.name("succeed")
        booleanAdapter.toJson(writer, value.succeed)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("locusStatisticPoint")
        listOfAddressEntityAdapter.toJson(writer, value.locusStatisticPoint)
        writer.endObject()
    }
}
