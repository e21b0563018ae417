/*
 * Converts SegmentInfo objects to and from JSON objects through Moshi, one JSON key per property.
 * Reading walks the object once and matches each key against OPTIONS by index. It stores the
 * decoded value in a local and clears that property's bit in an int mask. It then calls the
 * primary constructor when all 25 constructor properties were seen, or otherwise a Kotlin defaults
 * constructor that fills in the rest, caching that reflective constructor for later reads. speedMs
 * is not a constructor property and is assigned to the built object afterwards. Writing emits all
 * 26 keys in a fixed order, handing each value to a per-type adapter that is obtained once from
 * the Moshi instance passed in.
 */
package com.dorrerix.lglocation.view.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dorrerix.lglocation.entity.LGLocation
import java.lang.reflect.Constructor

/**
 * Moshi adapter for [SegmentInfo]. Properties missing from the JSON fall back to the
 * constructor defaults; `speedMs` is not a constructor property and is applied afterwards.
 */
class SegmentInfoJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<SegmentInfo>() {

    /**
     * Cache for the reflective defaults constructor, filled on the first read that lacks some
     * property. Volatile so one thread sees a reference stored by another; two threads racing here
     * may both look it up and store it, which only repeats the same lookup.
     */
    @Volatile
    private var constructorRef: Constructor<SegmentInfo>? = null

