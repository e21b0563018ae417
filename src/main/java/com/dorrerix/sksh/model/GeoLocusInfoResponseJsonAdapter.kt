/*
 * Converts between JSON objects and GeoLocusInfoResponse using Moshi's streaming reader and
 * writer. Reading matches each name against a fixed option table and parses its value with a
 * per-type delegate adapter. It rejects explicit nulls and records in two bit masks which
 * constructor parameters were seen. If every parameter was seen it calls the primary constructor;
 * otherwise it looks up Kotlin's synthetic defaults constructor once and caches it, so absent
 * properties take their declared defaults. speedMs is not a constructor parameter and is assigned
 * on the result afterwards, and writing emits all thirty-four properties in the option table's
 * order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.address.model.AddressForFriend
import java.lang.reflect.Constructor

/**
 * The delegate adapters are resolved once from the Moshi instance passed in, so creating this
 * adapter fails if Moshi cannot supply one for a nested type, and one instance serves every later
 * read and write.
 */
class GeoLocusInfoResponseJsonAdapter(moshi: Moshi) : JsonAdapter<GeoLocusInfoResponse>() {
   /**
    * The position of each name here is the index selectName returns, and fromJson's branches and
    * mask bits depend on that order. Indices 0 to 31 map to bits 0 to 31 of mask0, index 32 maps
    * to bit 0 of mask1, and index 33 maps to no bit. Inserting or reordering a name means
    * renumbering the when branches and their mask constants together.
    */
   private val options: JsonReader.Options = JsonReader.Options.of("helpStill", "activity",
       "distance", "type", "seeHelpPoint", "points", "duration", "safe", "startTime", "endTime",
       "lastUpdateTime", "id", "showNavigation", "showBreathe", "signal", "needVip", "speed",
       "pace", "noSignalReason", "order", "removed", "removedDescription", "unknownType",
       "tagType", "permanentInfo", "locusStatisticInfo", "lastEvent", "moreUrl", "userNetwork",
       "delayReport", "timeZone", "needUserReport", "staticRadius", "speedMs")

    /**
     * Shared by every Boolean property, not only helpStill; the name argument identifies just the
     * first property that uses it.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter<Boolean>(Boolean::class.java,
            emptySet(), "helpStill")

   /**
    * Reused for activity, distance, type, speed, pace, order and tagType.
    */
   private val intAdapter: JsonAdapter<Int> = moshi.adapter<Int>(Int::class.java, emptySet(),
           "activity")

   /**
    * One list adapter parses both seeHelpPoint and points; the parameterized List<GeoLocusPoint>
    * type makes Moshi build a collection adapter whose elements go through GeoLocusPoint's own
    * adapter.
    */
   private val listOfGeoLocusPointAdapter: JsonAdapter<List<GeoLocusPoint>> =
       moshi.adapter<List<GeoLocusPoint>>(Types.newParameterizedType(List::class.java,
       GeoLocusPoint::class.java), emptySet(), "seeHelpPoint")

    /**
     * Serves duration, startTime, endTime and lastUpdateTime.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter<Long>(Long::class.java, emptySet(),
            "duration")

   /**
    * Serves id, noSignalReason, removedDescription, moreUrl and timeZone.
    */
   private val stringAdapter: JsonAdapter<String> = moshi.adapter<String>(String::class.java,
           emptySet(), "id")

    /**
     * Used only for permanentInfo.
     */
    private val addressEntityAdapter: JsonAdapter<AddressEntity> =
        moshi.adapter<AddressEntity>(AddressEntity::class.java, emptySet(), "permanentInfo")

    /**
     * Parses locusStatisticInfo, whose declared type is AddressForFriend.
     */
    private val addressForFriendAdapter: JsonAdapter<AddressForFriend> =
        moshi.adapter<AddressForFriend>(AddressForFriend::class.java, emptySet(), "locusStatisticInfo")

   private val lastEventAdapter: JsonAdapter<LastEvent> = moshi.adapter<LastEvent>(LastEvent::class.java,
           emptySet(), "lastEvent")

   private val userNetWorkInfoAdapter: JsonAdapter<UserNetWorkInfo> =
       moshi.adapter<UserNetWorkInfo>(UserNetWorkInfo::class.java, emptySet(), "userNetwork")

