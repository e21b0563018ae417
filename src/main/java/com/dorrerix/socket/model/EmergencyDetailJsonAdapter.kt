/*
 * Converts EmergencyDetail to and from a JSON object with a single status key using Moshi.
 * fromJson skips unknown keys, throws on an explicit null and notes in a bitmask whether status
 * appeared. If it appeared, the plain constructor is called. If not, the Kotlin defaults
 * constructor is looked up once by reflection, cached, and told through the mask to use the
 * declared default. toJson always writes status.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class EmergencyDetailJsonAdapter(
    moshi: Moshi
) : JsonAdapter<EmergencyDetail>() {
    private val options: JsonReader.Options = JsonReader.Options.of("status")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "status")

    @Volatile
    private var constructorRef: Constructor<EmergencyDetail>? = null

    override fun toString(): String = buildString(37) {
        append("GeneratedJsonAdapter(").append("EmergencyDetail").append(')')
    }

    override fun fromJson(reader: JsonReader): EmergencyDetail {
        // This 0 is only a placeholder passed when status is absent; the still-set mask bit makes
        // the defaults constructor ignore it.
        var status: Int? = 0
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    status = intAdapter.fromJson(reader)
            mask0 = mask0 and 0xfffffffe.toInt()
            if (status == null) throw Util.unexpectedNull("status", "status", reader)
        }
            -1 -> {
                // Unknown name, skip it.
                reader.skipName()
                reader.skipValue()
            }
        }
    }
    reader.endObject()
    // For input {}, mask0 stays -1, so the reflective branch runs and status receives its declared
    // default of 0.
    return if (mask0 == 0xfffffffe.toInt()) {
        // All parameters with defaults are set, invoke the constructor directly
        EmergencyDetail(
            status = status!!
        )
    } else {
        // Reflectively invoke the synthetic defaults constructor
        val localConstructor:
        Constructor<EmergencyDetail> = this.constructorRef ?: EmergencyDetail::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
            Util.DEFAULT_CONSTRUCTOR_MARKER).also {
            this.constructorRef = it }
        localConstructor.newInstance(
            status,
            mask0,
            null
        )
    }
}

override fun toJson(writer: JsonWriter, value_: EmergencyDetail?) {
    if (value_ == null) {
        throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.endObject()
}
}
