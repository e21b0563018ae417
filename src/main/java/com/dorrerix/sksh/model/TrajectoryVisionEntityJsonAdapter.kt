/*
 * Converts TrajectoryVisionEntity to and from JSON objects by matching field names against a fixed
 * option list and delegating each value to Moshi's Boolean or String adapter. fromJson collects
 * values into nullable locals and records in a bitmask which defaulted fields appeared. When all
 * four defaulted fields are present, it calls the Kotlin constructor directly. Otherwise it falls
 * back to the synthetic defaults constructor, which it looks up once by reflection and caches.
 * toJson always writes all six fields in declaration order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.io.IOException
import java.lang.reflect.Constructor

class TrajectoryVisionEntityJsonAdapter(
  moshi: Moshi
) : JsonAdapter<TrajectoryVisionEntity>() {
  /**
   * The index of each name here is what selectName returns, so this order must match the numbered
   * branches in fromJson.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("anyHaveVipRelation",
      "trajectoryVersion", "closeCache", "openPage", "needReportLog", "showRedDotHelp")

  /**
   * Shared by all five boolean fields.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "anyHaveVipRelation")

  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "trajectoryVersion")

  /**
   * Volatile lets a constructor looked up on one thread be seen by others; a race only repeats the
   * lookup.
   */
  @Volatile
  private var constructorRef: Constructor<TrajectoryVisionEntity>? = null

  override fun toString(): String = buildString(44) {
      append("GeneratedJsonAdapter(").append("TrajectoryVisionEntity").append(')')
    }

  @Throws(IOException::class)
  override fun fromJson(reader: JsonReader): TrajectoryVisionEntity? {
    var anyHaveVipRelation: Boolean? = null
    var trajectoryVersion: String? = null
    var closeCache: Boolean? = false
    var openPage: Boolean? = false
    var needReportLog: Boolean? = false
    var showRedDotHelp: Boolean? = false
    // Starts with every bit set; bits 2 to 5 stand for constructor parameters closeCache through
    // showRedDotHelp, and a cleared bit means that value was read from JSON.
    var mask: Int = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown keys are skipped together with their values, so extra fields are tolerated.
          reader.skipName()
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected rather than treated as an absent key.
          anyHaveVipRelation = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("anyHaveVipRelation", "anyHaveVipRelation", reader)
        }
        1 -> {
          trajectoryVersion = stringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("trajectoryVersion", "trajectoryVersion", reader)
        }
        2 -> {
          closeCache = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("closeCache", "closeCache", reader)
          // 0xfffffffb clears bit 2 (value 4), the position of closeCache among the constructor
          // parameters.
          mask = mask and 0xfffffffb.toInt()
        }
        3 -> {
          openPage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("openPage",
              "openPage", reader)
          mask = mask and 0xfffffff7.toInt()
        }
        4 -> {
          needReportLog = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("needReportLog", "needReportLog", reader)
          mask = mask and 0xffffffef.toInt()
        }
        5 -> {
          showRedDotHelp = booleanAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("showRedDotHelp", "showRedDotHelp", reader)
          mask = mask and 0xffffffdf.toInt()
        }
        else -> Unit
      }
    }
    reader.endObject()
    // Example: with all six keys present, mask is -1 with bits 2 to 5 (0x3c) cleared, giving
    // 0xffffffc3. If openPage is missing, bit 3 stays set, mask becomes 0xffffffcb, and the
    // reflective path runs.
    if (mask == 0xffffffc3.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      val localanyHaveVipRelation = anyHaveVipRelation ?: throw
          Util.missingProperty("anyHaveVipRelation", "anyHaveVipRelation", reader)
      val localtrajectoryVersion = trajectoryVersion ?: throw
          Util.missingProperty("trajectoryVersion", "trajectoryVersion", reader)
      // These !! calls cannot fail, because the locals start as false and are only reassigned with
      // non-null values.
      val localcloseCache = closeCache!!
      val localopenPage = openPage!!
      val localneedReportLog = needReportLog!!
      val localshowRedDotHelp = showRedDotHelp!!
      return TrajectoryVisionEntity(
          anyHaveVipRelation = localanyHaveVipRelation,
          trajectoryVersion = localtrajectoryVersion,
          closeCache = localcloseCache,
          openPage = localopenPage,
          needReportLog = localneedReportLog,
          showRedDotHelp = localshowRedDotHelp
      )
    }
    // Reached when at least one defaulted field was absent from the JSON.
    @Suppress("UNCHECKED_CAST")
    var localConstructor = this.constructorRef
    if (localConstructor == null) {
      // The synthetic constructor takes the six values plus an Int mask and a marker. For each set
      // mask bit, it uses the declared default instead of the value passed in.
      localConstructor =
          TrajectoryVisionEntity::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
          String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
      this.constructorRef = localConstructor
    }
    // Required fields are checked here as well, so a missing anyHaveVipRelation or
    // trajectoryVersion throws on this path too. The trailing null fills the marker parameter.
    return localConstructor.newInstance(
        anyHaveVipRelation ?: throw Util.missingProperty("anyHaveVipRelation",
            "anyHaveVipRelation", reader),
        trajectoryVersion ?: throw Util.missingProperty("trajectoryVersion", "trajectoryVersion",
            reader),
        closeCache,
        openPage,
        needReportLog,
        showRedDotHelp,
        mask,
        null
    )
  }

  @Throws(IOException::class)
  override fun toJson(writer: JsonWriter, value_: TrajectoryVisionEntity?) {
    // Null values are refused here; callers needing them must use the nullSafe wrapper.
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    // All fields are written even when they equal their defaults, so the output always has six
    // keys.
    writer.name("anyHaveVipRelation")
    booleanAdapter.toJson(writer, value_.anyHaveVipRelation)
    writer.name("trajectoryVersion")
    stringAdapter.toJson(writer, value_.trajectoryVersion)
    writer.name("closeCache")
    booleanAdapter.toJson(writer, value_.closeCache)
    writer.name("openPage")
    booleanAdapter.toJson(writer, value_.openPage)
    writer.name("needReportLog")
    booleanAdapter.toJson(writer, value_.needReportLog)
    writer.name("showRedDotHelp")
    booleanAdapter.toJson(writer, value_.showRedDotHelp)
    writer.endObject()
  }
}
