/*
 * Converts SplashAdEntity to and from JSON with Moshi, handing each field to an adapter taken from
 * the supplied Moshi instance. Reading walks the object once, matching keys against a fixed name
 * table and clearing one bit of a 32-bit mask for every field found. The mask then picks either
 * the plain constructor or the Kotlin defaults constructor, which is found by reflection. Writing
 * emits all six fields in the same order as the name table.
 */
package com.dorrerix.ad.splash

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonDataException
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SplashAdEntityJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SplashAdEntity>() {
    /**
     * The position of each name here is the value selectName returns, so this order must match the
     * when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enableSdkAd",
            "passAdTitle",
            "passAdUrl",
            "splashes",
            "adInterval",
            "adPlatformConfigs")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
            emptySet(), "enableSdkAd")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "passAdTitle")

    private val listOfSplashAdItemEntityAdapter: JsonAdapter<List<SplashAdItemEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SplashAdItemEntity::class.java),
                    emptySet(), "splashes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java,
            emptySet(), "adInterval")

    private val listOfAdPlatformConfigAdapter: JsonAdapter<List<AdPlatformConfig>> =
            moshi.adapter(Types.newParameterizedType(List::class.java,
                    AdPlatformConfig::class.java), emptySet(), "adPlatformConfigs")

    /**
     * Caches the defaults constructor, so after the first lookup later reads skip the reflective
     * search.
     */
    @Volatile
    private var constructorRef: Constructor<SplashAdEntity>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("SplashAdEntity").append(')')
    }

    /**
     * Bit n of mask0 stays set while the field at options index n is absent; -1 means every bit
     * starts set.
     */
    override fun fromJson(reader: JsonReader): SplashAdEntity {
        var mask0 = -1
        // enableSdkAd and adInterval start non-null because the reflective constructor takes them
        // as primitives and cannot unbox a null, even when their mask bit says to use the default.
        var enableSdkAd: Boolean? = false
        var passAdTitle: String? = null
        var passAdUrl: String? = null
        var splashes: List<SplashAdItemEntity>? = null
        var adInterval: Int? = 0
        var adPlatformConfigs: List<AdPlatformConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(this.options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    enableSdkAd = this.booleanAdapter.fromJson(reader)
                    // An explicit JSON null for a present field is rejected rather than replaced
                    // by the default.
                    if (enableSdkAd == null) {
                        throw Util.unexpectedNull("enableSdkAd", "enableSdkAd", reader)
                    }
                    // Clearing this bit marks enableSdkAd as present; the other branches clear
                    // 0x0002 through 0x0020 the same way.
                    mask0 = mask0 and 0x0001.inv()
                }
                1 -> {
                    passAdTitle = this.stringAdapter.fromJson(reader)
                    if (passAdTitle == null) {
                        throw Util.unexpectedNull("passAdTitle", "passAdTitle", reader)
                    }
                    mask0 = mask0 and 0x0002.inv()
                }
                2 -> {
                    passAdUrl = this.stringAdapter.fromJson(reader)
                    if (passAdUrl == null) {
                        throw Util.unexpectedNull("passAdUrl", "passAdUrl", reader)
                    }
                    mask0 = mask0 and 0x0004.inv()
                }
                3 -> {
                    splashes = this.listOfSplashAdItemEntityAdapter.fromJson(reader)
                    if (splashes == null) {
                        throw Util.unexpectedNull("splashes", "splashes", reader)
                    }
                    mask0 = mask0 and 0x0008.inv()
                }
                4 -> {
                    adInterval = this.intAdapter.fromJson(reader)
                    if (adInterval == null) {
                        throw Util.unexpectedNull("adInterval", "adInterval", reader)
                    }
                    mask0 = mask0 and 0x0010.inv()
                }
                5 -> {
                    adPlatformConfigs = this.listOfAdPlatformConfigAdapter.fromJson(reader)
                    if (adPlatformConfigs == null) {
                        throw Util.unexpectedNull("adPlatformConfigs", "adPlatformConfigs", reader)
                    }
                    mask0 = mask0 and 0x0020.inv()
                }
            }
        }
        reader.endObject()
        // 0xffffffc0 has the six low bits clear, meaning every field was read. For example, with
        // only enableSdkAd and splashes present, mask0 is 0xfffffff6 and the else branch runs.
        if (mask0 == 0xffffffc0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return SplashAdEntity(
                    enableSdkAd = enableSdkAd!!,
                    passAdTitle = passAdTitle!!,
                    passAdUrl = passAdUrl!!,
                    splashes = splashes!!,
                    adInterval = adInterval!!,
                    adPlatformConfigs = adPlatformConfigs!!
            )
        } else {
            // Reflectively invoke the synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor: Constructor<SplashAdEntity> =
                    this.constructorRef ?:
                    (SplashAdEntity::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
                            String::class.java,
                            String::class.java, List::class.java, Int::class.javaPrimitiveType,
                            List::class.java, Int::class.javaPrimitiveType,
                            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                        this.constructorRef = it
                    })
            // The mask tells the synthetic constructor which arguments to replace with defaults.
            // In the example above, passAdTitle, passAdUrl, adInterval and adPlatformConfigs get
            // their defaults, and the null reference values passed for them are not used. The
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(
                    enableSdkAd,
                    passAdTitle,
                    passAdUrl,
                    splashes,
                    adInterval,
                    adPlatformConfigs,
                    mask0,
                    null
            )
        }
    }

    /**
     * Every field is written even when it equals its default, and a null value throws instead of
     * writing JSON null.
     */
    override fun toJson(writer: JsonWriter, value_: SplashAdEntity?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("enableSdkAd")
        this.booleanAdapter.toJson(writer, value_.enableSdkAd)
        writer.name("passAdTitle")
        this.stringAdapter.toJson(writer, value_.passAdTitle)
        writer.name("passAdUrl")
        this.stringAdapter.toJson(writer, value_.passAdUrl)
        writer.name("splashes")
        this.listOfSplashAdItemEntityAdapter.toJson(writer, value_.splashes)
        writer.name("adInterval")
        this.intAdapter.toJson(writer, value_.adInterval)
        writer.name("adPlatformConfigs")
        this.listOfAdPlatformConfigAdapter.toJson(writer, value_.adPlatformConfigs)
        writer.endObject()
    }
}
