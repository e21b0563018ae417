/*
 * Converts ProtectedUserListItem objects to and from JSON objects with fifty-three named
 * properties, using Moshi's streaming JsonReader and JsonWriter. On read, each incoming key is
 * matched against a fixed options table, and its value is decoded by one of eight per-type
 * adapters fetched from Moshi when the adapter is constructed. Each property that was read is
 * recorded by clearing a bit in one of two Int masks. If every property arrived, the object is
 * built through its primary constructor directly; otherwise a defaults-aware constructor is looked
 * up by reflection, cached in a volatile field, and told through the masks which properties should
 * take their declared defaults. On write, every property is emitted in the same order as the
 * options table.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The only instance state is the shared sub-adapters and a constructor cache that is filled
 * lazily, so one instance can serve many reads and writes; each fromJson call keeps its parse
 * state in local variables.
 */
class ProtectedUserListItemJsonAdapter(moshi: Moshi) : JsonAdapter<ProtectedUserListItem>() {
  /**
   * The position of each name here is the index selectName returns, and that index picks the when
   * branch in fromJson. It is also the bit position in mask0 (indices 0 to 31) or in mask1 (index
   * minus 32). Inserting or reordering a name therefore shifts every later branch and bit, and
   * both constructor argument lists must be changed to match. Keys are matched exactly against
   * incoming property names.
   */
  private val options: JsonReader.Options = JsonReader.Options.of("geoTime", "avatarUploaded",
      "userAvatar", "latitude", "mobile", "inEmergency", "hasUnreadMessage", "userName", "userId",
      "showLocation", "locationPermission", "androidLocationPermission", "longitude", "activity",
      "gpsType", "powerStatus", "powerLastUpateTime", "remainPower", "leaveNowLocationEnabled",
      "hideSetting", "updateLocation", "device", "locationStatus", "horizontalAccuracy",
      "noteworkType", "message", "online", "course", "status", "relationStatusType", "deviceModel",
      "chatId", "speed", "messageUnreadNum", "emojiUnreadNum", "subscriptionType", "vipEndTime",
      "nextSubscriptionType", "newUser", "topVipMessage", "stationaryStartTime",
      "stationaryAddress", "stationaryLocation", "statusBarInfo", "os", "version", "remark",
      "memberId", "nickname", "wifiSSID", "generation", "locationSource", "permanentInfoId")

