/*
 * Reads and writes PermissionConfigResponse, whose single JSON key data holds a list of
 * PermissionConfig objects decoded by the adapter Moshi supplies for that element type. fromJson
 * ignores unknown keys and tracks in one mask bit whether data arrived. It uses the primary
 * constructor when data did arrive, or the reflected defaults constructor, cached in
 * constructorRef, when it did not. toJson always writes the data key.
 */
package com.dorrerix.lglocation.service.autosetting

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PermissionConfigResponseJsonAdapter(
    moshi: Moshi
) : JsonAdapter<PermissionConfigResponse>() {
    /**
     * Only data is recognised, so selectName returns 0 for it and -1 for anything else.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("data")

    private val listOfPermissionConfigAdapter: JsonAdapter<List<PermissionConfig>> =
            moshi.adapter<List<PermissionConfig>>(Types.newParameterizedType(List::class.java,
            PermissionConfig::class.java), emptySet(), "data")

    @Volatile
    private var constructorRef: Constructor<PermissionConfigResponse>? = null

    override fun toString(): String = buildString(46) {
        append("GeneratedJsonAdapter(").append("PermissionConfigResponse").append(')')
    }

    override fun fromJson(reader: JsonReader): PermissionConfigResponse {
        // Bit 0 stays set until data is read, so an object without data ends with mask -1.
        var mask0 = -1
        var data_: List<PermissionConfig>? = null
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    // A value of data: null throws instead of using the default.
                    data_ = listOfPermissionConfigAdapter.fromJson(reader)
                            ?: throw Util.unexpectedNull("data_", "data", reader)
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // The value 0xfffffffe means bit 0 was cleared, that is, data was present. An empty
        // object, or one with only unknown keys, goes to the else branch.
        if (mask0 == 0xfffffffe.toInt()) {
            // All parameters with defaults are set, invoke the constructor directly
            return PermissionConfigResponse(
                data = data_ as List<PermissionConfig>
            )
        } else {
            // Reuse the cached synthetic defaults constructor
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?:
                    PermissionConfigResponse::class.java.getDeclaredConstructor(List::class.java,
                        Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                    this.constructorRef = it
                }
            // When the key was absent, data_ is null here, and the still-set bit 0 makes the
            // constructor use the parameter's default instead.
            return localConstructor.newInstance(data_, mask0, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: PermissionConfigResponse?) {
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("data")
        listOfPermissionConfigAdapter.toJson(writer, value_.data)
        writer.endObject()
    }
}