    /**
     * Every element adapter is looked up here at construction, so a type Moshi cannot handle
     * causes a failure when this adapter is built, not on the first read.
     */
    private val sportInfoAdapter: JsonAdapter<SportInfo> =
        moshi.adapter(SportInfo::class.java, emptySet(), "sportInfo")
    /**
     * Each value type gets one adapter, shared by every property of that type: this one serves
     * activity, type and tagType. The string argument is only the name of the first such property.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(), "activity")
    /**
     * Shared by distance, duration, startTime and endTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(), "distance")
    /**
     * Asks for the parameterized type List<LGLocation> so that Moshi decodes each element with the
     * LGLocation adapter rather than as an untyped map.
     */
    private val pointsAdapter: JsonAdapter<List<LGLocation>> =
        moshi.adapter(Types.newParameterizedType(List::class.java, LGLocation::class.java), emptySet(), "points")
    /**
     * Shared by all the Boolean properties, from safe through isShowZoneName.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java, emptySet(), "safe")
    /**
     * Shared by id, noSignalReason, moreUrl and timeZone.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "id")
    /**
     * Shared by speed, maxSpeed and staticRadius.
     */
    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(), "speed")
    private val userNetworkAdapter: JsonAdapter<UserNetWorkInfo> =
        moshi.adapter(UserNetWorkInfo::class.java, emptySet(), "userNetwork")
    private val permanentInfoAdapter: JsonAdapter<PermanentInfo> =
        moshi.adapter(PermanentInfo::class.java, emptySet(), "permanentInfo")
    private val customSubsectionAdapter: JsonAdapter<CustomSubsection> =
        moshi.adapter(CustomSubsection::class.java, emptySet(), "customSubsection")
    /**
     * Used only for speedMs, the one property outside the constructor.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(), "speedMs")

    /**
     * Reads one JSON object into a SegmentInfo. An explicit JSON null for any known key throws the
     * JsonDataException built by Util.unexpectedNull; it never falls back to a default. If a key
     * appears twice, the later value wins, and its bit is simply cleared again.
     */
    override fun fromJson(reader: JsonReader): SegmentInfo {
        var sportInfo: SportInfo? = null
        // Primitive locals start at zero as placeholders. If their key is absent, the mask bit
        // stays set, and the object gets the constructor's default, not this zero.
        var activity: Int = 0
        var distance: Long = 0L
        var type: Int = 0
        var points: List<LGLocation>? = null
        var duration: Long = 0L
        var safe: Boolean = false
        var startTime: Long = 0L
        var endTime: Long = 0L
        var id: String? = null
        var showBreathe: Boolean = false
        var needVip: Boolean = false
        var speed: Double = 0.0
        var maxSpeed: Double = 0.0
        var noSignalReason: String? = null
        var tagType: Int = 0
        var moreUrl: String? = null
        var userNetwork: UserNetWorkInfo? = null
        var permanentInfo: PermanentInfo? = null
        var customSubsection: CustomSubsection? = null
        var delayReport: Boolean = false
        var timeZone: String? = null
        var needUserReport: Boolean = false
        var staticRadius: Double = 0.0
        var isShowZoneName: Boolean = false
        // Kept nullable so that, after the loop, null means the key never appeared.
        var speedMs: Float? = null
        // One bit per constructor property; a cleared bit means the property was read.
        var mask0 = -1

        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the key's index in OPTIONS, or -1 for a name not in the list. The
            // branch numbers below must stay aligned with that order.
            when (reader.selectName(OPTIONS)) {
                0 -> {
                    sportInfo = sportInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("sportInfo", "sportInfo", reader)
                    // Bit n belongs to the n-th constructor parameter, so one index serves both
                    // OPTIONS and the mask. The bit is cleared only after a non-null value is
                    // stored, and the casts in the primary-constructor branch rely on that.
                    mask0 = mask0 and (1 shl 0).inv()
                }
                1 -> {
                    activity = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("activity", "activity", reader)
                    mask0 = mask0 and (1 shl 1).inv()
                }
                2 -> {
                    distance = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("distance", "distance", reader)
                    mask0 = mask0 and (1 shl 2).inv()
                }
                3 -> {
                    type = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and (1 shl 3).inv()
                }
                4 -> {
                    points = pointsAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("points", "points", reader)
                    mask0 = mask0 and (1 shl 4).inv()
                }
                5 -> {
                    duration = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("duration", "duration", reader)
                    mask0 = mask0 and (1 shl 5).inv()
                }
                6 -> {
                    safe = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("safe", "safe", reader)
                    mask0 = mask0 and (1 shl 6).inv()
                }
                7 -> {
                    startTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("startTime", "startTime", reader)
                    mask0 = mask0 and (1 shl 7).inv()
                }
                8 -> {
                    endTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("endTime", "endTime", reader)
                    mask0 = mask0 and (1 shl 8).inv()
                }
                9 -> {
                    id = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("id", "id", reader)
                    mask0 = mask0 and (1 shl 9).inv()
                }
                10 -> {
                    showBreathe = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("showBreathe", "showBreathe", reader)
                    mask0 = mask0 and (1 shl 10).inv()
                }
                11 -> {
                    needVip = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needVip", "needVip", reader)
                    mask0 = mask0 and (1 shl 11).inv()
                }
                12 -> {
                    speed = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("speed", "speed", reader)
                    mask0 = mask0 and (1 shl 12).inv()
                }
                13 -> {
                    maxSpeed = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("maxSpeed", "maxSpeed", reader)
                    mask0 = mask0 and (1 shl 13).inv()
                }
                14 -> {
                    noSignalReason = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("noSignalReason", "noSignalReason", reader)
                    mask0 = mask0 and (1 shl 14).inv()
                }
                15 -> {
                    tagType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("tagType", "tagType", reader)
                    mask0 = mask0 and (1 shl 15).inv()
                }
                16 -> {
                    moreUrl = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("moreUrl", "moreUrl", reader)
                    mask0 = mask0 and (1 shl 16).inv()
                }
                17 -> {
                    userNetwork = userNetworkAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("userNetwork", "userNetwork", reader)
                    mask0 = mask0 and (1 shl 17).inv()
                }
                18 -> {
                    permanentInfo = permanentInfoAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("permanentInfo", "permanentInfo", reader)
                    mask0 = mask0 and (1 shl 18).inv()
                }
                19 -> {
                    customSubsection = customSubsectionAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("customSubsection", "customSubsection", reader)
                    mask0 = mask0 and (1 shl 19).inv()
                }
                20 -> {
                    delayReport = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("delayReport", "delayReport", reader)
                    mask0 = mask0 and (1 shl 20).inv()
                }
                21 -> {
                    timeZone = stringAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("timeZone", "timeZone", reader)
                    mask0 = mask0 and (1 shl 21).inv()
                }
                22 -> {
                    needUserReport = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("needUserReport", "needUserReport", reader)
                    mask0 = mask0 and (1 shl 22).inv()
                }
                23 -> {
                    staticRadius = doubleAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("staticRadius", "staticRadius", reader)
                    mask0 = mask0 and (1 shl 23).inv()
                }
                24 -> {
                    isShowZoneName = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("isShowZoneName", "isShowZoneName", reader)
                    mask0 = mask0 and (1 shl 24).inv()
                }
                // Clears no mask bit: speedMs is not a constructor parameter, so whether it was
                // present is told by the local being non-null.
                25 -> speedMs = floatAdapter.fromJson(reader)
                    ?: throw Util.unexpectedNull("speedMs", "speedMs", reader)
                -1 -> {
                    // An unknown name is skipped together with its whole value, nested arrays and
                    // objects included, so extra fields do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Succeeds only because the loop consumed every member; the reader must be at the object's
        // closing brace.
        reader.endObject()

        val result: SegmentInfo
        // Bits 0 to 24 stand for the 25 constructor properties. Starting from -1 and clearing all
        // of them leaves only bits 25 to 31 set, which is 0xfe000000. If only id were missing, bit
        // 9 would stay set, mask0 would be 0xfe000200, and the else branch would run.
        if (mask0 == 0xfe000000.toInt()) {
            // Every constructor property was present, so the primary constructor can be used.
            result = SegmentInfo(
                sportInfo = sportInfo as SportInfo,
                activity = activity,
                distance = distance,
                type = type,
                points = points as List<LGLocation>,
                duration = duration,
                safe = safe,
                startTime = startTime,
                endTime = endTime,
                id = id as String,
                showBreathe = showBreathe,
                needVip = needVip,
                speed = speed,
                maxSpeed = maxSpeed,
                noSignalReason = noSignalReason as String,
                tagType = tagType,
                moreUrl = moreUrl as String,
                userNetwork = userNetwork as UserNetWorkInfo,
                permanentInfo = permanentInfo as PermanentInfo,
                customSubsection = customSubsection as CustomSubsection,
                delayReport = delayReport,
                timeZone = timeZone as String,
                needUserReport = needUserReport,
                staticRadius = staticRadius,
                isShowZoneName = isShowZoneName,
            )
        } else {
            // Some properties are missing: use the synthetic defaults constructor with the mask.
            val localConstructor: Constructor<SegmentInfo> = this.constructorRef
                ?: SegmentInfo::class.java.getDeclaredConstructor(
                    SportInfo::class.java,
                    Int::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    List::class.java,
                    Long::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    Long::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    String::class.java,
                    Int::class.javaPrimitiveType,
                    String::class.java,
                    UserNetWorkInfo::class.java,
                    PermanentInfo::class.java,
                    CustomSubsection::class.java,
                    Boolean::class.javaPrimitiveType,
                    String::class.java,
                    Boolean::class.javaPrimitiveType,
                    Double::class.javaPrimitiveType,
                    Boolean::class.javaPrimitiveType,
                    Int::class.javaPrimitiveType,
                    Util.DEFAULT_CONSTRUCTOR_MARKER,
                ).also { this.constructorRef = it }
            // The arguments follow the constructor's parameter order, then the mask, then null for
            // the marker parameter. For each parameter whose mask bit is set, Kotlin uses the
            // declared default, so the zero or null placeholder passed for it is ignored. An
            // exception thrown inside the constructor reaches the caller wrapped in an
            // InvocationTargetException.
            result = localConstructor.newInstance(
                sportInfo,
                activity,
                distance,
                type,
                points,
                duration,
                safe,
                startTime,
                endTime,
                id,
                showBreathe,
                needVip,
                speed,
                maxSpeed,
                noSignalReason,
                tagType,
                moreUrl,
                userNetwork,
                permanentInfo,
                customSubsection,
                delayReport,
                timeZone,
                needUserReport,
                staticRadius,
                isShowZoneName,
                mask0,
                null,
            )
        }
        // A speedMs read from JSON overwrites whatever the new object holds. When the key was
        // absent, the elvis assigns the object's own current value back, so it is left unchanged.
        result.speedMs = speedMs ?: result.speedMs
        return result
    }

    /**
     * Writes every property, speedMs included, in the same order as OPTIONS, giving 26 keys each
     * time. Each nested value is delegated to the adapter obtained at construction.
     */
    override fun toJson(writer: JsonWriter, value: SegmentInfo?) {
        // Rejects a null SegmentInfo instead of writing a JSON null; writing null is left to a
        // nullSafe() wrapper around this adapter.
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("sportInfo")
        sportInfoAdapter.toJson(writer, value.sportInfo)
        writer.name("activity")
        intAdapter.toJson(writer, value.activity)
        writer.name("distance")
        longAdapter.toJson(writer, value.distance)
        writer.name("type")
        intAdapter.toJson(writer, value.type)
        writer.name("points")
        pointsAdapter.toJson(writer, value.points)
        writer.name("duration")
        longAdapter.toJson(writer, value.duration)
        writer.name("safe")
        booleanAdapter.toJson(writer, value.safe)
        writer.name("startTime")
        longAdapter.toJson(writer, value.startTime)
        writer.name("endTime")
        longAdapter.toJson(writer, value.endTime)
        writer.name("id")
        stringAdapter.toJson(writer, value.id)
        writer.name("showBreathe")
        booleanAdapter.toJson(writer, value.showBreathe)
        writer.name("needVip")
        booleanAdapter.toJson(writer, value.needVip)
        writer.name("speed")
        doubleAdapter.toJson(writer, value.speed)
        writer.name("maxSpeed")
        doubleAdapter.toJson(writer, value.maxSpeed)
        writer.name("noSignalReason")
        stringAdapter.toJson(writer, value.noSignalReason)
        writer.name("tagType")
        intAdapter.toJson(writer, value.tagType)
        writer.name("moreUrl")
        stringAdapter.toJson(writer, value.moreUrl)
        writer.name("userNetwork")
        userNetworkAdapter.toJson(writer, value.userNetwork)
        writer.name("permanentInfo")
        permanentInfoAdapter.toJson(writer, value.permanentInfo)
        writer.name("customSubsection")
        customSubsectionAdapter.toJson(writer, value.customSubsection)
        writer.name("delayReport")
        booleanAdapter.toJson(writer, value.delayReport)
        writer.name("timeZone")
        stringAdapter.toJson(writer, value.timeZone)
        writer.name("needUserReport")
        booleanAdapter.toJson(writer, value.needUserReport)
        writer.name("staticRadius")
        doubleAdapter.toJson(writer, value.staticRadius)
        writer.name("isShowZoneName")
        booleanAdapter.toJson(writer, value.isShowZoneName)
        // speedMs is written last, matching its place after the 25 constructor properties in
        // OPTIONS.
        writer.name("speedMs")
        floatAdapter.toJson(writer, value.speedMs)
        writer.endObject()
    }

    /**
     * Holds the key table shared by every instance of this adapter.
     */
    companion object {
        /**
         * This order is the contract between selectName and the when branches, and it also fixes
         * each property's mask bit. Inserting a name anywhere but at the end shifts every later
         * index. Options encodes the names once, so selectName can match keys without building a
         * String for each one.
         */
        private val OPTIONS: JsonReader.Options = JsonReader.Options.of(
            "sportInfo", "activity", "distance", "type", "points", "duration", "safe",
            "startTime", "endTime", "id", "showBreathe", "needVip", "speed", "maxSpeed",
            "noSignalReason", "tagType", "moreUrl", "userNetwork", "permanentInfo",
            "customSubsection", "delayReport", "timeZone", "needUserReport", "staticRadius",
            "isShowZoneName", "speedMs",
        )
    }

    /**
     * Returns a fixed label naming the target type, which is what appears when the adapter is
     * printed or logged.
     */
    override fun toString(): String = "GeneratedJsonAdapter(SegmentInfo)"
}