   /**
    * Only staticRadius uses it, and staticRadius is the sole parameter tracked in mask1.
    */
   private val doubleAdapter: JsonAdapter<Double> = moshi.adapter<Double>(Double::class.java,
           emptySet(), "staticRadius")

    /**
     * Only speedMs uses it, and that property is set on the object after construction instead of
     * being passed to a constructor.
     */
    private val floatAdapter: JsonAdapter<Float> = moshi.adapter<Float>(Float::class.java,
            emptySet(), "speedMs")

    /**
     * Caches the reflective defaults constructor after its first lookup. Volatile makes a
     * constructor stored by one thread visible to others; two threads racing on the first lookup
     * each fetch an equivalent constructor, and whichever store lands last is kept.
     */
    @Volatile
    private var constructorRef: Constructor<GeoLocusInfoResponse>? = null

   /**
    * The text is GeneratedJsonAdapter(GeoLocusInfoResponse); 42 is only the initial builder
    * capacity.
    */
   override fun toString(): String = buildString(42) {
           append("GeneratedJsonAdapter(").append("GeoLocusInfoResponse").append(')') }

   /**
    * Expects the reader at the start of an object and leaves it just past the closing brace. It
    * throws through unexpectedNull for an explicit null on any listed property, and the reader or
    * delegates throw for malformed or mistyped values.
    */
   override fun fromJson(reader: JsonReader): GeoLocusInfoResponse {
       // These starting values are placeholders: a property absent from the JSON keeps its mask
       // bit set, so the defaults constructor ignores the placeholder and applies the class's own
       // default instead.
       var helpStill: Boolean? = false
       var activity: Int? = 0
       var distance: Int? = 0
       var type: Int? = 0
       var seeHelpPoint: List<GeoLocusPoint>? = null
       var points: List<GeoLocusPoint>? = null
       var duration: Long? = 0L
       var safe: Boolean? = false
       var startTime: Long? = 0L
       var endTime: Long? = 0L
       var lastUpdateTime: Long? = 0L
       var id: String? = null
       var showNavigation: Boolean? = false
       var showBreathe: Boolean? = false
       var signal: Boolean? = false
       var needVip: Boolean? = false
       var speed: Int? = 0
       var pace: Int? = 0
       var noSignalReason: String? = null
       var order: Int? = 0
       var removed: Boolean? = false
       var removedDescription: String? = null
       var unknownType: Boolean? = false
       var tagType: Int? = 0
       var permanentInfo: AddressEntity? = null
       var locusStatisticInfo: AddressForFriend? = null
       var lastEvent: LastEvent? = null
       var moreUrl: String? = null
       var userNetwork: UserNetWorkInfo? = null
       var delayReport: Boolean? = false
       var timeZone: String? = null
       var needUserReport: Boolean? = false
       var staticRadius: Double? = 0.0
       // Starts null so that, after construction, an absent speedMs can be told apart and the
       // object's own value kept.
       var speedMs: Float? = null
       // Both masks start with all 32 bits set, meaning every parameter is still missing, and
       // reading a property clears its bit. mask0 covers option indices 0 to 31 and mask1 covers
       // index 32.
       var mask0: Int = -1
       var mask1: Int = -1
       // Consumes the opening brace; properties may then arrive in any order.
       reader.beginObject()
       // Loops over the names of this object only; nested objects and arrays are consumed whole by
       // the delegate adapters.
       while (reader.hasNext()) {
           // Returns the option index of the next name, or -1 without consuming an unrecognised
           // name, which is why the -1 branch calls skipName before skipValue.
           when (reader.selectName(options)) {
               0 -> {
                   helpStill = booleanAdapter.fromJson(reader)
                   // An explicit JSON null is rejected here. The same holds for properties whose
                   // local starts as null, and the error names both the property and the JSON key
                   // and carries the reader's path.
                   if (helpStill == null) {
                       throw Util.unexpectedNull("helpStill", "helpStill", reader)
                   }
                   // The hex constant exceeds Int.MAX_VALUE, so Kotlin types it as Long and toInt
                   // is needed. Clearing bit 0 marks helpStill as supplied, and a repeated key
                   // overwrites the value and clears the same bit again.
                   mask0 = mask0 and 0xfffffffe.toInt()
               }
               1 -> {
                   activity = intAdapter.fromJson(reader)
                   if (activity == null) {
                       throw Util.unexpectedNull("activity", "activity", reader)
                   }
                   mask0 = mask0 and 0xfffffffd.toInt()
               }
               2 -> {
                   distance = intAdapter.fromJson(reader)
                   if (distance == null) {
                       throw Util.unexpectedNull("distance", "distance", reader)
                   }
                   // Each branch clears the bit equal to its option index: 0xfffffffb has only bit
                   // 2 off, matching distance at index 2.
                   mask0 = mask0 and 0xfffffffb.toInt()
               }
               3 -> {
                   type = intAdapter.fromJson(reader)
                   if (type == null) {
                       throw Util.unexpectedNull("type", "type", reader)
                   }
                   mask0 = mask0 and 0xfffffff7.toInt()
               }
               4 -> {
                   // An empty JSON array is accepted as an empty list; only null is refused.
                   seeHelpPoint = listOfGeoLocusPointAdapter.fromJson(reader)
                   if (seeHelpPoint == null) {
                       throw Util.unexpectedNull("seeHelpPoint", "seeHelpPoint", reader)
                   }
                   mask0 = mask0 and 0xffffffef.toInt()
               }
               5 -> {
                   points = listOfGeoLocusPointAdapter.fromJson(reader)
                   if (points == null) {
                       throw Util.unexpectedNull("points", "points", reader)
                   }
                   mask0 = mask0 and 0xffffffdf.toInt()
               }
               6 -> {
                   // A number with a fractional part or outside the Long range makes the long
                   // delegate throw.
                   duration = longAdapter.fromJson(reader)
                   if (duration == null) {
                       throw Util.unexpectedNull("duration", "duration", reader)
                   }
                   mask0 = mask0 and 0xffffffbf.toInt()
               }
               7 -> {
                   safe = booleanAdapter.fromJson(reader)
                   if (safe == null) {
                       throw Util.unexpectedNull("safe", "safe", reader)
                   }
                   mask0 = mask0 and 0xffffff7f.toInt()
               }
               8 -> {
                   startTime = longAdapter.fromJson(reader)
                   if (startTime == null) {
                       throw Util.unexpectedNull("startTime", "startTime", reader)
                   }
                   mask0 = mask0 and 0xfffffeff.toInt()
               }
               9 -> {
                   endTime = longAdapter.fromJson(reader)
                   if (endTime == null) {
                       throw Util.unexpectedNull("endTime", "endTime", reader)
                   }
                   mask0 = mask0 and 0xfffffdff.toInt()
               }
               10 -> {
                   lastUpdateTime = longAdapter.fromJson(reader)
                   if (lastUpdateTime == null) {
                       throw Util.unexpectedNull("lastUpdateTime", "lastUpdateTime", reader)
                   }
                   mask0 = mask0 and 0xfffffbff.toInt()
               }
               11 -> {
                   id = stringAdapter.fromJson(reader)
                   if (id == null) {
                       throw Util.unexpectedNull("id", "id", reader)
                   }
                   mask0 = mask0 and 0xfffff7ff.toInt()
               }
               12 -> {
                   showNavigation = booleanAdapter.fromJson(reader)
                   if (showNavigation == null) {
                       throw Util.unexpectedNull("showNavigation", "showNavigation", reader)
                   }
                   mask0 = mask0 and 0xffffefff.toInt()
               }
               13 -> {
                   showBreathe = booleanAdapter.fromJson(reader)
                   if (showBreathe == null) {
                       throw Util.unexpectedNull("showBreathe", "showBreathe", reader)
                   }
                   mask0 = mask0 and 0xffffdfff.toInt()
               }
               14 -> {
                   signal = booleanAdapter.fromJson(reader)
                   if (signal == null) {
                       throw Util.unexpectedNull("signal", "signal", reader)
                   }
                   mask0 = mask0 and 0xffffbfff.toInt()
               }
               15 -> {
                   needVip = booleanAdapter.fromJson(reader)
                   if (needVip == null) {
                       throw Util.unexpectedNull("needVip", "needVip", reader)
                   }
                   mask0 = mask0 and 0xffff7fff.toInt()
               }
               16 -> {
                   speed = intAdapter.fromJson(reader)
                   if (speed == null) {
                       throw Util.unexpectedNull("speed", "speed", reader)
                   }
                   mask0 = mask0 and 0xfffeffff.toInt()
               }
               17 -> {
                   pace = intAdapter.fromJson(reader)
                   if (pace == null) {
                       throw Util.unexpectedNull("pace", "pace", reader)
                   }
                   mask0 = mask0 and 0xfffdffff.toInt()
               }
               18 -> {
                   noSignalReason = stringAdapter.fromJson(reader)
                   if (noSignalReason == null) {
                       throw Util.unexpectedNull("noSignalReason", "noSignalReason", reader)
                   }
                   mask0 = mask0 and 0xfffbffff.toInt()
               }
               19 -> {
                   order = intAdapter.fromJson(reader)
                   if (order == null) {
                       throw Util.unexpectedNull("order", "order", reader)
                   }
                   mask0 = mask0 and 0xfff7ffff.toInt()
               }
               20 -> {
                   removed = booleanAdapter.fromJson(reader)
                   if (removed == null) {
                       throw Util.unexpectedNull("removed", "removed", reader)
                   }
                   mask0 = mask0 and 0xffefffff.toInt()
               }
               21 -> {
                   removedDescription = stringAdapter.fromJson(reader)
                   if (removedDescription == null) {
                       throw Util.unexpectedNull("removedDescription", "removedDescription", reader)
                   }
                   mask0 = mask0 and 0xffdfffff.toInt()
               }
               22 -> {
                   unknownType = booleanAdapter.fromJson(reader)
                   if (unknownType == null) {
                       throw Util.unexpectedNull("unknownType", "unknownType", reader)
                   }
                   mask0 = mask0 and 0xffbfffff.toInt()
               }
               23 -> {
                   tagType = intAdapter.fromJson(reader)
                   if (tagType == null) {
                       throw Util.unexpectedNull("tagType", "tagType", reader)
                   }
                   mask0 = mask0 and 0xff7fffff.toInt()
               }
               24 -> {
                   // A nested JSON object parsed by AddressEntity's adapter; null is refused the
                   // same way as for scalar fields.
                   permanentInfo = addressEntityAdapter.fromJson(reader)
                   if (permanentInfo == null) {
                       throw Util.unexpectedNull("permanentInfo", "permanentInfo", reader)
                   }
                   mask0 = mask0 and 0xfeffffff.toInt()
               }
               25 -> {
                   locusStatisticInfo = addressForFriendAdapter.fromJson(reader)
                   if (locusStatisticInfo == null) {
                       throw Util.unexpectedNull("locusStatisticInfo", "locusStatisticInfo", reader)
                   }
                   mask0 = mask0 and 0xfdffffff.toInt()
               }
               26 -> {
                   lastEvent = lastEventAdapter.fromJson(reader)
                   if (lastEvent == null) {
                       throw Util.unexpectedNull("lastEvent", "lastEvent", reader)
                   }
                   mask0 = mask0 and 0xfbffffff.toInt()
               }
               27 -> {
                   moreUrl = stringAdapter.fromJson(reader)
                   if (moreUrl == null) {
                       throw Util.unexpectedNull("moreUrl", "moreUrl", reader)
                   }
                   mask0 = mask0 and 0xf7ffffff.toInt()
               }
               28 -> {
                   userNetwork = userNetWorkInfoAdapter.fromJson(reader)
                   if (userNetwork == null) {
                       throw Util.unexpectedNull("userNetwork", "userNetwork", reader)
                   }
                   mask0 = mask0 and 0xefffffff.toInt()
               }
               29 -> {
                   delayReport = booleanAdapter.fromJson(reader)
                   if (delayReport == null) {
                       throw Util.unexpectedNull("delayReport", "delayReport", reader)
                   }
                   mask0 = mask0 and 0xdfffffff.toInt()
               }
               30 -> {
                   timeZone = stringAdapter.fromJson(reader)
                   if (timeZone == null) {
                       throw Util.unexpectedNull("timeZone", "timeZone", reader)
                   }
                   mask0 = mask0 and 0xbfffffff.toInt()
               }
               31 -> {
                   needUserReport = booleanAdapter.fromJson(reader)
                   if (needUserReport == null) {
                       throw Util.unexpectedNull("needUserReport", "needUserReport", reader)
                   }
                   // Bit 31 is the sign bit, and 0x7fffffff already fits an Int, so no conversion
                   // is needed.
                   mask0 = mask0 and 0x7fffffff
               }
               32 -> {
                   staticRadius = doubleAdapter.fromJson(reader)
                   if (staticRadius == null) {
                       throw Util.unexpectedNull("staticRadius", "staticRadius", reader)
                   }
                   // staticRadius is the 33rd constructor parameter, so it spills into bit 0 of
                   // the second mask.
                   mask1 = mask1 and 0xfffffffe.toInt()
               }
               // No mask update follows, because speedMs is not a constructor argument; its value
               // is applied to the result after construction.
               33 -> {
                   speedMs = floatAdapter.fromJson(reader)
                   if (speedMs == null) {
                       throw Util.unexpectedNull("speedMs", "speedMs", reader)
                   }
               }
               -1 -> {
                   // Unknown name, skip.
                   reader.skipName()
                   reader.skipValue()
               }
           }
       }
       // Consumes the closing brace, so an enclosing adapter resumes just past this object.
       reader.endObject()
       // All 33 constructor parameters were present exactly when mask0 is 0 and mask1 has only bit
       // 0 cleared; bits 1 to 31 of mask1 are never touched and stay set. The !! calls cannot fail
       // on this path because each present value was null-checked. Example: if only timeZone is
       // absent, bit 30 stays set, mask0 is 0x40000000, and the reflective branch runs.
       val result = if (mask0 == 0 && mask1 == 0xfffffffe.toInt()) {
           // All parameters with defaults are set, invoke the constructor directly
           GeoLocusInfoResponse(
               helpStill!!,
               activity!!,
               distance!!,
               type!!,
               seeHelpPoint!!,
               points!!,
               duration!!,
               safe!!,
               startTime!!,
               endTime!!,
               lastUpdateTime!!,
               id!!,
               showNavigation!!,
               showBreathe!!,
               signal!!,
               needVip!!,
               speed!!,
               pace!!,
               noSignalReason!!,
               order!!,
               removed!!,
               removedDescription!!,
               unknownType!!,
               tagType!!,
               permanentInfo!!,
               locusStatisticInfo!!,
               lastEvent!!,
               moreUrl!!,
               userNetwork!!,
               delayReport!!,
               timeZone!!,
               needUserReport!!,
               staticRadius!!
           )
       } else {
           // Reflectively invoke the synthetic defaults constructor
           @Suppress("UNCHECKED_CAST")
           val localConstructor: Constructor<GeoLocusInfoResponse> =
               this.constructorRef ?:
               GeoLocusInfoResponse::class.java.getDeclaredConstructor(Boolean::class.javaPrimitiveType,
               Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Int::class.javaPrimitiveType,
               List::class.java, List::class.java, Long::class.javaPrimitiveType,
               Boolean::class.javaPrimitiveType, Long::class.javaPrimitiveType,
               Long::class.javaPrimitiveType, Long::class.javaPrimitiveType, String::class.java,
               Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
               Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
               Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
               Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
               Boolean::class.javaPrimitiveType, Int::class.javaPrimitiveType, AddressEntity::class.java,
               AddressForFriend::class.java, LastEvent::class.java, String::class.java,
               UserNetWorkInfo::class.java, Boolean::class.javaPrimitiveType, String::class.java,
               Boolean::class.javaPrimitiveType, Double::class.javaPrimitiveType,
               Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, Util.DEFAULT_CONSTRUCTOR_MARKER)
               .also { this.constructorRef = it }
           // The signature looked up above is Kotlin's synthetic defaults constructor: the 33
           // declared parameters, with primitive classes for primitive parameters, then one Int
           // mask per 32 parameters (two here), then the marker type. For each set bit the
           // constructor discards the supplied argument and evaluates that parameter's default.
           // The trailing null fills the marker slot, and reflection unboxes the boxed locals into
           // the primitive parameters.
           localConstructor.newInstance(
               helpStill,
               activity,
               distance,
               type,
               seeHelpPoint,
               points,
               duration,
               safe,
               startTime,
               endTime,
               lastUpdateTime,
               id,
               showNavigation,
               showBreathe,
               signal,
               needVip,
               speed,
               pace,
               noSignalReason,
               order,
               removed,
               removedDescription,
               unknownType,
               tagType,
               permanentInfo,
               locusStatisticInfo,
               lastEvent,
               moreUrl,
               userNetwork,
               delayReport,
               timeZone,
               needUserReport,
               staticRadius,
               mask0,
               mask1,
               /* DefaultConstructorMarker */ null
           )
       }
       // If speedMs appeared in the JSON it replaces whatever the constructor or property
       // initializer produced; otherwise the existing value is written back unchanged.
       result.speedMs = speedMs ?: result.speedMs
       return result
   }

