/*
 * Converts StatusBarInfoEntity to and from JSON with Moshi. It uses one delegate adapter per field
 * type, plus a name table whose positions match the branches of fromJson. While reading, it
 * records in a bitmask which keys appeared. If all ten keys are present it calls the primary
 * constructor directly. Otherwise it looks up Kotlin's synthetic defaults constructor once by
 * reflection, caches it, and passes the mask so that missing fields get their declared defaults.
 * Writing always emits all ten keys in declaration order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class StatusBarInfoEntityJsonAdapter(moshi: Moshi) : JsonAdapter<StatusBarInfoEntity>() {
  /**
   * The position of each name here is the index selectName returns. Reordering names means
   * reordering the fromJson branches and their mask bits as well.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("message", "typeMessage",
      "actionType", "content", "type", "alertContent", "alertTitle", "businessType",
      "assistantLink", "affectsLocation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "message")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "actionType")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "affectsLocation")

  /**
   * This is volatile so a constructor cached by one thread is seen by others. A race only costs a
   * second lookup of the same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<StatusBarInfoEntity>? = null

  override fun toString(): String = buildString(41) {
      append("GeneratedJsonAdapter(").append("StatusBarInfoEntity").append(')')
    }

  override fun fromJson(reader: JsonReader): StatusBarInfoEntity {
    var message: String? = null

    var typeMessage: String? = null

    // The numeric and boolean placeholders start at 0 or false rather than null, because
    // newInstance cannot unbox null into a primitive parameter. When the key is absent, the
    // defaults constructor ignores the placeholder anyway.
    var actionType: Int? = 0

    var content: String? = null

    var type: Int? = 0

    var alertContent: String? = null

    var alertTitle: String? = null

    var businessType: Int? = 0

    var assistantLink: String? = null

    var affectsLocation: Boolean? = false

    // Bit i starts set and is cleared when option i is read, so any bit still set marks a
    // parameter that should take its default. A duplicate key simply overwrites the earlier value.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        0 -> {
          // An explicit JSON null for this non-null field throws through unexpectedNull instead of
          // falling back to the default. The same holds for every field below.
          message = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("message",
              "message", reader)
          // For example, reading "message" turns -1 into -1 and ~1 = -2.
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          typeMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("typeMessage",
              "typeMessage", reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          actionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("actionType",
              "actionType", reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          content = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("content",
              "content", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and (0x10.inv())
        }
        5 -> {
          alertContent = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertContent",
              "alertContent", reader)
          mask0 = mask0 and (0x20.inv())
        }
        6 -> {
          alertTitle = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("alertTitle",
              "alertTitle", reader)
          mask0 = mask0 and (0x40.inv())
        }
        7 -> {
          businessType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("businessType",
              "businessType", reader)
          mask0 = mask0 and (0x80.inv())
        }
        8 -> {
          assistantLink = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("assistantLink",
              "assistantLink", reader)
          mask0 = mask0 and (0x100.inv())
        }
        9 -> {
          affectsLocation = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("affectsLocation",
              "affectsLocation", reader)
          mask0 = mask0 and (0x200.inv())
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          reader.skipValue()
        }
      }
    }
    reader.endObject()
    // -1024 is ~0x3FF, meaning all ten low bits are cleared. If only "message" and "type"
    // appeared, mask0 = -1 & ~1 & ~0x10 = -18, so the reflective branch runs.
    if (mask0 == -1024) {
      // All parameters with defaults are set, invoke the constructor directly
      return StatusBarInfoEntity(
          message = message!!,
          typeMessage = typeMessage!!,
          actionType = actionType!!,
          content = content!!,
          type = type!!,
          alertContent = alertContent!!,
          alertTitle = alertTitle!!,
          businessType = businessType!!,
          assistantLink = assistantLink!!,
          affectsLocation = affectsLocation!!)
    } else {
      // Reflectively invoke the synthetic defaults constructor
      @Suppress("UNCHECKED_CAST")
      val localConstructor = this.constructorRef ?:
          StatusBarInfoEntity::class.java.getDeclaredConstructor(String::class.java,
              String::class.java, Int::class.java, String::class.java, Int::class.java,
              String::class.java, String::class.java, Int::class.java, String::class.java,
              Boolean::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
          // The parameters are the ten fields, an Int mask and the marker type. Caching the result
          // lets later partial objects skip the reflective lookup.
          this.constructorRef = it }
      // The mask fills the Int slot and null fills the marker slot. Arguments whose bit is still
      // set, such as a null string, are replaced by their defaults inside the constructor.
      return localConstructor.newInstance(
          message,
          typeMessage,
          actionType,
          content,
          type,
          alertContent,
          alertTitle,
          businessType,
          assistantLink,
          affectsLocation,
          mask0,
          null)
    }
  }

  /**
   * Every field is written, including those still at their default values, so the output always
   * has the same ten keys.
   */
  override fun toJson(writer: JsonWriter, value_: StatusBarInfoEntity?) {
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)

    writer.name("typeMessage")
    stringAdapter.toJson(writer, value_.typeMessage)

    writer.name("actionType")
    intAdapter.toJson(writer, value_.actionType)

    writer.name("content")
    stringAdapter.toJson(writer, value_.content)

    writer.name("type")
    intAdapter.toJson(writer, value_.type)

    writer.name("alertContent")
    stringAdapter.toJson(writer, value_.alertContent)

    writer.name("alertTitle")
    stringAdapter.toJson(writer, value_.alertTitle)

    writer.name("businessType")
    intAdapter.toJson(writer, value_.businessType)

    writer.name("assistantLink")
    stringAdapter.toJson(writer, value_.assistantLink)

    writer.name("affectsLocation")
    booleanAdapter.toJson(writer, value_.affectsLocation)

    writer.endObject()
  }
}
