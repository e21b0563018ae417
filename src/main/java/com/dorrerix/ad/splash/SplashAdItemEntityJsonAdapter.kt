/*
 * Converts SplashAdItemEntity to and from JSON objects for Moshi. fromJson reads each known key
 * through a per-type adapter, rejects explicit nulls, and records in a bit mask which of the
 * eleven keys appeared. When every key appeared it calls the constructor directly. Otherwise it
 * passes the mask to Kotlin's synthetic default-argument constructor, which it finds by reflection
 * and caches in constructorRef, so missing fields take their declared defaults. toJson always
 * writes all eleven fields in a fixed order.
 */
package com.dorrerix.ad.splash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SplashAdItemEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SplashAdItemEntity>() {
    /**
     * Key order here sets the index selectName returns in fromJson and the bit each field clears
     * in mask0, so reordering it means changing both.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("ad", "id", "playTime",
            "startTime", "endTime", "style", "title", "type", "url", "image", "adPlatform")

    /**
     * One adapter per value type is shared by every field of that type, and the name given as the
     * third argument is only one of the fields that reuse it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
            "ad")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
            "startTime")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "title")

    @Volatile
    private var constructorRef: Constructor<SplashAdItemEntity>? = null

    override fun toString(): String = buildString(40) {
        append("GeneratedJsonAdapter(").append("SplashAdItemEntity").append(')')
    }

    override fun fromJson(reader: JsonReader): SplashAdItemEntity {
        // These starting values are only placeholders. A field not found in the JSON keeps its bit
        // set in mask0, so the default-argument constructor ignores the value passed and uses the
        // declared default. Primitive slots still need a non-null value for newInstance.
        var ad: Boolean? = false
        var id: Int? = 0
        var playTime: Int? = 0
        var startTime: Long? = 0L
        var endTime: Long? = 0L
        var style: Int? = 0
        var title: String? = null
        var type: Int? = 0
        var url: String? = null
        var image: String? = null
        var adPlatform: String? = null
        // Starts with every bit set, and bit n is cleared when the key at options index n is read,
        // so a set low bit means that field was absent.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 for a key not listed there.
            when (reader.selectName(options)) {
                0 -> {
                    ad = booleanAdapter.fromJson(reader)
                    // An explicit JSON null is an error for every field, even though a missing key
                    // is allowed; Util.unexpectedNull builds the exception using the reader's
                    // path.
                    if (ad == null) {
                        throw Util.unexpectedNull("ad", "ad", reader)
                    }
                    // Example: after reading only "ad" and "id", mask0 is 0xfffffffc, and bits 2
                    // through 10 remain set.
                    mask0 = mask0 and 0x00000001.inv()
                }
                1 -> {
                    id = intAdapter.fromJson(reader)
                    if (id == null) {
                        throw Util.unexpectedNull("id", "id", reader)
                    }
                    mask0 = mask0 and 0x00000002.inv()
                }
                2 -> {
                    playTime = intAdapter.fromJson(reader)
                    if (playTime == null) {
                        throw Util.unexpectedNull("playTime", "playTime", reader)
                    }
                    mask0 = mask0 and 0x00000004.inv()
                }
                3 -> {
                    startTime = longAdapter.fromJson(reader)
                    if (startTime == null) {
                        throw Util.unexpectedNull("startTime", "startTime", reader)
                    }
                    mask0 = mask0 and 0x00000008.inv()
                }
                4 -> {
                    endTime = longAdapter.fromJson(reader)
                    if (endTime == null) {
                        throw Util.unexpectedNull("endTime", "endTime", reader)
                    }
                    mask0 = mask0 and 0x00000010.inv()
                }
                5 -> {
                    style = intAdapter.fromJson(reader)
                    if (style == null) {
                        throw Util.unexpectedNull("style", "style", reader)
                    }
                    mask0 = mask0 and 0x00000020.inv()
                }
                6 -> {
                    title = stringAdapter.fromJson(reader)
                    if (title == null) {
                        throw Util.unexpectedNull("title", "title", reader)
                    }
                    mask0 = mask0 and 0x00000040.inv()
                }
                7 -> {
                    type = intAdapter.fromJson(reader)
                    if (type == null) {
                        throw Util.unexpectedNull("type", "type", reader)
                    }
                    mask0 = mask0 and 0x00000080.inv()
                }
                8 -> {
                    url = stringAdapter.fromJson(reader)
                    if (url == null) {
                        throw Util.unexpectedNull("url", "url", reader)
                    }
                    mask0 = mask0 and 0x00000100.inv()
                }
                9 -> {
                    image = stringAdapter.fromJson(reader)
                    if (image == null) {
                        throw Util.unexpectedNull("image", "image", reader)
                    }
                    mask0 = mask0 and 0x00000200.inv()
                }
                10 -> {
                    adPlatform = stringAdapter.fromJson(reader)
                    if (adPlatform == null) {
                        throw Util.unexpectedNull("adPlatform", "adPlatform", reader)
                    }
                    mask0 = mask0 and 0x00000400.inv()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Together, skipName and skipValue drop the unknown key and its whole value,
                    // including nested objects or arrays.
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Equal only when all eleven low bits were cleared, meaning each key appeared at least
        // once. A repeated key clears its bit again and keeps the last value read.
        if (mask0 == 0xfffff800.toInt()) {
            // All parameters present, invoke constructor.
            return SplashAdItemEntity(
                ad = ad!!,
                id = id!!,
                playTime = playTime!!,
                startTime = startTime!!,
                endTime = endTime!!,
                style = style!!,
                title = title!!,
                type = type!!,
                url = url!!,
                image = image!!,
                adPlatform = adPlatform!!
            )
        } else {
            // Reflectively invoke constructor, as at least one parameter is missing.
            var localConstructor: Constructor<SplashAdItemEntity>? = this.constructorRef
            if (localConstructor == null) {
                // The parameter list matches the synthetic constructor: the eleven fields, then an
                // Int mask, then the marker type.
                localConstructor = SplashAdItemEntity::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    String::class.java,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = localConstructor
            }
            // The trailing null fills the marker slot, and the mask tells the constructor which
            // arguments to replace with defaults.
            return localConstructor!!.newInstance(
                ad,
                id,
                playTime,
                startTime,
                endTime,
                style,
                title,
                type,
                url,
                image,
                adPlatform,
                mask0,
                null
            )
        }
    }

    override fun toJson(writer: JsonWriter, value_: SplashAdItemEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Every field is written, including default values, so the output always holds all eleven
        // keys in options order.
        writer.beginObject()
        writer.name("ad")
        booleanAdapter.toJson(writer, value_.ad)
        writer.name("id")
        intAdapter.toJson(writer, value_.id)
        writer.name("playTime")
        intAdapter.toJson(writer, value_.playTime)
        writer.name("startTime")
        longAdapter.toJson(writer, value_.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value_.endTime)
        writer.name("style")
        intAdapter.toJson(writer, value_.style)
        writer.name("title")
        stringAdapter.toJson(writer, value_.title)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("url")
        stringAdapter.toJson(writer, value_.url)
        writer.name("image")
        stringAdapter.toJson(writer, value_.image)
        writer.name("adPlatform")
        stringAdapter.toJson(writer, value_.adPlatform)
        writer.endObject()
    }
}
