/*
 * Reads and writes SplashAdItemEntity as a JSON object with Moshi. fromJson matches each key
 * against a fixed option list, keeps the value in a local, and clears one bit of mask0 for each
 * field it reads. After the object ends, it calls the entity's Kotlin default-arguments
 * constructor through reflection and passes mask0, so fields never read take their declared
 * defaults. The constructor lookup is cached in a volatile field shared across calls. toJson
 * writes all eleven fields in the same order.
 */
package com.dorrerix.ad.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/** GENERATED CODE don't edit**/
class SplashAdItemEntityJsonAdapter(moshi: Moshi): JsonAdapter<SplashAdItemEntity>() {
  /**
   * Each name's index in this list is the value selectName returns, so the order must match the
   * when branches and the mask bits.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("ad", "id", "playTime", "startTime", "endTime", "style", "title", "type", "url", "image", "adPlatform")
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "ad")
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "id")
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "startTime")
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "title")
  /**
   * Volatile so a constructor found by one thread is visible to other threads; two threads may
   * both look it up, which only repeats the same lookup.
   */
  @Volatile
  private var constructorRef: Constructor<SplashAdItemEntity>? = null

  override fun toString(): String = buildString(40) {
      append("GeneratedJsonAdapter(").append("SplashAdItemEntity").append(')')
  }

  override fun fromJson(reader: JsonReader): SplashAdItemEntity {
    // Locals start at primitive defaults or null; for a field that is never read, this value is
    // ignored because its mask bit stays set.
    var ad_: Boolean? = false
    var id_: Int? = 0
    var playTime_: Int? = 0
    var startTime_: Long? = 0L
    var endTime_: Long? = 0L
    var style_: Int? = 0
    var title_: String? = null
    var type_: Int? = 0
    var url_: String? = null
    var image_: String? = null
    var adPlatform_: String? = null
    // All bits start set; bit n still set means option n was not read. Example: reading only id
    // and url clears bits 1 and 8, leaving mask0 = 0xfffffefd.
    var mask0 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      when (reader.selectName(options)) {
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName and skipValue together discard the unknown key and its whole value, nested or
          // not.
          reader.skipValue()
        }
        0 -> {
          // An explicit JSON null throws rather than falling back to the default, and every field
          // below works the same way.
          ad_ = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("ad", "ad", reader)
          mask0 = mask0 and 0xfffffffe.toInt()
        }
        1 -> {
          id_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("id", "id", reader)
          mask0 = mask0 and 0xfffffffd.toInt()
        }
        2 -> {
          playTime_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("playTime", "playTime", reader)
          mask0 = mask0 and 0xfffffffb.toInt()
        }
        3 -> {
          startTime_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("startTime", "startTime", reader)
          mask0 = mask0 and 0xfffffff7.toInt()
        }
        4 -> {
          endTime_ = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("endTime", "endTime", reader)
          mask0 = mask0 and 0xffffffef.toInt()
        }
        5 -> {
          style_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("style", "style", reader)
          mask0 = mask0 and 0xffffffdf.toInt()
        }
        6 -> {
          title_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("title", "title", reader)
          mask0 = mask0 and 0xffffffbf.toInt()
        }
        7 -> {
          type_ = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
          mask0 = mask0 and 0xffffff7f.toInt()
        }
        8 -> {
          url_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("url", "url", reader)
          mask0 = mask0 and 0xfffffeff.toInt()
        }
        9 -> {
          image_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("image", "image", reader)
          mask0 = mask0 and 0xfffffdff.toInt()
        }
        10 -> {
          adPlatform_ = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("adPlatform", "adPlatform", reader)
          mask0 = mask0 and 0xfffffbff.toInt()
        }
      }
    }
    reader.endObject()
    // Reuses the cached constructor, or looks up the one that takes the eleven fields, an Int mask
    // and the marker, then caches it.
    val localConstructor: Constructor<SplashAdItemEntity> = this.constructorRef ?:
        SplashAdItemEntity::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
        Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, Int::class.javaPrimitiveType,
        String::class.java, Int::class.javaPrimitiveType, String::class.java,
        String::class.java, String::class.java, Int::class.javaPrimitiveType,  Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        this.constructorRef = it
    }
    // Passes mask0 and a null marker; the constructor applies the Kotlin default to each field
    // whose bit is still set.
    return localConstructor.newInstance(
        ad_,
        id_,
        playTime_,
        startTime_,
        endTime_,
        style_,
        title_,
        type_,
        url_,
        image_,
        adPlatform_,
        mask0,
        null
    )
  }

  override fun toJson(writer: JsonWriter, value: SplashAdItemEntity?) {
    if (value == null) {
      throw NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Writes every field, defaults included, so the output always has all eleven keys in option
    // order.
    writer.beginObject()
    writer.name("ad")
    booleanAdapter.toJson(writer, value.ad)
    writer.name("id")
    intAdapter.toJson(writer, value.id)
    writer.name("playTime")
    intAdapter.toJson(writer, value.playTime)
    writer.name("startTime")
    longAdapter.toJson(writer, value.startTime)
    writer.name("endTime")
    longAdapter.toJson(writer, value.endTime)
    writer.name("style")
    intAdapter.toJson(writer, value.style)
    writer.name("title")
    stringAdapter.toJson(writer, value.title)
    writer.name("type")
    intAdapter.toJson(writer, value.type)
    writer.name("url")
    stringAdapter.toJson(writer, value.url)
    writer.name("image")
    stringAdapter.toJson(writer, value.image)
    writer.name("adPlatform")
    stringAdapter.toJson(writer, value.adPlatform)
    writer.endObject()
  }
}
