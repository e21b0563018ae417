/*
 * Converts AliPayEntity to and from a JSON object with the keys credential and codeUrl. fromJson
 * accepts the keys in any order, skips unknown keys and clears one mask bit for each key it reads.
 * If both keys arrive, it calls the normal constructor. Otherwise it calls the defaults
 * constructor reflectively with the mask, so missing fields keep their defaults. toJson always
 * writes both keys.
 */
package com.dorrerix.alipay.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

public class AliPayEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<AliPayEntity>() {
  private val options: JsonReader.Options = JsonReader.Options.of("credential", "codeUrl")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "credential")

  /**
   * Volatile so that a constructor cached by one thread is seen by the others; concurrent first
   * calls may each look it up.
   */
  @Volatile
  private var constructorRef: Constructor<AliPayEntity>? = null

  override fun toString(): String = buildString(34) {
      append("GeneratedJsonAdapter(").append("AliPayEntity").append(')') }

  override fun fromJson(reader: JsonReader): AliPayEntity {
    var credential: String? = null
    var codeUrl: String? = null
    // All bits start set: bit 0 marks credential as missing and bit 1 marks codeUrl as missing.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          credential = stringAdapter.fromJson(reader)
          if (credential == null) {
            throw Util.unexpectedNull("credential", "credential", reader)
          }
          // Clearing bit 0 makes the defaults constructor use the credential that was read.
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          codeUrl = stringAdapter.fromJson(reader)
          if (codeUrl == null) {
            throw Util.unexpectedNull("codeUrl", "codeUrl", reader)
          }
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
    // Example: when both keys are read, bits 0 and 1 are cleared, giving 0xfffffffc, so no default
    // is needed.
    if (mask0 == 0xfffffffc.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      return AliPayEntity(
        credential = credential!!,
        codeUrl = codeUrl!!
      )
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor: Constructor<AliPayEntity> =
        this.constructorRef ?:
          AliPayEntity::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
            .also { this.constructorRef = it }
      // Any bit still set makes the constructor ignore the matching null argument and use the
      // empty-string default; if only codeUrl was read, the mask is 0xfffffffd, so credential
      // becomes empty.
      return localConstructor.newInstance(
        credential,
        codeUrl,
        mask0,
        null
      )
    }
  }

  override fun toJson(writer: JsonWriter, value_: AliPayEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("credential")
    stringAdapter.toJson(writer, value_.credential)
    writer.name("codeUrl")
    stringAdapter.toJson(writer, value_.codeUrl)
    writer.endObject()
  }
}
