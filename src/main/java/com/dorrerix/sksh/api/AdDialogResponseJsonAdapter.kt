/*
 * Reads and writes AdDialogResponse as a JSON object with eight named keys. fromJson matches each
 * key against a fixed options table and parses it with a shared boolean, int or string adapter. It
 * also clears one mask bit for each field read. When all eight keys were present, it calls the
 * primary constructor directly. Otherwise it calls the Kotlin default-argument constructor through
 * reflection, passing the mask so that absent fields take their declared defaults. toJson writes
 * all eight keys in a fixed order.
 */
package com.dorrerix.sksh.api

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class AdDialogResponseJsonAdapter(moshi: Moshi) : JsonAdapter<AdDialogResponse>() {

    /**
     * The position of each name here is the index that selectName returns, so case 0 is pauseUse
     * and case 7 is lookStaticTime. Reordering these names means reordering the when branches and
     * mask bits too.
     */
    private val options = JsonReader.Options.of(
        "pauseUse", "pauseUserNeedTime", "timeInterval",
        "adVideoCount", "pauseTime", "url", "pauseTimeCountDownText","lookStaticTime"
    )

    private val booleanAdapter = moshi.adapter<Boolean>(Boolean::class.javaPrimitiveType,
        emptySet(), "pauseUse")

    private val intAdapter = moshi.adapter<Int>(Int::class.javaPrimitiveType,
        emptySet(), "pauseUserNeedTime")

    /**
     * It is declared nullable, but each string branch turns a JSON null into an unexpectedNull
     * error, so a key that is present must hold a real string.
     */
    private val stringAdapter = moshi.adapter<String?>(String::class.java,
        emptySet(), "url")

    /**
     * It is looked up on the first partial object and then reused. Volatile makes the cached value
     * visible across threads, and a race only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<AdDialogResponse>? = null

    override fun fromJson(reader: JsonReader): AdDialogResponse {
        var pauseUse: Boolean? = false
        var pauseUserNeedTime: Int? = 0
        var timeInterval: Int? = 0
        var adVideoCount: Int? = 0
        var pauseTime: Int? = 0
        var url: String? = null
        var pauseTimeCountDownText: String? = null
        var lookStaticTime: Int? = 0

        reader.beginObject()
        // It starts as all ones. Bit n is cleared when the key at options index n is read, so a
        // bit that is still set marks a field to be defaulted.
        var mask = -1
        while (reader.hasNext()) {
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // A repeated key overwrites the earlier value, and clearing the same bit again
                    // changes nothing.
                    pauseUse = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pauseUse", "pauseUse", reader)
                    // $mask and 0xfffffffe
                    mask = mask and 1.inv()
                }
                1 -> {
                    pauseUserNeedTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pauseUserNeedTime", "pauseUserNeedTime", reader)
                    // $mask and 0xfffffffd
                    mask = mask and 2.inv()
                }
                2 -> {
                    timeInterval = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "timeInterval", "timeInterval", reader)
                    // $mask and 0xfffffffb
                    mask = mask and 4.inv()
                }
                3 -> {
                    adVideoCount = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "adVideoCount", "adVideoCount", reader)
                    // $mask and 0xfffffff7
                    mask = mask and 8.inv()
                }
                4 -> {
                    pauseTime = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "pauseTime", "pauseTime", reader)
                    // $mask and 0xffffffef
                    mask = mask and 16.inv()
                }
                5 -> {
                    url = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull(
                        "url", "url", reader)
                    // $mask and 0xffffffdf
                    mask = mask and 32.inv()
                }
                6 -> {
                    pauseTimeCountDownText = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "pauseTimeCountDownText", "pauseTimeCountDownText", reader)
                    // $mask and 0xffffffbf
                    mask = mask and 64.inv()
                }
                7 -> {
                    lookStaticTime = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "lookStaticTime", "lookStaticTime", reader)
                    // $mask and 0xffffff7f
                    mask = mask and 128.inv()
                }
            }
        }
        reader.endObject()
        // -256 is -1 with the low eight bits cleared, which means every key arrived. Example: if
        // only url is missing, bit 5 stays set, mask is -224, and the reflective path runs.
        if (mask == -256) {
            return AdDialogResponse(
                pauseUse = pauseUse!!,
                pauseUserNeedTime = pauseUserNeedTime!!,
                timeInterval = timeInterval!!,
                adVideoCount = adVideoCount!!,
                pauseTime = pauseTime!!,
                url = url as String,
                pauseTimeCountDownText = pauseTimeCountDownText as String,
                lookStaticTime = lookStaticTime!!
            )
        } else {
            // Some key was absent. The cached constructor is copied into a local so that the
            // volatile field is read only once.
            @Suppress("UNCHECKED_CAST")
            var constructorRef = constructorRef
            if (constructorRef == null) {
                // The synthetic constructor takes the eight field types, then one int for the
                // mask, then the marker type. The ninth Int listed here is that mask slot.
                constructorRef = AdDialogResponse::class.java.getDeclaredConstructor(
                    Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType, String::class.java, String::class.java,
                    Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
                this.constructorRef = constructorRef
            }
            // Absent fields still hold the starting values set above, but the mask tells the
            // constructor to ignore them and use the declared defaults. The final null fills the
            // marker slot.
            val result = constructorRef.newInstance(pauseUse, pauseUserNeedTime, timeInterval,
                adVideoCount, pauseTime, url, pauseTimeCountDownText, lookStaticTime, mask, null as Any?)
            return result
        }
    }

    override fun toJson(writer: JsonWriter, value_: AdDialogResponse?) {
        if (value_ == null) {
            throw NullPointerException(
                "value_ was null! Wrap in .nullSafe() to write nullable values.")
        } else {

            // Every field is written even when it equals its default, so the output always has all
            // eight keys.
            writer.beginObject()
            writer.name("pauseUse")
            booleanAdapter.toJson(writer, value_.pauseUse)
            writer.name("pauseUserNeedTime")
            intAdapter.toJson(writer, value_.pauseUserNeedTime)
            writer.name("timeInterval")
            intAdapter.toJson(writer, value_.timeInterval)
            writer.name("adVideoCount")
            intAdapter.toJson(writer, value_.adVideoCount)
            writer.name("pauseTime")
            intAdapter.toJson(writer, value_.pauseTime)
            writer.name("url")
            stringAdapter.toJson(writer, value_.url)
            writer.name("pauseTimeCountDownText")
            stringAdapter.toJson(writer, value_.pauseTimeCountDownText)
            writer.name("lookStaticTime")
            intAdapter.toJson(writer, value_.lookStaticTime)
            writer.endObject()
        }
    }

    override fun toString(): String {
        return "GeneratedJsonAdapter(AdDialogResponse)"
    }
}