   /**
    * Writes every property, defaults included, with the same names and in the same order as the
    * option table, so the output can be read back by fromJson.
    */
   override fun toJson(writer: JsonWriter, value_: GeoLocusInfoResponse?) {
       // A null top-level value is refused instead of being written as JSON null; wrapping this
       // adapter with nullSafe() handles that case.
       if (value_ == null) {
           throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
       }
       writer.beginObject()
       // Each name call must be followed by exactly one value from the matching delegate adapter,
       // or the writer rejects the next name.
       writer.name("helpStill")
       booleanAdapter.toJson(writer, value_.helpStill)
       writer.name("activity")
       intAdapter.toJson(writer, value_.activity)
       writer.name("distance")
       intAdapter.toJson(writer, value_.distance)
       writer.name("type")
       intAdapter.toJson(writer, value_.type)
       writer.name("seeHelpPoint")
       listOfGeoLocusPointAdapter.toJson(writer, value_.seeHelpPoint)
       writer.name("points")
       listOfGeoLocusPointAdapter.toJson(writer, value_.points)
       writer.name("duration")
       longAdapter.toJson(writer, value_.duration)
       writer.name("safe")
       booleanAdapter.toJson(writer, value_.safe)
       writer.name("startTime")
       longAdapter.toJson(writer, value_.startTime)
       writer.name("endTime")
       longAdapter.toJson(writer, value_.endTime)
       writer.name("lastUpdateTime")
       longAdapter.toJson(writer, value_.lastUpdateTime)
       writer.name("id")
       stringAdapter.toJson(writer, value_.id)
       writer.name("showNavigation")
       booleanAdapter.toJson(writer, value_.showNavigation)
       writer.name("showBreathe")
       booleanAdapter.toJson(writer, value_.showBreathe)
       writer.name("signal")
       booleanAdapter.toJson(writer, value_.signal)
       writer.name("needVip")
       booleanAdapter.toJson(writer, value_.needVip)
       writer.name("speed")
       intAdapter.toJson(writer, value_.speed)
       writer.name("pace")
       intAdapter.toJson(writer, value_.pace)
       writer.name("noSignalReason")
       stringAdapter.toJson(writer, value_.noSignalReason)
       writer.name("order")
       intAdapter.toJson(writer, value_.order)
       writer.name("removed")
       booleanAdapter.toJson(writer, value_.removed)
       writer.name("removedDescription")
       stringAdapter.toJson(writer, value_.removedDescription)
       writer.name("unknownType")
       booleanAdapter.toJson(writer, value_.unknownType)
       writer.name("tagType")
       intAdapter.toJson(writer, value_.tagType)
       writer.name("permanentInfo")
       // Nested objects are written through their own adapters, so their field layout comes from
       // those types and not from this adapter.
       addressEntityAdapter.toJson(writer, value_.permanentInfo)
       writer.name("locusStatisticInfo")
       addressForFriendAdapter.toJson(writer, value_.locusStatisticInfo)
       writer.name("lastEvent")
       lastEventAdapter.toJson(writer, value_.lastEvent)
       writer.name("moreUrl")
       stringAdapter.toJson(writer, value_.moreUrl)
       writer.name("userNetwork")
       userNetWorkInfoAdapter.toJson(writer, value_.userNetwork)
       writer.name("delayReport")
       booleanAdapter.toJson(writer, value_.delayReport)
       writer.name("timeZone")
       stringAdapter.toJson(writer, value_.timeZone)
       writer.name("needUserReport")
       booleanAdapter.toJson(writer, value_.needUserReport)
       writer.name("staticRadius")
       doubleAdapter.toJson(writer, value_.staticRadius)
       // speedMs is serialized like any other property, though fromJson applies it only after
       // construction.
       writer.name("speedMs")
       floatAdapter.toJson(writer, value_.speedMs)
       writer.endObject()
   }
}
