/*
 * Converts PayOrderEntity to and from a JSON object with a single orderNo key. fromJson skips
 * unknown keys and rejects a null orderNo. If the key was seen, it calls the constructor directly;
 * otherwise it calls the defaults constructor reflectively and caches it in a volatile field after
 * the first lookup. toJson always writes orderNo.
 */
package com.dorrerix.alipay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class PayOrderEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<PayOrderEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("orderNo")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "orderNo")

  @Volatile
  private var constructorRef: Constructor<PayOrderEntity>? = null

  override fun toString(): String = buildString(36) {
      append("GeneratedJsonAdapter(").append("PayOrderEntity").append(')') }

  override fun fromJson(reader: JsonReader): PayOrderEntity {
    var orderNo: String? = null
    // All bits set means orderNo takes its default.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          orderNo = stringAdapter.fromJson(reader)
          if (orderNo == null) {
            throw Util.unexpectedNull("orderNo", "orderNo", reader)
          }
          // Assigned outright rather than masked because bit 0 is the only flag, so a repeated key
          // gives the same value.
          mask0 = 0xfffffffe.toInt()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    if (mask0 == 0xfffffffe.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return PayOrderEntity(
        orderNo = orderNo!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<PayOrderEntity> =
        this.constructorRef ?:
          PayOrderEntity::class.java.getDeclaredConstructor(String::class.java,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
      // Reached only when orderNo never appeared: mask0 is still -1, so bit 0 tells the
      // constructor to ignore the null and use the empty-string default.
      return localConstructor.newInstance(
        orderNo,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: PayOrderEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("orderNo")
    stringAdapter.toJson(writer, value_.orderNo)
    writer.endObject()
  }
}
