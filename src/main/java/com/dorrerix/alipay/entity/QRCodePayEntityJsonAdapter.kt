/*
 * Converts QRCodePayEntity to and from a JSON object with the keys cost, goodsName and success.
 * Reading fills locals by each key's position in options and records in a bit mask which keys were
 * seen. The entity is then built either directly or through a defaults constructor that is looked
 * up by reflection and cached in constructorRef. Writing emits all three keys in a fixed order.
 */
package com.dorrerix.alipay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class QRCodePayEntityJsonAdapter(moshi: Moshi) : JsonAdapter<QRCodePayEntity>() {

    private val options = JsonReader.Options.of("cost", "goodsName", "success")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType, emptySet(), "cost")

    private val stringAdapter = moshi.adapter<String>(String::class.java, emptySet(), "goodsName")

    private val booleanAdapter =
        moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType, emptySet(), "success")

    @Volatile
    private var constructorRef: Constructor<QRCodePayEntity>? = null

    override fun fromJson(reader: JsonReader): QRCodePayEntity {
        var cost: Int? = 0
        var goodsName: String? = null
        var success: Boolean? = false
        // Bits 0, 1 and 2 start set and are cleared when cost, goodsName and success are read; a
        // bit still set tells the defaults constructor to use that parameter's default.
        var mask = -1
        reader.beginObject()
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Keys not in options are skipped along with their values.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit JSON null for a key throws rather than falling back to a
                    // default.
                    cost = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "cost", "cost", reader
                    )
                    mask = mask and 0xfffffffe.toInt()
                }
                1 -> {
                    goodsName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "goodsName", "goodsName", reader
                    )
                    mask = mask and 0xfffffffd.toInt()
                }
                2 -> {
                    success = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "success", "success", reader
                    )
                    mask = mask and 0xfffffffb.toInt()
                }
            }
        }
        reader.endObject()
        // When all three keys are present the mask is 0xfffffff8 and the primary constructor is
        // called; for {"cost":5} the mask is 0xfffffffe, so the reflective path is taken.
        if (mask == 0xfffffff8.toInt()) {
            return QRCodePayEntity(cost!!, goodsName!!, success!!)
        } else {
            // The first lookup is stored in constructorRef and reused by later reads.
            val localConstructor = constructorRef ?: QRCodePayEntity::class.java.getDeclaredConstructor(
                Int::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).apply { constructorRef = this }
            // The trailing null fills the DefaultConstructorMarker parameter.
            return localConstructor.newInstance(cost, goodsName, success, mask, null)
        }
    }

    override fun toJson(writer: JsonWriter, value_: QRCodePayEntity?) {
        if (value_ == null) {
            // A null value throws here; wrapping the adapter with nullSafe() lets it write null.
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("cost")
        intAdapter.toJson(writer, value_.cost)
        writer.name("goodsName")
        stringAdapter.toJson(writer, value_.goodsName)
        writer.name("success")
        booleanAdapter.toJson(writer, value_.success)
        writer.endObject()
    }

    override fun toString(): String {
        return buildString(37) {
            append("GeneratedJsonAdapter(")
            append("QRCodePayEntity")
            append(')')
        }
    }
}
