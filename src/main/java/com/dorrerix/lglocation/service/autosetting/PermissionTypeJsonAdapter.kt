/*
 * Converts PermissionType objects to and from JSON objects with an int permissionType and a list
 * optionList of Option elements, whose adapter comes from the given Moshi. fromJson walks the keys
 * in any order, skips unknown ones and clears one mask bit per known key. It then builds the
 * object directly when both keys arrived, or through the reflected defaults constructor otherwise.
 * toJson writes both keys unconditionally.
 */
package com.dorrerix.lglocation.service.autosetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PermissionTypeJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermissionType>() {
    /**
     * Index 0 is permissionType and index 1 is optionList, matching the when branches in fromJson.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("permissionType", "optionList")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.javaPrimitiveType,
            emptySet(), "permissionType")

    private val listOfOptionAdapter: JsonAdapter<List<Option>> =
            moshi.adapter<List<Option>>(Types.newParameterizedType(List::class.java,
            Option::class.java), emptySet(), "optionList")

    /**
     * This holds the defaults constructor lazily so the reflection lookup is normally done once
     * per adapter; a race between threads only repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<PermissionType>? = null

    override fun toString(): String = buildString(36) {
        append("GeneratedJsonAdapter(").append("PermissionType").append(')')
    }

    override fun fromJson(reader: JsonReader): PermissionType {
        // Bit 0 tracks permissionType and bit 1 tracks optionList; a bit still set at the end
        // means that key was missing.
        var mask0 = -1
        // The 0 only fills the int slot when the key is absent, and the mask then makes the
        // constructor substitute the default.
        var permissionType: Int? = 0
        var optionList: List<Option>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    permissionType = intAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("permissionType", "permissionType", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    optionList = listOfOptionAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                            "optionList", "optionList", reader)
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // Clearing both bits gives 0xfffffffc. For example, if only optionList is present, bit 0
        // stays set and the mask is 0xfffffffd, so the defaults path runs and permissionType takes
        // its default.
        if (mask0 == 0xfffffffc.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PermissionType(
                permissionType = permissionType ?: 0,
                optionList = optionList as List<Option>
            )
        } else {
            // Reuse the cached synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    PermissionType::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
                        List::class.java, Int::class.javaPrimitiveType,
                        Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // The arguments follow the reflected signature: the two field values, then the mask,
            // then null for the marker parameter.
            return localConstructor.newInstance(permissionType, optionList, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PermissionType?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // The keys are written in the same order as in the options list.
        writer.beginObject()
        writer.name("permissionType")
        intAdapter.toJson(writer, value_.permissionType)
        writer.name("optionList")
        listOfOptionAdapter.toJson(writer, value_.optionList)
        writer.endObject()
    }
}
