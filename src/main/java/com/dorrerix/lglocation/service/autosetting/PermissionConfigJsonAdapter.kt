/*
 * Converts PermissionConfig objects to and from JSON objects with the keys version, jumpOption,
 * enable and permissionTypeList, using Moshi. fromJson reads the keys in any order and records in
 * a bit mask which ones arrived. When all four are present it calls the primary constructor;
 * otherwise it calls the Kotlin defaults constructor, found by reflection and cached in
 * constructorRef. toJson writes all four keys every time. Nested PermissionType elements go
 * through the list adapter taken from the same Moshi instance.
 */
package com.dorrerix.lglocation.service.autosetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PermissionConfigJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermissionConfig>() {
    /**
     * The key order here fixes the indexes that selectName returns in fromJson: version 0,
     * jumpOption 1, enable 2 and permissionTypeList 3.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("version", "jumpOption",
            "enable", "permissionTypeList")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
            emptySet(), "version")

    /**
     * Both int fields, jumpOption and enable, share this one adapter.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "jumpOption")

    private val listOfPermissionTypeAdapter: JsonAdapter<List<PermissionType>> =
            moshi.adapter<List<PermissionType>>(Types.newParameterizedType(List::class.java,
            PermissionType::class.java), emptySet(), "permissionTypeList")

    /**
     * This is filled on the first fromJson call that needs defaults. Volatile lets other threads
     * see the cached constructor, and if two threads race, each looks it up and either result can
     * be used.
     */
    @Volatile
    private var constructorRef: Constructor<PermissionConfig>? = null

    override fun toString(): String = buildString(38) {
        append("GeneratedJsonAdapter(").append("PermissionConfig").append(')')
    }

    override fun fromJson(reader: JsonReader): PermissionConfig {
        // Each bit starts set and is cleared when its key is read: bit 0 is version, bit 1
        // jumpOption, bit 2 enable and bit 3 permissionTypeList.
        var mask0 = -1
        var version: String? = null
        // The 0 only fills the primitive int slot of the defaults constructor when the key is
        // absent; the bit still set there makes that parameter take its default.
        var jumpOption: Int? = 0
        var enable: Int? = 0
        var permissionTypeList: List<PermissionType>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A JSON null for any known key throws instead of falling back to a default,
                    // and a repeated key overwrites the earlier value.
                    version = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("version",
                        "version", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    jumpOption = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("jumpOption",
                        "jumpOption", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    enable = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("enable",
                        "enable", reader)
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    permissionTypeList = listOfPermissionTypeAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("permissionTypeList", "permissionTypeList",
                            reader)
                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Only when all four keys were read does the mask equal 0xfffffff0. For example, input
        // holding just version and permissionTypeList leaves bits 1 and 2 set, giving mask
        // 0xfffffff6, so the else branch runs.
        if (mask0 == 0xfffffff0.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PermissionConfig(
                version = version as String,
                jumpOption = jumpOption ?: 0,
                enable = enable ?: 0,
                permissionTypeList = permissionTypeList as List<PermissionType>
            )
        } else {
            // Reuse the cached synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    PermissionConfig::class.java.getDeclaredConstructor(String::class.java,
                        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The mask tells the constructor which parameters to replace with defaults, and the
            // trailing null fills the marker parameter.
            return localConstructor.newInstance(version, jumpOption, enable, permissionTypeList,
                    mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PermissionConfig?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The four keys are written in a fixed order, whichever of them were present when the
        // object was read.
        writer.beginObject()
        writer.name("version")
        stringAdapter.toJson(writer, value_.version)
        writer.name("jumpOption")
        intAdapter.toJson(writer, value_.jumpOption)
        writer.name("enable")
        intAdapter.toJson(writer, value_.enable)
        writer.name("permissionTypeList")
        listOfPermissionTypeAdapter.toJson(writer, value_.permissionTypeList)
        writer.endObject()
    }
}
