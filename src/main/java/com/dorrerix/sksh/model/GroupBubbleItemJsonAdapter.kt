/*
 * Converts GroupBubbleItem values to and from JSON objects with nine known keys, handing each
 * value to a Moshi adapter for its type. fromJson reads the object once, stores each recognized
 * value in a local and clears a bit in a mask. If all nine keys appeared, it builds the item
 * through the plain constructor. Otherwise it uses a lazily cached reflective constructor that
 * fills in the class defaults for the missing keys. toJson writes all nine keys back in a fixed
 * order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class GroupBubbleItemJsonAdapter(
  moshi: Moshi
) : JsonAdapter<GroupBubbleItem>() {
  /**
   * The key order fixes the indices that selectName returns, so the when branches in fromJson must
   * list the same keys in the same order.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("id", "name", "type",
      "memberCount", "avatars", "unreadCount", "latitude", "longitude", "geoTime")

  /**
   * The last argument names the property in Moshi's lookup error messages; this single String
   * adapter also reads and writes name.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "id")

  /**
   * Shared by type, memberCount and unreadCount, although it is requested under the name type.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "type")

  private val listOfStringAdapter: JsonAdapter<List<String>> =
      moshi.adapter(Types.newParameterizedType(List::class.java, String::class.java), emptySet(),
      "avatars")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "geoTime")

  @Volatile
  private var constructorRef: Constructor<GroupBubbleItem>? = null

  /**
   * The capacity 37 is exactly the length of GeneratedJsonAdapter(GroupBubbleItem).
   */
  override fun toString(): String = buildString(37) {
      append("GeneratedJsonAdapter(").append("GroupBubbleItem").append(')') }

  override fun fromJson(reader: JsonReader): GroupBubbleItem {
    var id: String? = null
    var name: String? = null
    var type: Int? = 0
    var memberCount: Int? = 0
    var avatars: List<String>? = null
    var unreadCount: Int? = 0
    var latitude: Double? = 0.0
    var longitude: Double? = 0.0
    var geoTime: Long? = 0L
    reader.beginObject()
    // Starts with every bit set; each key read clears its own bit (id 1, name 2, type 4, up to
    // geoTime 256), so a bit still set among the low nine marks a key the JSON never gave.
    var mask0 = -1
    while (reader.hasNext()) {
      // selectName returns the key's index in options, or -1 for any other key.
      when (reader.selectName(this.options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // The name and its value must both be consumed, or the next selectName would land on the
          // unread value.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null is rejected with an error rather than falling back to a default,
          // so null and absent are treated differently.
          id = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and (1.inv())
        }
        1 -> {
          name = this.stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("name", "name",
              reader)
          mask0 = mask0 and (2.inv())
        }
        2 -> {
          type = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type",
              reader)
          mask0 = mask0 and (4.inv())
        }
        3 -> {
          memberCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("memberCount",
              "memberCount", reader)
          mask0 = mask0 and (8.inv())
        }
        4 -> {
          avatars = this.listOfStringAdapter.fromJson(reader) ?: throw
              Util.unexpectedNull("avatars", "avatars", reader)
          mask0 = mask0 and (16.inv())
        }
        5 -> {
          unreadCount = this.intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("unreadCount",
              "unreadCount", reader)
          mask0 = mask0 and (32.inv())
        }
        6 -> {
          latitude = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("latitude",
              "latitude", reader)
          mask0 = mask0 and (64.inv())
        }
        7 -> {
          longitude = this.doubleAdapter.fromJson(reader) ?: throw Util.unexpectedNull("longitude",
              "longitude", reader)
          mask0 = mask0 and (128.inv())
        }
        8 -> {
          geoTime = this.longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("geoTime",
              "geoTime", reader)
          mask0 = mask0 and (256.inv())
        }
      }
    }
    reader.endObject()
    // 0xfffffe00 is -1 with the low nine bits (0x1ff) cleared, which happens only when all nine
    // keys were read; a duplicate key just overwrites the local and clears the same bit again.
    if (mask0 == 0xfffffe00.toInt()) {
      // All parameters with defaults are set, invoke the constructor directly
      @Suppress("UNCHECKED_CAST")
      return GroupBubbleItem(
        id = id as String,
        name = name as String,
        type = type as Int,
        memberCount = memberCount as Int,
        avatars = avatars as List<String>,
        unreadCount = unreadCount as Int,
        latitude = latitude as Double,
        longitude = longitude as Double,
        geoTime = geoTime as Long
      )
    }
    // Reflectively invoke the synthetic defaults constructor
    @Suppress("UNCHECKED_CAST")
    val localConstructor: Constructor<GroupBubbleItem> = this.constructorRef ?:
        GroupBubbleItem::class.java.getDeclaredConstructor(String::class.java, String::class.java,
        Int::class.java, Int::class.java, List::class.java, Int::class.java, Double::class.java,
        Double::class.java, Long::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER)
        .also { this.constructorRef = it }
    // Passes the mask as the extra Int and null for the marker. For example, JSON holding only id
    // and name leaves mask0 at 0xfffffffc, so the constructor keeps id and name and uses the class
    // defaults for the seven parameters whose bits 4 through 256 are still set.
    return localConstructor.newInstance(
      id,
      name,
      type,
      memberCount,
      avatars,
      unreadCount,
      latitude,
      longitude,
      geoTime,
      mask0,
      /* DefaultConstructorMarker */ null
    )
  }

  override fun toJson(writer: JsonWriter, value_: GroupBubbleItem?) {
    // Writing a null item is refused here; callers that need null must wrap this adapter with
    // nullSafe().
    if (value_ == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every property is written even when it equals its default, so a completed write holds all
    // nine keys in options order.
    writer.beginObject()
    writer.name("id")
    this.stringAdapter.toJson(writer, value_.id)
    writer.name("name")
    this.stringAdapter.toJson(writer, value_.name)
    writer.name("type")
    this.intAdapter.toJson(writer, value_.type)
    writer.name("memberCount")
    this.intAdapter.toJson(writer, value_.memberCount)
    writer.name("avatars")
    this.listOfStringAdapter.toJson(writer, value_.avatars)
    writer.name("unreadCount")
    this.intAdapter.toJson(writer, value_.unreadCount)
    writer.name("latitude")
    this.doubleAdapter.toJson(writer, value_.latitude)
    writer.name("longitude")
    this.doubleAdapter.toJson(writer, value_.longitude)
    writer.name("geoTime")
    this.longAdapter.toJson(writer, value_.geoTime)
    writer.endObject()
  }
}
