/*
 * Converts UnreadMessageDetail to and from JSON with Moshi, reading only the "hasUnreadMessage"
 * key through a shared Boolean adapter. While reading, a bitmask records which keys appeared. If
 * the key was present, the primary constructor is called directly. Otherwise a Kotlin
 * default-argument constructor is found by reflection, cached in a volatile field, and passed the
 * mask so the property takes its declared default.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UnreadMessageDetailJsonAdapter(
  moshi: Moshi,
) : JsonAdapter<UnreadMessageDetail>() {
  public override fun toString(): String {
    return buildString(41) {
      append("GeneratedJsonAdapter(").append("UnreadMessageDetail").append(')') } }

  private val options: JsonReader.Options = JsonReader.Options.of("hasUnreadMessage")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(),
      "hasUnreadMessage")

  @Volatile
  private var constructorRef: Constructor<UnreadMessageDetail>? = null

  @Suppress("UNCHECKED_CAST", "BooleanLiteralArgument")
  public override fun fromJson(reader: JsonReader): UnreadMessageDetail {
    var hasUnreadMessage = false

    // All bits set means no property has been read yet; reading a property clears its bit.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // A JSON null here throws instead of falling back to the default.
          hasUnreadMessage = booleanAdapter.fromJson(reader) ?:
              throw Util.unexpectedNull("hasUnreadMessage", "hasUnreadMessage", reader)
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
    // Example: after reading the key the mask is 0xfffffffe, so the plain constructor suffices; if
    // the key is absent it stays -1.
    if (mask0 == 0xfffffffe.toInt()) {
      return UnreadMessageDetail(
        hasUnreadMessage = hasUnreadMessage
      )
    }
    val localConstructorRef = this.constructorRef
    val constructorToUse =
        if (localConstructorRef == null) {
          val newConstructor = UnreadMessageDetail::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
              Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
          this.constructorRef = newConstructor
          newConstructor
        } else {
          localConstructorRef
        }
    return constructorToUse.newInstance(hasUnreadMessage, mask0, null)
  }

  public override fun toJson(writer: JsonWriter, value_: UnreadMessageDetail?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("hasUnreadMessage")
    booleanAdapter.toJson(writer, value_.hasUnreadMessage)
    writer.endObject()
  }
}
