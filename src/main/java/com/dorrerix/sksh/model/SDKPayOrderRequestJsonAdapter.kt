/*
 * Reads and writes SDKPayOrderRequest as a JSON object with the fields orderNo, payChannel and
 * extra, using one Moshi adapter per field type, each fetched once when the adapter is built.
 * fromJson matches names by index through options and rejects explicit nulls. It also clears one
 * bit of mask0 for each field it reads. When all three bits are cleared it calls the constructor
 * directly; otherwise it reflectively calls the defaults constructor, which is cached in
 * constructorRef. toJson writes the same three names in fixed order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class SDKPayOrderRequestJsonAdapter(
    moshi: Moshi
) : JsonAdapter<SDKPayOrderRequest>() {
    /**
     * The order of names fixes the indexes that selectName returns: 0 for orderNo, 1 for
     * payChannel, 2 for extra.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("orderNo",
            "payChannel", "extra")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "orderNo")

    private val sDKPayChannelAdapter: JsonAdapter<SDKPayChannel> =
            moshi.adapter(SDKPayChannel::class.java, emptySet(), "payChannel")

    private val sDKPayOrderExtraAdapter: JsonAdapter<SDKPayOrderExtra> =
            moshi.adapter(SDKPayOrderExtra::class.java, emptySet(), "extra")

    /**
     * Volatile so that a constructor looked up on one thread is seen by others; a race only
     * repeats the lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SDKPayOrderRequest>? = null

    override fun toString(): String {
        return StringBuilder(40).append("GeneratedJsonAdapter(").append("SDKPayOrderRequest")
                .append(')').toString()
    }

    override fun fromJson(reader: JsonReader): SDKPayOrderRequest {
        reader.beginObject()
        var orderNo: String? = null
        var payChannel: SDKPayChannel? = null
        var extra: SDKPayOrderExtra? = null
        // Starts with every bit set; bits 0, 1 and 2 are cleared as orderNo, payChannel and extra
        // are read, e.g. reading only orderNo and extra leaves -1 and ~1 and ~4, which is
        // 0xfffffffa.
        var mask0 = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                0 -> {
                    orderNo = stringAdapter.fromJson(reader)
                    if (orderNo == null) {
                        throw Util.unexpectedNull("orderNo", "orderNo", reader)
                    }
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    payChannel = sDKPayChannelAdapter.fromJson(reader)
                    if (payChannel == null) {
                        throw Util.unexpectedNull("payChannel", "payChannel", reader)
                    }
                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    extra = sDKPayOrderExtraAdapter.fromJson(reader)
                    if (extra == null) {
                        throw Util.unexpectedNull("extra", "extra", reader)
                    }
                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        reader.endObject()
        // 0xfffffff8 means bits 0 to 2 are all cleared, so every field appeared; a repeated field
        // clears the same bit again and its last value is kept.
        if (mask0 == 0xfffffff8.toInt()) {
            // All parameters with reflection-compatible defaults were provided, this should be the fast path.
            return SDKPayOrderRequest(
                orderNo = orderNo!!,
                payChannel = payChannel!!,
                extra = extra!!
            )
        }
        // There are non-default parameters to bind, go the slow path to pick defaults.
        val localConstructorRef = this.constructorRef ?: SDKPayOrderRequest::class.java.getDeclaredConstructor(String::class.java, SDKPayChannel::class.java,
                SDKPayOrderExtra::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
        // The mask tells the defaults constructor which arguments to replace with declared
        // defaults; absent fields are passed as null, and the trailing null fills the marker
        // parameter.
        return localConstructorRef.newInstance(orderNo, payChannel, extra, mask0, null) as SDKPayOrderRequest
    }

    override fun toJson(writer: JsonWriter, value_: SDKPayOrderRequest?) {
        // A null value is rejected here; nullSafe wraps the adapter so that null is written as
        // JSON null instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("orderNo")
        stringAdapter.toJson(writer, value_.orderNo)
        writer.name("payChannel")
        sDKPayChannelAdapter.toJson(writer, value_.payChannel)
        writer.name("extra")
        sDKPayOrderExtraAdapter.toJson(writer, value_.extra)
        writer.endObject()
    }
}
