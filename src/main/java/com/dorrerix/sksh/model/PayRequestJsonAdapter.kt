/*
 * Converts PayRequest to and from a JSON object with four keys. fromJson reads each known key
 * through the shared Int or String adapter and clears that key's bit in mask. When all four bits
 * are cleared, the primary constructor is called. Otherwise the cached default-argument
 * constructor fills each missing field with PayRequest's declared default of 0 or an empty string.
 * toJson always writes all four keys in options order, and it throws on a null value.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class PayRequestJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PayRequest>() {
  /**
   * The index order here sets both the when case and the mask bit for each key.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("initialSlide", "orderNo",
      "productId", "price")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType,
      emptySet(), "initialSlide")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderNo")

  @Volatile
  private var constructorRef: Constructor<PayRequest>? = null

  override fun toString(): String = buildString(32) {
      append("GeneratedJsonAdapter(").append("PayRequest").append(')') }

  override fun fromJson(reader: JsonReader): PayRequest {
    // initialSlide and price start at 0 and the two strings start at null. These are only
    // placeholders: any missing key makes the reflective constructor use that parameter's declared
    // default instead.
    var initialSlide: Int? = 0
    var orderNo: String? = null
    var productId: String? = null
    var price: Int? = 0
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          initialSlide = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("initialSlide",
              "initialSlide", reader)
          mask = mask and 0x0001.inv()
        }
        1 -> {
          orderNo = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("orderNo",
              "orderNo", reader)
          mask = mask and 0x0002.inv()
        }
        2 -> {
          productId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("productId",
              "productId", reader)
          mask = mask and 0x0004.inv()
        }
        3 -> {
          price = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("price", "price",
              reader)
          mask = mask and 0x0008.inv()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // 0xFFFFFFF0 is -1 with the low four bits cleared. Example: {"orderNo":"A1","price":5} clears
    // bits 1 and 3 and leaves 0xFFFFFFF5, so initialSlide becomes 0 and productId becomes "" from
    // the defaults.
    if (mask == 0xFFFFFFF0.toInt()) {
      // Every field was present, so the primary constructor can be called directly
      return PayRequest(
          initialSlide!!,
          orderNo!!,
          productId!!,
          price!!
      )
    }

    // Reflective access
    @Suppress("UNCHECKED_CAST") // Cache the reflective constructor
    val localConstructor: Constructor<PayRequest> = this.constructorRef ?:
        PayRequest::class.java.getDeclaredConstructor(Int::class.javaPrimitiveType,
            String::class.java, String::class.java, Int::class.javaPrimitiveType,
            Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
                this.constructorRef = it }
    // The arguments are the four values, then mask, then null for the marker parameter. A null
    // placeholder for a missing String is harmless here because its set bit leaves it unused.
    return localConstructor.newInstance(
        initialSlide,
        orderNo,
        productId,
        price,
        mask,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: PayRequest?) {
    // To write null, wrap this adapter with nullSafe().
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("initialSlide")
    intAdapter.toJson(writer, value.initialSlide)
    writer.name("orderNo")
    stringAdapter.toJson(writer, value.orderNo)
    writer.name("productId")
    stringAdapter.toJson(writer, value.productId)
    writer.name("price")
    intAdapter.toJson(writer, value.price)
    writer.endObject()
  }
}
