/*
 * Converts FindYouFriendInfo to and from JSON objects through Moshi. Reading matches each key
 * against a fixed name table and decodes the value with one of a few shared per-type adapters. It
 * records in two bit masks which properties appeared. The masks then decide between calling the
 * primary constructor directly and calling a cached reflective constructor that fills absent
 * properties from their declared defaults. Writing emits every property under the same keys in
 * table order, and relationStatusType and subscriptionType are the only keys a read cannot do
 * without.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Takes the Moshi instance once, resolves the per-type adapters it needs at construction, and
 * reuses them on every fromJson and toJson call.
 */
class FindYouFriendInfoJsonAdapter(
  moshi: Moshi
) : JsonAdapter<FindYouFriendInfo>() {
  /**
   * Position in this table is what selectName returns. It is the when branch number and also the
   * mask bit: indices 0 to 31 are bits 0 to 31 of mask1, and indices 32 to 43 are bits 0 to 11 of
   * mask0. The keys "powerLastUpateTime" and "noteworkType" are spelled as the JSON carries them
   * and differ from the properties powerLastUpdateTime and networkType; toJson writes the same
   * spellings, so they round-trip.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("userId",
      "geoTime", "avatarUploaded", "userAvatar", "latitude", "mobile",
      "inEmergency", "hasUnreadMessage", "userName", "showLocation",
      "locationPermission", "androidLocationPermission", "longitude", "activity",
      "powerStatus", "powerLastUpateTime", "remainPower",
      "leaveNowLocationEnabled", "hideSetting", "updateLocation", "device",
      "locationStatus", "horizontalAccuracy", "noteworkType", "message", "online",
      "course", "status", "relationStatusType", "deviceModel", "chatId", "speed",
      "messageUnreadNum", "emojiUnreadNum", "subscriptionType", "vipEndTime",
      "nextSubscriptionType", "newUser", "topVipMessage", "stationaryStartTime",
      "stationaryAddress", "statusBarInfo", "os", "version")

  /**
   * One String adapter serves every String property, and "userId" only labels it. A JSON null
   * comes back as null, which each branch turns into an unexpected-null error.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userId")

  /**
   * Shared by geoTime, powerLastUpdateTime and stationaryStartTime, all read and written as longs.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
      "geoTime")

  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
      emptySet(), "avatarUploaded")

  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.java, emptySet(),
      "latitude")

  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
      "locationPermission")

  /**
   * The only adapter whose null result is kept: hideSetting accepts JSON null, so branch 18 has no
   * null check.
   */
  private val nullableHideStatusSettingAdapter: JsonAdapter<HideStatusSetting?> =
      moshi.adapter(HideStatusSetting::class.java, emptySet(), "hideSetting")

  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.java, emptySet(),
      "horizontalAccuracy")

  /**
   * Looked up as a non-nullable type, and branch 41 rejects a null result like the primitive
   * branches do.
   */
  private val statusBarInfoAdapter: JsonAdapter<StatusBarInfo> =
      moshi.adapter(StatusBarInfo::class.java, emptySet(), "statusBarInfo")

  /**
   * Caches the reflective constructor after the first slow-path read. Volatile makes a stored
   * value visible to other threads, and concurrent first reads can each look it up and store the
   * same constructor.
   */
  @Volatile
  private var constructorRef: Constructor<FindYouFriendInfo>? = null

  /**
   * The capacity 39 is the exact length of the built text, 21 for "GeneratedJsonAdapter(" plus 17
   * for the class name plus 1 for the closing parenthesis.
   */
  override fun toString(): String = buildString(39) {
      append("GeneratedJsonAdapter(").append("FindYouFriendInfo").append(')')
  }

  /**
   * Reads one JSON object. If a key appears twice, the later value overwrites the earlier one and
   * the mask bit stays cleared. It throws on an explicit null for any property except hideSetting,
   * and on a missing relationStatusType or subscriptionType.
   */
  override fun fromJson(reader: JsonReader): FindYouFriendInfo {
    var userId: String? = null
    // Non-null starting values such as 0L are placeholders. When a key is absent, its mask bit
    // tells the defaulting constructor to ignore the slot, but a primitive parameter cannot
    // receive null through reflection.
    var geoTime: Long? = 0L
    var avatarUploaded: Boolean? = false
    var userAvatar: String? = null
    var latitude: Double? = 0.0
    var mobile: String? = null
    var inEmergency: Boolean? = false
    var hasUnreadMessage: Boolean? = false
    var userName: String? = null
    var showLocation: Boolean? = false
    var locationPermission: Int? = 0
    var androidLocationPermission: Int? = 0
    var longitude: Double? = 0.0
    var activity: Int? = 0
    var powerStatus: Int? = 0
    var powerLastUpdateTime: Long? = 0L
    var remainPower: Int? = 0
    var leaveNowLocationEnabled: Boolean? = false
    var hideSetting: HideStatusSetting? = null
    var updateLocation: Boolean? = false
    var device: Int? = 0
    var locationStatus: Int? = 0
    var horizontalAccuracy: Float? = 0.0f
    var networkType: Int? = 0
    var message: String? = null
    var online: Boolean? = false
    var course: Float? = 0.0f
    var status: Int? = 0
    // Starts as null, unlike the other Int properties, because null is how absence of this
    // required property is detected after the loop; subscriptionType below follows the same rule.
    var relationStatusType: Int? = null
    var deviceModel: String? = null
    var chatId: String? = null
    var speed: Float? = 0.0f
    var messageUnreadNum: Int? = 0
    var emojiUnreadNum: Int? = 0
    var subscriptionType: Int? = null
    var vipEndTime: String? = null
    var nextSubscriptionType: Int? = 0
    var newUser: Boolean? = false
    var topVipMessage: String? = null
    var stationaryStartTime: Long? = 0L
    var stationaryAddress: String? = null
    var statusBarInfo: StatusBarInfo? = null
    var os: String? = null
    var version: String? = null
    // A set bit marks a property absent from the JSON, for which the constructor uses its default.
    var mask0 = -1
    // mask1 covers table indices 0 to 31 and mask0 covers 32 to 43. Both start at -1, every bit
    // set, and each branch clears only its own bit.
    var mask1 = -1
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName compares the next key with the prebuilt table and returns its index, or -1 for
      // a name not in the table.
      when (reader.selectName(options)) {
          -1 -> {
            // Unknown name, skip it.
            reader.skipName()
            // Both the name and its whole value, nested objects included, are discarded so the
            // loop resumes at the next key.
            reader.skipValue()
          }
          0 -> {
            userId = stringAdapter.fromJson(reader)
            if (userId == null) {
                throw Util.unexpectedNull("userId", "userId", reader)
            }
            // 0xfffffffe is every bit but bit 0, so a first "userId" turns mask1 from 0xffffffff
            // into 0xfffffffe. The bit is cleared only after the null check passes.
            mask1 = mask1 and 0xfffffffe.toInt()
          }
          1 -> {
            geoTime = longAdapter.fromJson(reader)
            if (geoTime == null) {
                throw Util.unexpectedNull("geoTime", "geoTime", reader)
            }
            mask1 = mask1 and 0xfffffffd.toInt()
          }
          2 -> {
            avatarUploaded = booleanAdapter.fromJson(reader)
            if (avatarUploaded == null) {
                throw Util.unexpectedNull("avatarUploaded", "avatarUploaded", reader)
            }
            mask1 = mask1 and 0xfffffffb.toInt()
          }
          3 -> {
            userAvatar = stringAdapter.fromJson(reader)
            if (userAvatar == null) {
                throw Util.unexpectedNull("userAvatar", "userAvatar", reader)
            }
            mask1 = mask1 and 0xfffffff7.toInt()
          }
          4 -> {
            latitude = doubleAdapter.fromJson(reader)
            if (latitude == null) {
                throw Util.unexpectedNull("latitude", "latitude", reader)
            }
            mask1 = mask1 and 0xffffffef.toInt()
          }
          5 -> {
            mobile = stringAdapter.fromJson(reader)
            if (mobile == null) {
                throw Util.unexpectedNull("mobile", "mobile", reader)
            }
            mask1 = mask1 and 0xffffffdf.toInt()
          }
          6 -> {
            inEmergency = booleanAdapter.fromJson(reader)
            if (inEmergency == null) {
                throw Util.unexpectedNull("inEmergency", "inEmergency", reader)
            }
            mask1 = mask1 and 0xffffffbf.toInt()
          }
          7 -> {
            hasUnreadMessage = booleanAdapter.fromJson(reader)
            if (hasUnreadMessage == null) {
                throw Util.unexpectedNull("hasUnreadMessage", "hasUnreadMessage",
                    reader)
            }
            mask1 = mask1 and 0xffffff7f.toInt()
          }
          8 -> {
            userName = stringAdapter.fromJson(reader)
            if (userName == null) {
                throw Util.unexpectedNull("userName", "userName", reader)
            }
            mask1 = mask1 and 0xfffffeff.toInt()
          }
          9 -> {
            showLocation = booleanAdapter.fromJson(reader)
            if (showLocation == null) {
                throw Util.unexpectedNull("showLocation", "showLocation", reader)
            }
            mask1 = mask1 and 0xfffffdff.toInt()
          }
          10 -> {
            locationPermission = intAdapter.fromJson(reader)
            if (locationPermission == null) {
                throw Util.unexpectedNull("locationPermission", "locationPermission",
                    reader)
            }
            mask1 = mask1 and 0xfffffbff.toInt()
          }
          11 -> {
            androidLocationPermission = intAdapter.fromJson(reader)
            if (androidLocationPermission == null) {
                throw Util.unexpectedNull("androidLocationPermission",
                    "androidLocationPermission", reader)
            }
            mask1 = mask1 and 0xfffff7ff.toInt()
          }
          12 -> {
            longitude = doubleAdapter.fromJson(reader)
            if (longitude == null) {
                throw Util.unexpectedNull("longitude", "longitude", reader)
            }
            mask1 = mask1 and 0xffffefff.toInt()
          }
          13 -> {
            activity = intAdapter.fromJson(reader)
            if (activity == null) {
                throw Util.unexpectedNull("activity", "activity", reader)
            }
            mask1 = mask1 and 0xffffdfff.toInt()
          }
          14 -> {
            powerStatus = intAdapter.fromJson(reader)
            if (powerStatus == null) {
                throw Util.unexpectedNull("powerStatus", "powerStatus", reader)
            }
            mask1 = mask1 and 0xffffbfff.toInt()
          }
          15 -> {
            powerLastUpdateTime = longAdapter.fromJson(reader)
            if (powerLastUpdateTime == null) {
                // The error names both the property powerLastUpdateTime and the JSON key
                // powerLastUpateTime it came from.
                throw Util.unexpectedNull("powerLastUpdateTime", "powerLastUpateTime", reader)
            }
            mask1 = mask1 and 0xffff7fff.toInt()
          }
          16 -> {
            remainPower = intAdapter.fromJson(reader)
            if (remainPower == null) {
                throw Util.unexpectedNull("remainPower", "remainPower", reader)
            }
            mask1 = mask1 and 0xfffeffff.toInt()
          }
          17 -> {
            leaveNowLocationEnabled = booleanAdapter.fromJson(reader)
            if (leaveNowLocationEnabled == null) {
                throw Util.unexpectedNull("leaveNowLocationEnabled",
                    "leaveNowLocationEnabled", reader)
            }
            // -0x20001 is the same pattern written as a negative number: it equals 0xfffdffff,
            // every bit but bit 17, which matches table index 17.
            mask1 = mask1 and -0x20001
          }
          18 -> {
            hideSetting = nullableHideStatusSettingAdapter.fromJson(reader)
            // An explicit JSON null is stored and the bit is still cleared, so null replaces the
            // constructor default instead of falling back to it.
            mask1 = mask1 and -0x40001
          }
          19 -> {
            updateLocation = booleanAdapter.fromJson(reader)
            if (updateLocation == null) {
                throw Util.unexpectedNull("updateLocation", "updateLocation", reader)
            }
            mask1 = mask1 and -0x80001
          }
          20 -> {
            device = intAdapter.fromJson(reader)
            if (device == null) {
                throw Util.unexpectedNull("device", "device", reader)
            }
            mask1 = mask1 and -0x100001
          }
          21 -> {
            locationStatus = intAdapter.fromJson(reader)
            if (locationStatus == null) {
                throw Util.unexpectedNull("locationStatus", "locationStatus", reader)
            }
            mask1 = mask1 and -0x200001
          }
          22 -> {
            horizontalAccuracy = floatAdapter.fromJson(reader)
            if (horizontalAccuracy == null) {
                throw Util.unexpectedNull("horizontalAccuracy", "horizontalAccuracy",
                    reader)
            }
            mask1 = mask1 and -0x400001
          }
          23 -> {
            networkType = intAdapter.fromJson(reader)
            if (networkType == null) {
                // The first name is the property and the second is the JSON key noteworkType it
                // was read from.
                throw Util.unexpectedNull("networkType", "noteworkType",
                    reader)
            }
            mask1 = mask1 and -0x800001
          }
          24 -> {
            message = stringAdapter.fromJson(reader)
            if (message == null) {
                throw Util.unexpectedNull("message", "message", reader)
            }
            mask1 = mask1 and -0x1000001
          }
          25 -> {
            online = booleanAdapter.fromJson(reader)
            if (online == null) {
                throw Util.unexpectedNull("online", "online", reader)
            }
            mask1 = mask1 and -0x2000001
          }
          26 -> {
            course = floatAdapter.fromJson(reader)
            if (course == null) {
                throw Util.unexpectedNull("course", "course", reader)
            }
            mask1 = mask1 and -0x4000001
          }
          27 -> {
            status = intAdapter.fromJson(reader)
            if (status == null) {
                throw Util.unexpectedNull("status", "status", reader)
            }
            mask1 = mask1 and -0x8000001
          }
          28 -> {
            // This branch clears no mask bit, so bit 28 of mask1 stays set on every read, which
            // the direct-constructor check expects.
            relationStatusType = intAdapter.fromJson(reader)
            if (relationStatusType == null) {
                throw Util.unexpectedNull("relationStatusType", "relationStatusType",
                    reader)
            }
          }
          29 -> {
            deviceModel = stringAdapter.fromJson(reader)
            if (deviceModel == null) {
                throw Util.unexpectedNull("deviceModel", "deviceModel", reader)
            }
            mask1 = mask1 and -0x20000001
          }
          30 -> {
            chatId = stringAdapter.fromJson(reader)
            if (chatId == null) {
                throw Util.unexpectedNull("chatId", "chatId", reader)
            }
            mask1 = mask1 and -0x40000001
          }
          31 -> {
            speed = floatAdapter.fromJson(reader)
            if (speed == null) {
                throw Util.unexpectedNull("speed", "speed", reader)
            }
            // 0x7fffffff clears bit 31, the sign bit, for speed at index 31, the last index mask1
            // can hold.
            mask1 = mask1 and 0x7fffffff
          }
          32 -> {
            messageUnreadNum = intAdapter.fromJson(reader)
            if (messageUnreadNum == null) {
                throw Util.unexpectedNull("messageUnreadNum", "messageUnreadNum",
                    reader)
            }
            // Index 32 starts over at bit 0, now in mask0.
            mask0 = mask0 and 0xfffffffe.toInt()
          }
          33 -> {
            emojiUnreadNum = intAdapter.fromJson(reader)
            if (emojiUnreadNum == null) {
                throw Util.unexpectedNull("emojiUnreadNum", "emojiUnreadNum", reader)
            }
            mask0 = mask0 and 0xfffffffd.toInt()
          }
          34 -> {
            // Like relationStatusType, this clears no bit, so bit 2 of mask0 always stays set.
            subscriptionType = intAdapter.fromJson(reader)
            if (subscriptionType == null) {
                throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
            }
          }
          35 -> {
            vipEndTime = stringAdapter.fromJson(reader)
            if (vipEndTime == null) {
                throw Util.unexpectedNull("vipEndTime", "vipEndTime", reader)
            }
            mask0 = mask0 and 0xfffffff7.toInt()
          }
          36 -> {
            nextSubscriptionType = intAdapter.fromJson(reader)
            if (nextSubscriptionType == null) {
                throw Util.unexpectedNull("nextSubscriptionType", "nextSubscriptionType",
                    reader)
            }
            mask0 = mask0 and 0xffffffef.toInt()
          }
          37 -> {
            newUser = booleanAdapter.fromJson(reader)
            if (newUser == null) {
                throw Util.unexpectedNull("newUser", "newUser", reader)
            }
            mask0 = mask0 and 0xffffffdf.toInt()
          }
          38 -> {
            topVipMessage = stringAdapter.fromJson(reader)
            if (topVipMessage == null) {
                throw Util.unexpectedNull("topVipMessage", "topVipMessage", reader)
            }
            mask0 = mask0 and 0xffffffbf.toInt()
          }
          39 -> {
            stationaryStartTime = longAdapter.fromJson(reader)
            if (stationaryStartTime == null) {
                throw Util.unexpectedNull("stationaryStartTime", "stationaryStartTime",
                    reader)
            }
            mask0 = mask0 and 0xffffff7f.toInt()
          }
          40 -> {
            stationaryAddress = stringAdapter.fromJson(reader)
            if (stationaryAddress == null) {
                throw Util.unexpectedNull("stationaryAddress", "stationaryAddress",
                    reader)
            }
            mask0 = mask0 and 0xfffffeff.toInt()
          }
          41 -> {
            statusBarInfo = statusBarInfoAdapter.fromJson(reader)
            if (statusBarInfo == null) {
                throw Util.unexpectedNull("statusBarInfo", "statusBarInfo", reader)
            }
            mask0 = mask0 and 0xfffffdff.toInt()
          }
          42 -> {
            os = stringAdapter.fromJson(reader)
            if (os == null) {
                throw Util.unexpectedNull("os", "os", reader)
            }
            mask0 = mask0 and 0xfffffbff.toInt()
          }
          43 -> {
            version = stringAdapter.fromJson(reader)
            if (version == null) {
                throw Util.unexpectedNull("version", "version", reader)
            }
            mask0 = mask0 and 0xfffff7ff.toInt()
          }
      }
    }
    // Consumes the closing brace; the object must end here before the result is built.
    reader.endObject()
    // Every defaulted property was present, so the primary constructor can be used directly.
    if (mask1 == 0x10000000 && mask0 == 0xfffff004.toInt()) {
      // The !! operators cannot fail here, because a cleared bit means its branch ran and rejected
      // null. The two required properties have no bit, so they are still checked inline.
      return FindYouFriendInfo(
        userId!!,
        geoTime!!,
        avatarUploaded!!,
        userAvatar!!,
        latitude!!,
        mobile!!,
        inEmergency!!,
        hasUnreadMessage!!,
        userName!!,
        showLocation!!,
        locationPermission!!,
        androidLocationPermission!!,
        longitude!!,
        activity!!,
        powerStatus!!,
        powerLastUpdateTime!!,
        remainPower!!,
        leaveNowLocationEnabled!!,
        hideSetting,
        updateLocation!!,
        device!!,
        locationStatus!!,
        horizontalAccuracy!!,
        networkType!!,
        message!!,
        online!!,
        course!!,
        status!!,
        relationStatusType ?: throw Util.missingProperty("relationStatusType",
            "relationStatusType", reader),
        deviceModel!!,
        chatId!!,
        speed!!,
        messageUnreadNum!!,
        emojiUnreadNum!!,
        subscriptionType ?: throw Util.missingProperty("subscriptionType",
            "subscriptionType", reader),
        vipEndTime!!,
        nextSubscriptionType!!,
        newUser!!,
        topVipMessage!!,
        stationaryStartTime!!,
        stationaryAddress!!,
        statusBarInfo!!,
        os!!,
        version!!
      )
    }
    // Reads the volatile field once so the rest of the method sees one consistent value.
    val localConstructorRef = this.constructorRef
    // The parameter types are the 44 properties in constructor order, then two Int masks and the
    // marker class. That is the shape of the Kotlin constructor that applies default values for
    // parameters whose mask bit is set.
    val constructorRef = localConstructorRef ?:
        FindYouFriendInfo::class.java.getDeclaredConstructor(String::class.java,
        Long::class.java, Boolean::class.java, String::class.java, Double::class.java,
        String::class.java, Boolean::class.java, Boolean::class.java, String::class.java,
        Boolean::class.java, Int::class.java, Int::class.java, Double::class.java,
        Int::class.java, Int::class.java, Long::class.java, Int::class.java,
        Boolean::class.java, HideStatusSetting::class.java, Boolean::class.java,
        Int::class.java, Int::class.java, Float::class.java, Int::class.java, String::class.java,
        Boolean::class.java, Float::class.java, Int::class.java, Int::class.java, String::class.java,
        String::class.java, Float::class.java, Int::class.java, Int::class.java, Int::class.java,
        String::class.java, Int::class.java, Boolean::class.java, String::class.java, Long::class.java,
        String::class.java, StatusBarInfo::class.java, String::class.java, String::class.java,
        Int::class.java, Int::class.java, Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Storing the constructor means later reads skip getDeclaredConstructor.
        this.constructorRef = it
    }
    // These checks run even on the slow path: absent required properties fail here, while any
    // other absent property is left to its default.
    if (relationStatusType == null) {
      throw Util.missingProperty("relationStatusType", "relationStatusType", reader)
    }
    if (subscriptionType == null) {
      throw Util.missingProperty("subscriptionType", "subscriptionType", reader)
    }
    // mask1 is passed before mask0 because the first mask argument governs the first 32
    // parameters. The trailing null fills the marker parameter.
    return constructorRef.newInstance(
      userId,
      geoTime,
      avatarUploaded,
      userAvatar,
      latitude,
      mobile,
      inEmergency,
      hasUnreadMessage,
      userName,
      showLocation,
      locationPermission,
      androidLocationPermission,
      longitude,
      activity,
      powerStatus,
      powerLastUpdateTime,
      remainPower,
      leaveNowLocationEnabled,
      hideSetting,
      updateLocation,
      device,
      locationStatus,
      horizontalAccuracy,
      networkType,
      message,
      online,
      course,
      status,
      relationStatusType,
      deviceModel,
      chatId,
      speed,
      messageUnreadNum,
      emojiUnreadNum,
      subscriptionType,
      vipEndTime,
      nextSubscriptionType,
      newUser,
      topVipMessage,
      stationaryStartTime,
      stationaryAddress,
      statusBarInfo,
      os,
      version,
      mask1,
      mask0,
      null
    )
  }

  /**
   * Writes all 44 properties in table order, whatever their values, so the output always contains
   * the keys fromJson needs for a direct-constructor read.
   */
  override fun toJson(writer: JsonWriter, value_: FindYouFriendInfo?) {
    if (value_ == null) {
      // A null value is rejected; callers that need to write null should wrap this adapter with
      // nullSafe().
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    writer.beginObject()
    writer.name("userId")
    stringAdapter.toJson(writer, value_.userId)
    writer.name("geoTime")
    longAdapter.toJson(writer, value_.geoTime)
    writer.name("avatarUploaded")
    booleanAdapter.toJson(writer, value_.avatarUploaded)
    writer.name("userAvatar")
    stringAdapter.toJson(writer, value_.userAvatar)
    writer.name("latitude")
    doubleAdapter.toJson(writer, value_.latitude)
    writer.name("mobile")
    stringAdapter.toJson(writer, value_.mobile)
    writer.name("inEmergency")
    booleanAdapter.toJson(writer, value_.inEmergency)
    writer.name("hasUnreadMessage")
    booleanAdapter.toJson(writer, value_.hasUnreadMessage)
    writer.name("userName")
    stringAdapter.toJson(writer, value_.userName)
    writer.name("showLocation")
    booleanAdapter.toJson(writer, value_.showLocation)
    writer.name("locationPermission")
    intAdapter.toJson(writer, value_.locationPermission)
    writer.name("androidLocationPermission")
    intAdapter.toJson(writer, value_.androidLocationPermission)
    writer.name("longitude")
    doubleAdapter.toJson(writer, value_.longitude)
    writer.name("activity")
    intAdapter.toJson(writer, value_.activity)
    writer.name("powerStatus")
    intAdapter.toJson(writer, value_.powerStatus)
    // Writes the property powerLastUpdateTime under key "powerLastUpateTime", table index 15, so
    // fromJson reads it back.
    writer.name("powerLastUpateTime")
    longAdapter.toJson(writer, value_.powerLastUpdateTime)
    writer.name("remainPower")
    intAdapter.toJson(writer, value_.remainPower)
    writer.name("leaveNowLocationEnabled")
    booleanAdapter.toJson(writer, value_.leaveNowLocationEnabled)
    writer.name("hideSetting")
    // hideSetting goes to the nullable adapter as is, so a null here is handled by that adapter,
    // not rejected like other properties.
    nullableHideStatusSettingAdapter.toJson(writer, value_.hideSetting)
    writer.name("updateLocation")
    booleanAdapter.toJson(writer, value_.updateLocation)
    writer.name("device")
    intAdapter.toJson(writer, value_.device)
    writer.name("locationStatus")
    intAdapter.toJson(writer, value_.locationStatus)
    writer.name("horizontalAccuracy")
    floatAdapter.toJson(writer, value_.horizontalAccuracy)
    // networkType goes out under "noteworkType", table index 23, the spelling fromJson selects on.
    writer.name("noteworkType")
    intAdapter.toJson(writer, value_.networkType)
    writer.name("message")
    stringAdapter.toJson(writer, value_.message)
    writer.name("online")
    booleanAdapter.toJson(writer, value_.online)
    writer.name("course")
    floatAdapter.toJson(writer, value_.course)
    writer.name("status")
    intAdapter.toJson(writer, value_.status)
    writer.name("relationStatusType")
    // Always written, so a value written here satisfies fromJson's required-property check when
    // read back.
    intAdapter.toJson(writer, value_.relationStatusType)
    writer.name("deviceModel")
    stringAdapter.toJson(writer, value_.deviceModel)
    writer.name("chatId")
    stringAdapter.toJson(writer, value_.chatId)
    writer.name("speed")
    floatAdapter.toJson(writer, value_.speed)
    writer.name("messageUnreadNum")
    intAdapter.toJson(writer, value_.messageUnreadNum)
    writer.name("emojiUnreadNum")
    intAdapter.toJson(writer, value_.emojiUnreadNum)
    writer.name("subscriptionType")
    // subscriptionType, the other required property, is likewise always present in the output.
    intAdapter.toJson(writer, value_.subscriptionType)
    writer.name("vipEndTime")
    stringAdapter.toJson(writer, value_.vipEndTime)
    writer.name("nextSubscriptionType")
    intAdapter.toJson(writer, value_.nextSubscriptionType)
    writer.name("newUser")
    booleanAdapter.toJson(writer, value_.newUser)
    writer.name("topVipMessage")
    stringAdapter.toJson(writer, value_.topVipMessage)
    writer.name("stationaryStartTime")
    longAdapter.toJson(writer, value_.stationaryStartTime)
    writer.name("stationaryAddress")
    stringAdapter.toJson(writer, value_.stationaryAddress)
    writer.name("statusBarInfo")
    statusBarInfoAdapter.toJson(writer, value_.statusBarInfo)
    writer.name("os")
    stringAdapter.toJson(writer, value_.os)
    writer.name("version")
    stringAdapter.toJson(writer, value_.version)
    // Closes the object opened by beginObject; every name written above sits inside it.
    writer.endObject()
  }
}
