/*
 * Converts SplashAdEntity to and from JSON with Moshi, handing the two nested lists to element
 * adapters obtained from the same Moshi instance. fromJson matches the six known keys by index,
 * skips the rest, and records the present keys in a bit mask. The Kotlin defaults constructor then
 * fills in every missing property. toJson writes all six keys in a fixed order. The reflected
 * constructor is cached in a volatile field after the first read.
 */
package com.dorrerix.ad.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

@Suppress("NAME_SHADOWING", "DEPRECATION")
public class SplashAdEntityJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SplashAdEntity>() {
    /**
     * This order fixes the indices 0 to 5 used by the when branches, and with them the mask bit
     * each branch clears.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("enableSdkAd", "passAdTitle", "passAdUrl", "splashes",
        "adInterval", "adPlatformConfigs")

    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "enableSdkAd")

    /**
     * One String adapter serves both passAdTitle and passAdUrl.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "passAdTitle")

    /**
     * The parameterized List type keeps the element type, so Moshi picks the SplashAdItemEntity
     * adapter for each element.
     */
    private val listOfSplashAdItemEntityAdapter: JsonAdapter<List<SplashAdItemEntity>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, SplashAdItemEntity::class.java),
            emptySet(), "splashes")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "adInterval")

    private val listOfAdPlatformConfigAdapter: JsonAdapter<List<AdPlatformConfig>> =
            moshi.adapter(Types.newParameterizedType(List::class.java, AdPlatformConfig::class.java),
            emptySet(), "adPlatformConfigs")

    @Volatile
    private var constructorRef: Constructor<SplashAdEntity>? = null

    override fun toString(): String = "GeneratedJsonAdapter(" + "SplashAdEntity" + ")"

    override fun fromJson(reader: JsonReader): SplashAdEntity {
        // The primitives start at placeholder values; the constructor ignores these when the
        // matching mask bit stays set.
        var enableSdkAd: Boolean = false
        var passAdTitle: String? = null
        var passAdUrl: String? = null
        var splashes: List<SplashAdItemEntity>? = null
        var adInterval: Int = 0
        var adPlatformConfigs: List<AdPlatformConfig>? = null
        // All bits set means every parameter defaults, and branch i clears bit i. Example: input
        // holding only splashes and adInterval clears bits 3 and 4, giving 0xffffffe7, so the
        // other four properties take their defaults.
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // Skipping the name and then its value keeps the reader positioned at the next
                    // key.
                    reader.skipValue()
                }
                0 -> {
                    // A JSON null for any known key throws instead of falling back to the default.
                    enableSdkAd = booleanAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("enableSdkAd", "enableSdkAd", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    passAdTitle = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("passAdTitle", "passAdTitle", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    passAdUrl = stringAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("passAdUrl", "passAdUrl", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    splashes = listOfSplashAdItemEntityAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("splashes", "splashes", reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    adInterval = intAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("adInterval", "adInterval", reader)
                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    adPlatformConfigs = listOfAdPlatformConfigAdapter.fromJson(reader) ?: throw
                            Util.unexpectedNull("adPlatformConfigs", "adPlatformConfigs", reader)
                    mask0 = mask0 and 0xffffffdf.toInt()
                }
            }
        }
        reader.endObject()
        // Reflectively invoke the synthetic defaults constructor
        @Suppress("UNCHECKED_CAST")
        val localConstructor: Constructor<SplashAdEntity> = this.constructorRef ?:
            SplashAdEntity::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        String::class.java, String::class.java, List::class.java, Int::class.javaPrimitiveType,
        List::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            // Concurrent first calls may each look up the constructor and store it; every call
            // still gets the same constructor.
            this.constructorRef = it
        }
        // Arguments follow the declared parameter order, then the mask and a null marker. The
        // getDeclaredConstructor signature above must match the data class, so adding a property
        // needs changes to both.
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

    override fun toJson(writer: JsonWriter, value: SplashAdEntity?) {
        if (value == null) {
            throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written even when it holds its default, and the lists go through their
        // element adapters.
        writer.beginObject()
        writer.name("enableSdkAd")
        booleanAdapter.toJson(writer, value.enableSdkAd)

        writer.name("passAdTitle")
        stringAdapter.toJson(writer, value.passAdTitle)

        writer.name("passAdUrl")
        stringAdapter.toJson(writer, value.passAdUrl)

        writer.name("splashes")
        listOfSplashAdItemEntityAdapter.toJson(writer, value.splashes)

        writer.name("adInterval")
        intAdapter.toJson(writer, value.adInterval)

        writer.name("adPlatformConfigs")
        listOfAdPlatformConfigAdapter.toJson(writer, value.adPlatformConfigs)

        writer.endObject()
    }
}