  /**
   * One adapter per value type is shared by every property of that type; the four Long properties
   * all use this one. The third argument is the property name Moshi reports if the adapter cannot
   * be created, so it names only the first property that uses the adapter. Asking for the
   * primitive long type gives the adapter that reads plain JSON numbers.
   */
  private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
      emptySet(), "geoTime")

  /**
   * Shared by the eight Boolean properties, avatarUploaded through newUser.
   */
  private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
      emptySet(), "avatarUploaded")

  /**
   * Shared by the eighteen String properties. fromJson treats a null result from it as an error
   * for each of them, because none of those properties accepts null.
   */
  private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
      "userAvatar")

  /**
   * Shared by latitude and longitude.
   */
  private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType,
      emptySet(), "latitude")

  /**
   * Shared by the sixteen Int properties, from locationPermission through locationSource.
   */
  private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
      "locationPermission")

  /**
   * This is the only adapter typed as nullable, because hideSetting is the one property whose
   * explicit JSON null is accepted and stored.
   */
  private val nullableHideStatusSettingEntityAdapter:
      JsonAdapter<HideStatusSettingEntity?> = moshi.adapter(HideStatusSettingEntity::class.java,
      emptySet(), "hideSetting")

  /**
   * Shared by horizontalAccuracy, course and speed.
   */
  private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType,
      emptySet(), "horizontalAccuracy")

  /**
   * The type is non-null, but fromJson still checks this adapter's result and throws if
   * statusBarInfo comes back null.
   */
  private val statusBarInfoEntityAdapter: JsonAdapter<StatusBarInfoEntity> =
      moshi.adapter(StatusBarInfoEntity::class.java, emptySet(), "statusBarInfo")

  @Volatile
  private var constructorRef: Constructor<ProtectedUserListItem>? = null

  /**
   * 43 is the starting capacity of the StringBuilder, and it exactly matches the length of the
   * fixed label built here, so the builder never grows.
   */
  override fun toString(): String = buildString(43) {
      append("GeneratedJsonAdapter(").append("ProtectedUserListItem").append(')') }

  /**
   * Reads one JSON object in a single pass. Each known key is decoded, null-checked where the
   * property is non-null, and has its mask bit cleared; unknown keys are skipped. Key order in the
   * input does not matter, because matching goes by name. When the object ends, the two masks
   * decide whether to call the constructor directly or through reflection.
   */
  @Suppress("DEPRECATION")
  override fun fromJson(reader: JsonReader): ProtectedUserListItem {
    // Every local starts at zero, false or null. For a key the JSON leaves out, this value is what
    // newInstance receives, and the matching mask bit, still set, makes the constructor use the
    // class's own default value for that parameter instead.
    var geoTime: Long? = 0L
    var avatarUploaded: Boolean? = false
    var userAvatar: String? = null
    var latitude: Double? = 0.0
    var mobile: String? = null
    var inEmergency: Boolean? = false
    var hasUnreadMessage: Boolean? = false
    var userName: String? = null
    var userId: String? = null
    var showLocation: Boolean? = false
    var locationPermission: Int? = 0
    var androidLocationPermission: Int? = 0
    var longitude: Double? = 0.0
    var activity: Int? = 0
    var gpsType: Int? = 0
    var powerStatus: Int? = 0
    var powerLastUpateTime: Long? = 0L
    var remainPower: Int? = 0
    var leaveNowLocationEnabled: Boolean? = false
    var hideSetting: HideStatusSettingEntity? = null
    var updateLocation: Boolean? = false
    var device: Int? = 0
    var locationStatus: Int? = 0
    var horizontalAccuracy: Float? = 0.0F
    var noteworkType: Int? = 0
    var message: String? = null
    var online: Boolean? = false
    var course: Float? = 0.0F
    var status: Int? = 0
    var relationStatusType: Int? = 0
    var deviceModel: String? = null
    var chatId: String? = null
    var speed: Float? = 0.0F
    var messageUnreadNum: Int? = 0
    var emojiUnreadNum: Int? = 0
    var subscriptionType: Int? = 0
    var vipEndTime: String? = null
    var nextSubscriptionType: Int? = 0
    var newUser: Boolean? = false
    var topVipMessage: String? = null
    var stationaryStartTime: Long? = 0L
    var stationaryAddress: String? = null
    var stationaryLocation: String? = null
    // statusBarInfo starts as null even though the property is non-null; it only reaches the
    // direct constructor after the null check in its branch has passed.
    var statusBarInfo: StatusBarInfoEntity? = null
    var os: String? = null
    var version: String? = null
    var remark: String? = null
    var memberId: String? = null
    var nickname: String? = null
    var wifiSSID: String? = null
    var generation: String? = null
    var locationSource: Int? = 0
    var permanentInfoId: Long? = 0L
    // Both masks start with all 32 bits set, one bit per property, and a bit is cleared when that
    // property's key is read. mask0 covers options indices 0 to 31 and mask1 covers indices 32 to
    // 52. The upper 11 bits of mask1 belong to no property and stay set.
    var mask0 = -1
    var mask1 = -1
    // The next token must be the start of an object. Each hasNext check below stops at that
    // object's closing brace.
    reader.beginObject()
    while (reader.hasNext()) {
      // selectName returns the options index of the current key, or -1 if the key is not in the
      // table.
      when (reader.selectName(options)) {
        0 -> {
          // Every non-null property follows this pattern: read the value, reject an explicit JSON
          // null with the JsonDataException from Util.unexpectedNull (which names the property,
          // the JSON key and the reader path), then clear the property's bit. If a key appears
          // twice, the later value overwrites the earlier one, and clearing a bit that is already
          // clear changes nothing.
          geoTime = longAdapter.fromJson(reader)
          if (geoTime == null) {
            throw Util.unexpectedNull("geoTime", "geoTime", reader)
          }
          // geoTime is bit 0. For example, after reading only geoTime and latitude (index 3),
          // mask0 is -1 with bits 0 and 3 cleared, which is 0xFFFFFFF6.
          mask0 = mask0 and 0x00000001.inv()
        }
        1 -> {
          avatarUploaded = booleanAdapter.fromJson(reader)
          if (avatarUploaded == null) {
            throw Util.unexpectedNull("avatarUploaded", "avatarUploaded", reader)
          }
          mask0 = mask0 and 0x00000002.inv()
        }
        2 -> {
          userAvatar = stringAdapter.fromJson(reader)
          if (userAvatar == null) {
            throw Util.unexpectedNull("userAvatar", "userAvatar", reader)
          }
          mask0 = mask0 and 0x00000004.inv()
        }
        3 -> {
          latitude = doubleAdapter.fromJson(reader)
          if (latitude == null) {
            throw Util.unexpectedNull("latitude", "latitude", reader)
          }
          mask0 = mask0 and 0x00000008.inv()
        }
        4 -> {
          mobile = stringAdapter.fromJson(reader)
          if (mobile == null) {
            throw Util.unexpectedNull("mobile", "mobile", reader)
          }
          mask0 = mask0 and 0x00000010.inv()
        }
        5 -> {
          inEmergency = booleanAdapter.fromJson(reader)
          if (inEmergency == null) {
            throw Util.unexpectedNull("inEmergency", "inEmergency", reader)
          }
          mask0 = mask0 and 0x00000020.inv()
        }
        6 -> {
          hasUnreadMessage = booleanAdapter.fromJson(reader)
          if (hasUnreadMessage == null) {
            throw Util.unexpectedNull("hasUnreadMessage", "hasUnreadMessage", reader)
          }
          mask0 = mask0 and 0x00000040.inv()
        }
        7 -> {
          userName = stringAdapter.fromJson(reader)
          if (userName == null) {
            throw Util.unexpectedNull("userName", "userName", reader)
          }
          mask0 = mask0 and 0x00000080.inv()
        }
        8 -> {
          userId = stringAdapter.fromJson(reader)
          if (userId == null) {
            throw Util.unexpectedNull("userId", "userId", reader)
          }
          mask0 = mask0 and 0x00000100.inv()
        }
        9 -> {
          showLocation = booleanAdapter.fromJson(reader)
          if (showLocation == null) {
            throw Util.unexpectedNull("showLocation", "showLocation", reader)
          }
          mask0 = mask0 and 0x00000200.inv()
        }
        10 -> {
          locationPermission = intAdapter.fromJson(reader)
          if (locationPermission == null) {
            throw Util.unexpectedNull("locationPermission", "locationPermission", reader)
          }
          mask0 = mask0 and 0x00000400.inv()
        }
        11 -> {
          androidLocationPermission = intAdapter.fromJson(reader)
          if (androidLocationPermission == null) {
            throw Util.unexpectedNull("androidLocationPermission", "androidLocationPermission",
                reader)
          }
          mask0 = mask0 and 0x00000800.inv()
        }
        12 -> {
          longitude = doubleAdapter.fromJson(reader)
          if (longitude == null) {
            throw Util.unexpectedNull("longitude", "longitude", reader)
          }
          mask0 = mask0 and 0x00001000.inv()
        }
        13 -> {
          activity = intAdapter.fromJson(reader)
          if (activity == null) {
            throw Util.unexpectedNull("activity", "activity", reader)
          }
          mask0 = mask0 and 0x00002000.inv()
        }
        14 -> {
          gpsType = intAdapter.fromJson(reader)
          if (gpsType == null) {
            throw Util.unexpectedNull("gpsType", "gpsType", reader)
          }
          mask0 = mask0 and 0x00004000.inv()
        }
        15 -> {
          powerStatus = intAdapter.fromJson(reader)
          if (powerStatus == null) {
            throw Util.unexpectedNull("powerStatus", "powerStatus", reader)
          }
          mask0 = mask0 and 0x00008000.inv()
        }
        16 -> {
          powerLastUpateTime = longAdapter.fromJson(reader)
          if (powerLastUpateTime == null) {
            throw Util.unexpectedNull("powerLastUpateTime", "powerLastUpateTime", reader)
          }
          mask0 = mask0 and 0x00010000.inv()
        }
        17 -> {
          remainPower = intAdapter.fromJson(reader)
          if (remainPower == null) {
            throw Util.unexpectedNull("remainPower", "remainPower", reader)
          }
          mask0 = mask0 and 0x00020000.inv()
        }
        18 -> {
          leaveNowLocationEnabled = booleanAdapter.fromJson(reader)
          if (leaveNowLocationEnabled == null) {
            throw Util.unexpectedNull("leaveNowLocationEnabled", "leaveNowLocationEnabled", reader)
          }
          mask0 = mask0 and 0x00040000.inv()
        }
        19 -> {
          // There is no null check here, so an explicit JSON null is kept. The bit is still
          // cleared, which means that null is passed to the constructor instead of the class
          // default.
          hideSetting = nullableHideStatusSettingEntityAdapter.fromJson(reader)
          mask0 = mask0 and 0x00080000.inv()
        }
        20 -> {
          updateLocation = booleanAdapter.fromJson(reader)
          if (updateLocation == null) {
            throw Util.unexpectedNull("updateLocation", "updateLocation", reader)
          }
          mask0 = mask0 and 0x00100000.inv()
        }
        21 -> {
          device = intAdapter.fromJson(reader)
          if (device == null) {
            throw Util.unexpectedNull("device", "device", reader)
          }
          mask0 = mask0 and 0x00200000.inv()
        }
        22 -> {
          locationStatus = intAdapter.fromJson(reader)
          if (locationStatus == null) {
            throw Util.unexpectedNull("locationStatus", "locationStatus", reader)
          }
          mask0 = mask0 and 0x00400000.inv()
        }
        23 -> {
          horizontalAccuracy = floatAdapter.fromJson(reader)
          if (horizontalAccuracy == null) {
            throw Util.unexpectedNull("horizontalAccuracy", "horizontalAccuracy", reader)
          }
          mask0 = mask0 and 0x00800000.inv()
        }
        24 -> {
          noteworkType = intAdapter.fromJson(reader)
          if (noteworkType == null) {
            throw Util.unexpectedNull("noteworkType", "noteworkType", reader)
          }
          mask0 = mask0 and 0x01000000.inv()
        }
        25 -> {
          message = stringAdapter.fromJson(reader)
          if (message == null) {
            throw Util.unexpectedNull("message", "message", reader)
          }
          mask0 = mask0 and 0x02000000.inv()
        }
        26 -> {
          online = booleanAdapter.fromJson(reader)
          if (online == null) {
            throw Util.unexpectedNull("online", "online", reader)
          }
          mask0 = mask0 and 0x04000000.inv()
        }
        27 -> {
          course = floatAdapter.fromJson(reader)
          if (course == null) {
            throw Util.unexpectedNull("course", "course", reader)
          }
          mask0 = mask0 and 0x08000000.inv()
        }
        28 -> {
          status = intAdapter.fromJson(reader)
          if (status == null) {
            throw Util.unexpectedNull("status", "status", reader)
          }
          mask0 = mask0 and 0x10000000.inv()
        }
        29 -> {
          relationStatusType = intAdapter.fromJson(reader)
          if (relationStatusType == null) {
            throw Util.unexpectedNull("relationStatusType", "relationStatusType", reader)
          }
          mask0 = mask0 and 0x20000000.inv()
        }
        30 -> {
          deviceModel = stringAdapter.fromJson(reader)
          if (deviceModel == null) {
            throw Util.unexpectedNull("deviceModel", "deviceModel", reader)
          }
          mask0 = mask0 and 0x40000000.inv()
        }
        31 -> {
          chatId = stringAdapter.fromJson(reader)
          if (chatId == null) {
            throw Util.unexpectedNull("chatId", "chatId", reader)
          }
          // The literal 0x80000000 is larger than Int.MAX_VALUE, so Kotlin types it as Long.
          // toInt() turns it into Int.MIN_VALUE, the sign bit, and inv() then gives 0x7FFFFFFF,
          // which clears bit 31 for chatId.
          mask0 = mask0 and 0x80000000.toInt().inv()
        }
        32 -> {
          speed = floatAdapter.fromJson(reader)
          if (speed == null) {
            throw Util.unexpectedNull("speed", "speed", reader)
          }
          // From index 32 onward, bits go into mask1 at position index minus 32, so speed (index
          // 32) is bit 0 and messageUnreadNum (index 33) is bit 1.
          mask1 = mask1 and 0x00000001.inv()
        }
        33 -> {
          messageUnreadNum = intAdapter.fromJson(reader)
          if (messageUnreadNum == null) {
            throw Util.unexpectedNull("messageUnreadNum", "messageUnreadNum", reader)
          }
          mask1 = mask1 and 0x00000002.inv()
        }
        34 -> {
          emojiUnreadNum = intAdapter.fromJson(reader)
          if (emojiUnreadNum == null) {
            throw Util.unexpectedNull("emojiUnreadNum", "emojiUnreadNum", reader)
          }
          mask1 = mask1 and 0x00000004.inv()
        }
        35 -> {
          subscriptionType = intAdapter.fromJson(reader)
          if (subscriptionType == null) {
            throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
          }
          mask1 = mask1 and 0x00000008.inv()
        }
        36 -> {
          vipEndTime = stringAdapter.fromJson(reader)
          if (vipEndTime == null) {
            throw Util.unexpectedNull("vipEndTime", "vipEndTime", reader)
          }
          mask1 = mask1 and 0x00000010.inv()
        }
        37 -> {
          nextSubscriptionType = intAdapter.fromJson(reader)
          if (nextSubscriptionType == null) {
            throw Util.unexpectedNull("nextSubscriptionType", "nextSubscriptionType", reader)
          }
          mask1 = mask1 and 0x00000020.inv()
        }
        38 -> {
          newUser = booleanAdapter.fromJson(reader)
          if (newUser == null) {
            throw Util.unexpectedNull("newUser", "newUser", reader)
          }
          mask1 = mask1 and 0x00000040.inv()
        }
        39 -> {
          topVipMessage = stringAdapter.fromJson(reader)
          if (topVipMessage == null) {
            throw Util.unexpectedNull("topVipMessage", "topVipMessage", reader)
          }
          mask1 = mask1 and 0x00000080.inv()
        }
        40 -> {
          stationaryStartTime = longAdapter.fromJson(reader)
          if (stationaryStartTime == null) {
            throw Util.unexpectedNull("stationaryStartTime", "stationaryStartTime", reader)
          }
          mask1 = mask1 and 0x00000100.inv()
        }
        41 -> {
          stationaryAddress = stringAdapter.fromJson(reader)
          if (stationaryAddress == null) {
            throw Util.unexpectedNull("stationaryAddress", "stationaryAddress", reader)
          }
          mask1 = mask1 and 0x00000200.inv()
        }
        42 -> {
          stationaryLocation = stringAdapter.fromJson(reader)
          if (stationaryLocation == null) {
            throw Util.unexpectedNull("stationaryLocation", "stationaryLocation", reader)
          }
          mask1 = mask1 and 0x00000400.inv()
        }
        43 -> {
          statusBarInfo = statusBarInfoEntityAdapter.fromJson(reader)
          // Even though the field adapter is typed non-null, an explicit JSON null for
          // statusBarInfo is rejected here rather than passed on.
          if (statusBarInfo == null) {
            throw Util.unexpectedNull("statusBarInfo", "statusBarInfo", reader)
          }
          mask1 = mask1 and 0x00000800.inv()
        }
        44 -> {
          os = stringAdapter.fromJson(reader)
          if (os == null) {
            throw Util.unexpectedNull("os", "os", reader)
          }
          mask1 = mask1 and 0x00001000.inv()
        }
        45 -> {
          version = stringAdapter.fromJson(reader)
          if (version == null) {
            throw Util.unexpectedNull("version", "version", reader)
          }
          mask1 = mask1 and 0x00002000.inv()
        }
        46 -> {
          remark = stringAdapter.fromJson(reader)
          if (remark == null) {
            throw Util.unexpectedNull("remark", "remark", reader)
          }
          mask1 = mask1 and 0x00004000.inv()
        }
        47 -> {
          memberId = stringAdapter.fromJson(reader)
          if (memberId == null) {
            throw Util.unexpectedNull("memberId", "memberId", reader)
          }
          mask1 = mask1 and 0x00008000.inv()
        }
        48 -> {
          nickname = stringAdapter.fromJson(reader)
          if (nickname == null) {
            throw Util.unexpectedNull("nickname", "nickname", reader)
          }
          mask1 = mask1 and 0x00010000.inv()
        }
        49 -> {
          wifiSSID = stringAdapter.fromJson(reader)
          if (wifiSSID == null) {
            throw Util.unexpectedNull("wifiSSID", "wifiSSID", reader)
          }
          mask1 = mask1 and 0x00020000.inv()
        }
        50 -> {
          generation = stringAdapter.fromJson(reader)
          if (generation == null) {
            throw Util.unexpectedNull("generation", "generation", reader)
          }
          mask1 = mask1 and 0x00040000.inv()
        }
        51 -> {
          locationSource = intAdapter.fromJson(reader)
          if (locationSource == null) {
            throw Util.unexpectedNull("locationSource", "locationSource", reader)
          }
          mask1 = mask1 and 0x00080000.inv()
        }
        52 -> {
          permanentInfoId = longAdapter.fromJson(reader)
          if (permanentInfoId == null) {
            throw Util.unexpectedNull("permanentInfoId", "permanentInfoId", reader)
          }
          // permanentInfoId, index 52, is bit 20 of mask1 and the highest bit in use. When bits 0
          // through 20 are all cleared, mask1 equals 0xFFE00000.
          mask1 = mask1 and 0x00100000.inv()
        }
        -1 -> {
          // Unknown name, skip it.
          reader.skipName()
          // skipName drops only the key. The value must also be consumed so that the next hasNext
          // and selectName calls start at the following key.
          reader.skipValue()
        }
      }
    }
    // Consumes the closing brace. It runs before any object is built, so the reader ends up
    // positioned after this object on either path.
    reader.endObject()
    // The direct path is taken only when all 53 bits have been cleared: mask0 is zero and mask1
    // has only its 11 unused high bits set. For example, a payload missing only remark (index 46,
    // bit 14 of mask1) ends with mask1 equal to 0xFFE04000 and takes the reflective branch. An
    // empty JSON object leaves both masks at -1.
    if (mask0 == 0 && mask1 == 0xffe00000.toInt()) {
      // The !! assertions pass because on this path each non-null local was assigned and
      // null-checked when its key was read. hideSetting alone is passed as it is, null included.
      @Suppress("UNCHECKED_CAST")
      return ProtectedUserListItem(
        geoTime = geoTime!!,
        avatarUploaded = avatarUploaded!!,
        userAvatar = userAvatar!!,
        latitude = latitude!!,
        mobile = mobile!!,
        inEmergency = inEmergency!!,
        hasUnreadMessage = hasUnreadMessage!!,
        userName = userName!!,
        userId = userId!!,
        showLocation = showLocation!!,
        locationPermission = locationPermission!!,
        androidLocationPermission = androidLocationPermission!!,
        longitude = longitude!!,
        activity = activity!!,
        gpsType = gpsType!!,
        powerStatus = powerStatus!!,
        powerLastUpateTime = powerLastUpateTime!!,
        remainPower = remainPower!!,
        leaveNowLocationEnabled = leaveNowLocationEnabled!!,
        hideSetting = hideSetting,
        updateLocation = updateLocation!!,
        device = device!!,
        locationStatus = locationStatus!!,
        horizontalAccuracy = horizontalAccuracy!!,
        noteworkType = noteworkType!!,
        message = message!!,
        online = online!!,
        course = course!!,
        status = status!!,
        relationStatusType = relationStatusType!!,
        deviceModel = deviceModel!!,
        chatId = chatId!!,
        speed = speed!!,
        messageUnreadNum = messageUnreadNum!!,
        emojiUnreadNum = emojiUnreadNum!!,
        subscriptionType = subscriptionType!!,
        vipEndTime = vipEndTime!!,
        nextSubscriptionType = nextSubscriptionType!!,
        newUser = newUser!!,
        topVipMessage = topVipMessage!!,
        stationaryStartTime = stationaryStartTime!!,
        stationaryAddress = stationaryAddress!!,
        stationaryLocation = stationaryLocation!!,
        statusBarInfo = statusBarInfo!!,
        os = os!!,
        version = version!!,
        remark = remark!!,
        memberId = memberId!!,
        nickname = nickname!!,
        wifiSSID = wifiSSID!!,
        generation = generation!!,
        locationSource = locationSource!!,
        permanentInfoId = permanentInfoId!!
      )
    } else {
      // This is the path for partial input. The type list is the 53 constructor parameter types in
      // declaration order, followed by two Int masks and Util.DEFAULT_CONSTRUCTOR_MARKER, which is
      // the shape of Kotlin's constructor for classes with default parameter values. A set bit at
      // position i tells that constructor to compute the default for parameter i. If the class's
      // parameters are added, removed or reordered, this list, the newInstance arguments and the
      // bit layout must all change together; otherwise getDeclaredConstructor throws
      // NoSuchMethodException.
      val localConstructor: Constructor<ProtectedUserListItem> = this.constructorRef ?:
          ProtectedUserListItem::class.java.getDeclaredConstructor(
          Long::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          Double::class.javaPrimitiveType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Double::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          HideStatusSettingEntity::class.java,
          Boolean::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          Boolean::class.javaPrimitiveType,
          Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          Float::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          String::class.java,
          Int::class.javaPrimitiveType,
          Boolean::class.javaPrimitiveType,
          String::class.java,
          Long::class.javaPrimitiveType,
          String::class.java,
          String::class.java,
          StatusBarInfoEntity::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          String::class.java,
          Int::class.javaPrimitiveType,
          Long::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Int::class.javaPrimitiveType,
          Util.DEFAULT_CONSTRUCTOR_MARKER).also {
        // Stores the constructor so that later partial reads skip the lookup. The elvis above
        // reuses it when it is already set.
        this.constructorRef = it
      }
      // Arguments must line up one-to-one with the type list above. Primitive locals are boxed,
      // and reflection unboxes them; each of them holds either its initial non-null value or a
      // value that passed its null check. The two masks say which parameters get their defaults,
      // and the trailing null fills the marker parameter. Any exception the constructor throws
      // arrives wrapped in InvocationTargetException.
      return localConstructor.newInstance(
          geoTime,
          avatarUploaded,
          userAvatar,
          latitude,
          mobile,
          inEmergency,
          hasUnreadMessage,
          userName,
          userId,
          showLocation,
          locationPermission,
          androidLocationPermission,
          longitude,
          activity,
          gpsType,
          powerStatus,
          powerLastUpateTime,
          remainPower,
          leaveNowLocationEnabled,
          hideSetting,
          updateLocation,
          device,
          locationStatus,
          horizontalAccuracy,
          noteworkType,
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
          stationaryLocation,
          statusBarInfo,
          os,
          version,
          remark,
          memberId,
          nickname,
          wifiSSID,
          generation,
          locationSource,
          permanentInfoId,
          mask0,
          mask1,
          null
      )
    }
  }

  /**
   * Writes one JSON object containing all 53 keys in the same order as the options table, each
   * value going through the shared adapter of its type. No property is left out based on its
   * value.
   */
  override fun toJson(writer: JsonWriter, value: ProtectedUserListItem?) {
    // Only a non-null item can be written. Callers that need to write null must wrap this adapter
    // with nullSafe(), which handles null before this method is reached.
    if (value == null) {
      throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
    }
    // Every name call below must be followed by exactly one value write, or the writer's object
    // state goes out of step.
    writer.beginObject()
    writer.name("geoTime")
    longAdapter.toJson(writer, value.geoTime)

    writer.name("avatarUploaded")
    booleanAdapter.toJson(writer, value.avatarUploaded)

    writer.name("userAvatar")
    stringAdapter.toJson(writer, value.userAvatar)

    writer.name("latitude")
    doubleAdapter.toJson(writer, value.latitude)

    writer.name("mobile")
    stringAdapter.toJson(writer, value.mobile)

    writer.name("inEmergency")
    booleanAdapter.toJson(writer, value.inEmergency)

    writer.name("hasUnreadMessage")
    booleanAdapter.toJson(writer, value.hasUnreadMessage)

    writer.name("userName")
    stringAdapter.toJson(writer, value.userName)

    writer.name("userId")
    stringAdapter.toJson(writer, value.userId)

    writer.name("showLocation")
    booleanAdapter.toJson(writer, value.showLocation)

    writer.name("locationPermission")
    intAdapter.toJson(writer, value.locationPermission)

    writer.name("androidLocationPermission")
    intAdapter.toJson(writer, value.androidLocationPermission)

    writer.name("longitude")
    doubleAdapter.toJson(writer, value.longitude)

    writer.name("activity")
    intAdapter.toJson(writer, value.activity)

    writer.name("gpsType")
    intAdapter.toJson(writer, value.gpsType)

    writer.name("powerStatus")
    intAdapter.toJson(writer, value.powerStatus)

    writer.name("powerLastUpateTime")
    longAdapter.toJson(writer, value.powerLastUpateTime)

    writer.name("remainPower")
    intAdapter.toJson(writer, value.remainPower)

    writer.name("leaveNowLocationEnabled")
    booleanAdapter.toJson(writer, value.leaveNowLocationEnabled)

    writer.name("hideSetting")
    // hideSetting may be null here, and its adapter is the nullable one, so a null value is passed
    // straight to it.
    nullableHideStatusSettingEntityAdapter.toJson(writer, value.hideSetting)

    writer.name("updateLocation")
    booleanAdapter.toJson(writer, value.updateLocation)

    writer.name("device")
    intAdapter.toJson(writer, value.device)

    writer.name("locationStatus")
    intAdapter.toJson(writer, value.locationStatus)

    writer.name("horizontalAccuracy")
    floatAdapter.toJson(writer, value.horizontalAccuracy)

    writer.name("noteworkType")
    intAdapter.toJson(writer, value.noteworkType)

    writer.name("message")
    stringAdapter.toJson(writer, value.message)

    writer.name("online")
    booleanAdapter.toJson(writer, value.online)

    writer.name("course")
    floatAdapter.toJson(writer, value.course)

    writer.name("status")
    intAdapter.toJson(writer, value.status)

    writer.name("relationStatusType")
    intAdapter.toJson(writer, value.relationStatusType)

    writer.name("deviceModel")
    stringAdapter.toJson(writer, value.deviceModel)

    writer.name("chatId")
    stringAdapter.toJson(writer, value.chatId)

    writer.name("speed")
    floatAdapter.toJson(writer, value.speed)

    writer.name("messageUnreadNum")
    intAdapter.toJson(writer, value.messageUnreadNum)

    writer.name("emojiUnreadNum")
    intAdapter.toJson(writer, value.emojiUnreadNum)

    writer.name("subscriptionType")
    intAdapter.toJson(writer, value.subscriptionType)

    writer.name("vipEndTime")
    stringAdapter.toJson(writer, value.vipEndTime)

    writer.name("nextSubscriptionType")
    intAdapter.toJson(writer, value.nextSubscriptionType)

    writer.name("newUser")
    booleanAdapter.toJson(writer, value.newUser)

    writer.name("topVipMessage")
    stringAdapter.toJson(writer, value.topVipMessage)

    writer.name("stationaryStartTime")
    longAdapter.toJson(writer, value.stationaryStartTime)

    writer.name("stationaryAddress")
    stringAdapter.toJson(writer, value.stationaryAddress)

    writer.name("stationaryLocation")
    stringAdapter.toJson(writer, value.stationaryLocation)

    writer.name("statusBarInfo")
    // statusBarInfo is declared non-null, so its adapter always receives an object here.
    statusBarInfoEntityAdapter.toJson(writer, value.statusBarInfo)

    writer.name("os")
    stringAdapter.toJson(writer, value.os)

    writer.name("version")
    stringAdapter.toJson(writer, value.version)

    writer.name("remark")
    stringAdapter.toJson(writer, value.remark)

    writer.name("memberId")
    stringAdapter.toJson(writer, value.memberId)

    writer.name("nickname")
    stringAdapter.toJson(writer, value.nickname)

    writer.name("wifiSSID")
    stringAdapter.toJson(writer, value.wifiSSID)

    writer.name("generation")
    stringAdapter.toJson(writer, value.generation)

    writer.name("locationSource")
    intAdapter.toJson(writer, value.locationSource)

    writer.name("permanentInfoId")
    longAdapter.toJson(writer, value.permanentInfoId)

    // Closes the object opened by beginObject; each name above has received exactly one value by
    // this point.
    writer.endObject()
  }
}
