/*
 * Converts a BaseAdEntity to and from a JSON object, reusing Moshi's String and Int adapters.
 * fromJson requires adPlatform, unitId and id, and fails with a missing-property error if any is
 * absent. adTypeSelect, order and adSlot are tracked in a bit mask, so absent ones fall back to
 * the data class defaults of 0, 0 and an empty string. When all three optional keys appear the
 * plain constructor is called; otherwise a cached reflective default-argument constructor is used.
 * toJson writes all six keys in declaration order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BaseAdEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BaseAdEntity>() {
    /**
     * Positions here match both the when cases in fromJson and the constructor parameter order.
     * Constructor indices 3 to 5 correspond to the mask bits 8, 16 and 32.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("adPlatform", "unitId",
        "id", "adTypeSelect", "order", "adSlot")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "adPlatform")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "adTypeSelect")

    @Volatile
    private var constructorRef: Constructor<BaseAdEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BaseAdEntity)"

    override fun fromJson(reader: JsonReader): BaseAdEntity {
        var adPlatform: String? = null
        var unitId: String? = null
        var id: String? = null
        var adTypeSelect: Int? = 0
        var order: Int? = 0
        var adSlot: String? = null
        // Only bits 3, 4 and 5 are ever cleared. The bits for the required properties stay set,
        // and the default-argument constructor ignores them because those parameters have no
        // default.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // Required keys clear no mask bit; their presence is checked later by the null
                    // test on each local.
                    adPlatform = stringAdapter.fromJson(reader)
                    if (adPlatform == null) {
                        throw Util.unexpectedNull("adPlatform", "adPlatform", reader)
                    }
                }
                1 -> {
                    unitId = stringAdapter.fromJson(reader)
                    if (unitId == null) {
                        throw Util.unexpectedNull("unitId", "unitId", reader)
                    }
                }
                2 -> {
                    id = stringAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                }
                3 -> {
                    adTypeSelect = intAdapter.fromJson(reader)
                    if (adTypeSelect == null) {
                        throw Util.unexpectedNull("adTypeSelect", "adTypeSelect", reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    order = intAdapter.fromJson(reader)
                    if (order == null) {
                        throw Util.unexpectedNull("order", "order", reader)
                    }
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    adSlot = stringAdapter.fromJson(reader)
                    if (adSlot == null) {
                        throw Util.unexpectedNull("adSlot", "adSlot", reader)
                    }
                    mask0 = mask0 and (32.inv())
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()

        // All defaulted properties were read, so the primary constructor can be used.
        @Suppress("UNCHECKED_CAST")
        return if (mask0 == 0b111000.inv()) {
            BaseAdEntity(
                adPlatform = adPlatform ?: throw Util.missingProperty("adPlatform",
                        "adPlatform", reader),
                unitId = unitId ?: throw Util.missingProperty("unitId", "unitId", reader),
                id = id ?: throw Util.missingProperty("id", "id", reader),
                adTypeSelect = adTypeSelect!!,
                order = order!!,
                adSlot = adSlot!!
            )
        } else {
            var localConstructor: Constructor<BaseAdEntity>? = constructorRef
            if (localConstructor == null) {
                // This is the signature of the default-argument constructor: the six properties,
                // the Int mask, and a marker type that receives null.
                localConstructor = BaseAdEntity::class.java.getDeclaredConstructor(
                    String::class.java,              
                    String::class.java,              
                    String::class.java,              
                    Int::class.java,                 
                    Int::class.java,                 
                    String::class.java,              
                    Int::class.java,                 
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // Required properties are still checked here, so a missing one fails before any
            // reflective call is made.
            localConstructor.newInstance(
                adPlatform ?: throw Util.missingProperty("adPlatform", "adPlatform", reader), 
                unitId ?: throw Util.missingProperty("unitId", "unitId", reader), 
                id ?: throw Util.missingProperty("id", "id", reader), 
                adTypeSelect, 
                order, 
                adSlot, 
                mask0, 
                null 
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BaseAdEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("adPlatform")
        stringAdapter.toJson(writer, value_.adPlatform)

        writer.name("unitId")
        stringAdapter.toJson(writer, value_.unitId)

        writer.name("id")
        stringAdapter.toJson(writer, value_.id)

        writer.name("adTypeSelect")
        intAdapter.toJson(writer, value_.adTypeSelect)

        writer.name("order")
        intAdapter.toJson(writer, value_.order)

        writer.name("adSlot")
        stringAdapter.toJson(writer, value_.adSlot)

        writer.endObject()
    }
}
