/*
 * Converts a BarAdEntity to and from a JSON object with the keys image, title, closable, id, url,
 * unitId and adPlatform, reusing Moshi's String, Boolean and Int adapters for the values. fromJson
 * walks the object once and records in a bit mask which of the seven keys it saw. It then builds
 * the entity through the plain constructor when all seven were present, or otherwise through a
 * cached reflective constructor that lets BarAdEntity fill in defaults for the rest. toJson always
 * writes all seven keys in the same order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class BarAdEntityJsonAdapter(moshi: Moshi) : JsonAdapter<BarAdEntity>() {
    /**
     * The index of each name here is both the case number that selectName returns in fromJson and
     * the bit position cleared in mask0, so reordering this list breaks both mappings.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("image", "title",
        "closable", "id", "url", "unitId", "adPlatform")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "image")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "closable")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    /**
     * The constructor is looked up on first use and shared across calls. It is volatile so another
     * thread sees it once stored, and a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<BarAdEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(BarAdEntity)"

    override fun fromJson(reader: JsonReader): BarAdEntity {
        var image: String? = null
        var title: String? = null
        var closable: Boolean? = false
        // These are non-null starting values for the primitive parameters, because they are passed
        // even when the key is absent. The set mask bit then tells the constructor to ignore them.
        var id: Int? = 0
        var url: String? = null
        var unitId: String? = null
        var adPlatform: String? = null
        // All bits set means every property still needs its default. Each key read clears its own
        // bit, and a key repeated in the JSON just overwrites the value with that bit already
        // cleared.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        // An explicit JSON null is rejected, even though the key itself may be
                        // omitted.
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                    mask0 = mask0 and (1.inv())
                }
                1 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and (2.inv())
                }
                2 -> {
                    closable = booleanAdapter.fromJson(reader)
                    if (closable == null) {
                        throw Util.unexpectedNull("closable", "closable", reader)
                    }
                    mask0 = mask0 and (4.inv())
                }
                3 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and (8.inv())
                }
                4 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask0 = mask0 and (16.inv())
                }
                5 -> {
                    unitId = stringAdapter.fromJson(reader)
                    if (unitId == null) {
                        throw Util.unexpectedNull("unitId", "unitId", reader)
                    }
                    mask0 = mask0 and (32.inv())
                }
                6 -> {
                    adPlatform = stringAdapter.fromJson(reader)
                    if (adPlatform == null) {
                        throw Util.unexpectedNull("adPlatform", "adPlatform", reader)
                    }
                    mask0 = mask0 and (64.inv())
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
        return if (mask0 == 0b1111111.inv()) {
            BarAdEntity(
                image = image!!,
                title = title!!,
                closable = closable!!,
                id = id!!,
                url = url!!,
                unitId = unitId!!,
                adPlatform = adPlatform!!
            )
        } else {
            var localConstructor: Constructor<BarAdEntity>? = constructorRef
            if (localConstructor == null) {
                // This is Kotlin's default-argument constructor: the seven properties, then the
                // Int mask, then a marker parameter for which null is passed.
                localConstructor = BarAdEntity::class.java.getDeclaredConstructor(
                    String::class.java,              
                    String::class.java,              
                    Boolean::class.java,             
                    Int::class.java,                 
                    String::class.java,              
                    String::class.java,              
                    String::class.java,              
                    Int::class.java,                 
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            localConstructor.newInstance(
                image, 
                title, 
                closable, 
                id, 
                url, 
                unitId, 
                adPlatform, 
                mask0, 
                null 
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: BarAdEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        writer.beginObject()
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)

        writer.name("title")
        stringAdapter.toJson(writer, value_.title)

        writer.name("closable")
        booleanAdapter.toJson(writer, value_.closable)

        writer.name("id")
        intAdapter.toJson(writer, value_.id)

        writer.name("url")
        stringAdapter.toJson(writer, value_.url)

        writer.name("unitId")
        stringAdapter.toJson(writer, value_.unitId)

        writer.name("adPlatform")
        stringAdapter.toJson(writer, value_.adPlatform)

        writer.endObject()
    }
}
