/*
 * Converts UserInfo to and from JSON objects with Moshi, delegating each value to an adapter for
 * its type. Reading walks the object key by key: selectName maps each key to a position in the
 * option table, unknown keys are skipped, and a JSON null is rejected for every known key except
 * hideSetting. The first 25 keys feed the UserInfo constructor, and the bitmask mask0 records
 * which of them were seen so that missing ones take the constructor's own defaults through a
 * constructor looked up once and cached in constructorRef. The other keys are assigned to
 * properties after construction and keep their current values when absent. Writing emits every key
 * in table order.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.internal.Util
import com.squareup.moshi.internal.Util.unexpectedNull
import java.lang.reflect.Constructor

/**
 * Takes a Moshi instance only to resolve the delegate adapters once at construction; the adapter
 * keeps no per-call state apart from the cached constructor.
 */
class UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfo>() {

    /**
     * The position of each name here is the index selectName returns, so it fixes both the when
     * branch and, for the first 25 names, the mask bit that name clears. Reordering or inserting a
     * name shifts every later index, and the branches and masks must then change with it. Names
     * are matched exactly as written.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatarUploaded",
        "userAvatar", "mobile", "vipType", "inEmergency", "hasUnreadMessage", "userName", "type",
        "userId", "nextSubscriptionType", "vipEndTime", "subscriptionType", "newUser",
        "locationPermission", "androidLocationPermission", "remainPower", "powerStatus",
        "powerLastUpateTime", "topVipMessage", "stationaryStartTime", "wxNickname",
        "canReceiveTrialVip", "registerTime", "vipMessage", "userVipInfoResponseList", "geoTime",
        "latitude", "longitude", "leaveNowLocationEnabled", "hideSetting", "updateLocation",
        "device", "locationStatus", "horizontalAccuracy", "noteworkType", "course", "status",
        "deviceModel", "speed", "messageUnreadNum", "emojiUnreadNum", "statusBarInfo", "os",
        "wifiSSID", "generation", "locationSource", "permanentInfoId")

    /**
     * Shared by every Boolean key; the trailing name is only the property Moshi reports if the
     * adapter lookup fails.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType!!, emptySet(), "avatarUploaded")

    /**
     * One instance serves every String key, both when reading and when writing.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(), "userAvatar")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType!!, emptySet(), "vipType")

    /**
     * Used for every Long key, in both the constructor part and the property part.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType!!, emptySet(), "powerLastUpateTime")

    /**
     * Built from a parameterized List<VipInfo> type so that elements are decoded with Moshi's
     * VipInfo adapter.
     */
    private val listOfVipInfoAdapter: JsonAdapter<List<VipInfo>> = moshi.adapter(Types.newParameterizedType(List::class.java, VipInfo::class.java), emptySet(), "userVipInfoResponseList")

    private val doubleAdapter: JsonAdapter<Double> = moshi.adapter(Double::class.javaPrimitiveType!!, emptySet(), "latitude")

    /**
     * Typed as nullable because hideSetting is the only key whose JSON null is accepted rather
     * than rejected.
     */
    private val nullableHideStatusSettingEntityAdapter: JsonAdapter<HideStatusSettingEntity?> = moshi.adapter(HideStatusSettingEntity::class.java, emptySet(), "hideSetting")

    private val floatAdapter: JsonAdapter<Float> = moshi.adapter(Float::class.javaPrimitiveType!!, emptySet(), "horizontalAccuracy")

    private val statusBarInfoEntityAdapter: JsonAdapter<StatusBarInfoEntity> = moshi.adapter(StatusBarInfoEntity::class.java, emptySet(), "statusBarInfo")

    /**
     * Filled lazily by the first read that lacks at least one constructor key, then reused.
     * Volatile makes a constructor cached by one thread visible to others. Two threads missing it
     * at once may each look it up, and the later write simply replaces an equivalent constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    /**
     * Returns a fixed label naming UserInfo; the capacity of 30 only pre-sizes the builder.
     */
    override fun toString(): String = buildString(30) {
            append("GeneratedJsonAdapter(").append("UserInfo").append(')')
        }

    /**
     * Expects the reader to be at the start of an object and returns a UserInfo, never null. A
     * JSON null under any known key other than hideSetting throws JsonDataException via
     * unexpectedNull. Type mismatches surface from the delegate adapters.
     */
    override fun fromJson(reader: JsonReader): UserInfo? {
        reader.beginObject()
        // Starts with all 32 bits set. Reading constructor key i clears bit i, so a set bit later
        // means "not present, use the default".
        var mask0 = -1
        // Primitive constructor inputs start at zero values, never null, so the reflective call
        // can unbox them even when the key was missing. In that case the constructor ignores the
        // value because its bit is still set. String and list inputs may stay null for the same
        // reason.
        var avatarUploaded: Boolean? = false
        var userAvatar: String? = null
        var mobile: String? = null
        var vipType: Int? = 0
        var inEmergency: Boolean? = false
        var hasUnreadMessage: Boolean? = false
        var userName: String? = null
        var type: Int? = 0
        var userId: String? = null
        var nextSubscriptionType: Int? = 0
        var vipEndTime: String? = null
        var subscriptionType: Int? = 0
        var newUser: Boolean? = false
        var locationPermission: Int? = 0
        var androidLocationPermission: Int? = 0
        var remainPower: Int? = 0
        var powerStatus: Int? = 0
        var powerLastUpateTime: Long? = 0L
        var topVipMessage: String? = null
        var stationaryStartTime: Long? = 0L
        var wxNickname: String? = null
        var canReceiveTrialVip: Boolean? = false
        var registerTime: Long? = 0L
        var vipMessage: String? = null
        var userVipInfoResponseList: List<VipInfo>? = null

        // These stay null unless their key is read. Since null JSON is rejected for them, null
        // later means "key absent". hideSetting is the exception and uses its own flag.
        var geoTime: Long? = null
        var latitude: Double? = null
        var longitude: Double? = null
        var leaveNowLocationEnabled: Boolean? = null
        // Records that the hideSetting key appeared at all, because a null hideSetting cannot tell
        // "absent" from an explicit JSON null.
        var hideSettingSet = false
        var hideSetting: HideStatusSettingEntity? = null
        var updateLocation: Boolean? = null
        var device: Int? = null
        var locationStatus: Int? = null
        var horizontalAccuracy: Float? = null
        var noteworkType: Int? = null
        var course: Float? = null
        var status: Int? = null
        var deviceModel: String? = null
        var speed: Float? = null
        var messageUnreadNum: Int? = null
        var emojiUnreadNum: Int? = null
        var statusBarInfo: StatusBarInfoEntity? = null
        var os: String? = null
        var wifiSSID: String? = null
        var generation: String? = null
        var locationSource: Int? = null
        var permanentInfoId: Long? = null
        // A key that appears twice is decoded twice, and the later value wins. For a constructor
        // key, its bit is already clear and stays clear.
        while (reader.hasNext()) {
            // Returns the key's index in options, or -1 if the key is not there.
            when (reader.selectName(options)) {
                0 -> {
                    // The value must be consumed before the mask changes. A JSON null throws here,
                    // so it never reaches a non-null constructor parameter.
                    avatarUploaded = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("avatarUploaded", "avatarUploaded", reader)

                    // 0xfffffffe is every bit except bit 0. Each later branch clears only its own
                    // bit the same way; for example, branch 3 uses 0xfffffff7, which is everything
                    // but 8.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    userAvatar = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userAvatar", "userAvatar", reader)

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    mobile = stringAdapter.fromJson(reader) ?: throw unexpectedNull("mobile", "mobile", reader)

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    vipType = intAdapter.fromJson(reader) ?: throw unexpectedNull("vipType", "vipType", reader)

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    inEmergency = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("inEmergency", "inEmergency", reader)

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    hasUnreadMessage = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("hasUnreadMessage", "hasUnreadMessage", reader)

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    userName = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userName", "userName", reader)

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    type = intAdapter.fromJson(reader) ?: throw unexpectedNull("type", "type", reader)

                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw unexpectedNull("userId", "userId", reader)

                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    nextSubscriptionType = intAdapter.fromJson(reader) ?: throw unexpectedNull("nextSubscriptionType", "nextSubscriptionType", reader)

                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    vipEndTime = stringAdapter.fromJson(reader) ?: throw unexpectedNull("vipEndTime", "vipEndTime", reader)

                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    subscriptionType = intAdapter.fromJson(reader) ?: throw unexpectedNull("subscriptionType", "subscriptionType", reader)

                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    newUser = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("newUser", "newUser", reader)

                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    locationPermission = intAdapter.fromJson(reader) ?: throw unexpectedNull("locationPermission", "locationPermission", reader)

                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    androidLocationPermission = intAdapter.fromJson(reader) ?: throw unexpectedNull("androidLocationPermission", "androidLocationPermission", reader)

                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    remainPower = intAdapter.fromJson(reader) ?: throw unexpectedNull("remainPower", "remainPower", reader)

                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    powerStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull("powerStatus", "powerStatus", reader)

                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    powerLastUpateTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("powerLastUpateTime", "powerLastUpateTime", reader)

                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    topVipMessage = stringAdapter.fromJson(reader) ?: throw unexpectedNull("topVipMessage", "topVipMessage", reader)

                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    stationaryStartTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("stationaryStartTime", "stationaryStartTime", reader)

                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
                20 -> {
                    wxNickname = stringAdapter.fromJson(reader) ?: throw unexpectedNull("wxNickname", "wxNickname", reader)

                    mask0 = mask0 and 0xffefffff.toInt()
                }
                21 -> {
                    canReceiveTrialVip = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("canReceiveTrialVip", "canReceiveTrialVip", reader)

                    mask0 = mask0 and 0xffdfffff.toInt()
                }
                22 -> {
                    registerTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("registerTime", "registerTime", reader)

                    mask0 = mask0 and 0xffbfffff.toInt()
                }
                23 -> {
                    vipMessage = stringAdapter.fromJson(reader) ?: throw unexpectedNull("vipMessage", "vipMessage", reader)

                    mask0 = mask0 and 0xff7fffff.toInt()
                }
                24 -> {
                    userVipInfoResponseList = listOfVipInfoAdapter.fromJson(reader) ?: throw unexpectedNull("userVipInfoResponseList", "userVipInfoResponseList", reader)

                    // Bit 24 is the last constructor bit. Once branches 0 through 24 have all run,
                    // mask0 equals 0xfe000000, with only the untouched bits 25 to 31 still set.
                    mask0 = mask0 and 0xfeffffff.toInt()
                }

                // From here on no mask bit changes. These keys set properties after construction,
                // not constructor arguments.
                25 -> {
                    geoTime = longAdapter.fromJson(reader) ?: throw unexpectedNull("geoTime", "geoTime", reader)
                }

                26 -> {
                    latitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("latitude", "latitude", reader)
                }

                27 -> {
                    longitude = doubleAdapter.fromJson(reader) ?: throw unexpectedNull("longitude", "longitude", reader)
                }

                28 -> {
                    leaveNowLocationEnabled = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("leaveNowLocationEnabled", "leaveNowLocationEnabled", reader)
                }

                29 -> {
                    // No null check here. The nullable adapter returns null for a JSON null, and
                    // that null is later stored as the property value.
                    hideSetting = nullableHideStatusSettingEntityAdapter.fromJson(reader)
                    hideSettingSet = true
                }

                30 -> {
                    updateLocation = booleanAdapter.fromJson(reader) ?: throw unexpectedNull("updateLocation", "updateLocation", reader)
                }

                31 -> {
                    device = intAdapter.fromJson(reader) ?: throw unexpectedNull("device", "device", reader)
                }

                32 -> {
                    locationStatus = intAdapter.fromJson(reader) ?: throw unexpectedNull("locationStatus", "locationStatus", reader)
                }
                33 -> {
                    horizontalAccuracy = floatAdapter.fromJson(reader) ?: throw unexpectedNull("horizontalAccuracy", "horizontalAccuracy", reader)
                }
                34 -> {
                    noteworkType = intAdapter.fromJson(reader) ?: throw unexpectedNull("noteworkType", "noteworkType", reader)
                }
                35 -> {
                    course = floatAdapter.fromJson(reader) ?: throw unexpectedNull("course", "course", reader)
                }
                36 -> {
                    status = intAdapter.fromJson(reader) ?: throw unexpectedNull("status", "status", reader)
                }
                37 -> {
                    deviceModel = stringAdapter.fromJson(reader) ?: throw unexpectedNull("deviceModel", "deviceModel", reader)
                }
                38 -> {
                    speed = floatAdapter.fromJson(reader) ?: throw unexpectedNull("speed", "speed", reader)
                }
                39 -> {
                    messageUnreadNum = intAdapter.fromJson(reader) ?: throw unexpectedNull("messageUnreadNum", "messageUnreadNum", reader)
                }
                40 -> {
                    emojiUnreadNum = intAdapter.fromJson(reader) ?: throw unexpectedNull("emojiUnreadNum", "emojiUnreadNum", reader)
                }
                41 -> {
                    statusBarInfo = statusBarInfoEntityAdapter.fromJson(reader) ?: throw unexpectedNull("statusBarInfo", "statusBarInfo", reader)
                }
                42 -> {
                    os = stringAdapter.fromJson(reader) ?: throw unexpectedNull("os", "os", reader)
                }
                43 -> {
                    wifiSSID = stringAdapter.fromJson(reader) ?: throw unexpectedNull("wifiSSID", "wifiSSID", reader)
                }
                44 -> {
                    generation = stringAdapter.fromJson(reader) ?: throw unexpectedNull("generation", "generation", reader)
                }
                45 -> {
                    locationSource = intAdapter.fromJson(reader) ?: throw unexpectedNull("locationSource", "locationSource", reader)
                }
                46 -> {
                    permanentInfoId = longAdapter.fromJson(reader) ?: throw unexpectedNull("permanentInfoId", "permanentInfoId", reader)
                }
                -1 -> {
                    // A -1 from selectName leaves the unmatched name unread, so the name must be
                    // skipped before its value. Unknown keys, including nested objects or arrays,
                    // are discarded whole.
                    reader.skipName()
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace; the reader fails here if the object is not properly closed.
        reader.endObject()
        val localResult: UserInfo
        // Equality holds only if all 25 constructor keys were read. For example, JSON holding only
        // vipType and userId leaves mask0 at 0xfffffef7, which sends control to the
        // default-argument path.
        if (mask0 == 0xfe000000.toInt()) {
            // Every !! here holds, because reaching this branch means each of the 25 locals was
            // assigned a non-null value by its branch.
            localResult = UserInfo(
                avatarUploaded = avatarUploaded!!,
                userAvatar = userAvatar!!,
                mobile = mobile!!,
                vipType = vipType!!,
                inEmergency = inEmergency!!,
                hasUnreadMessage = hasUnreadMessage!!,
                userName = userName!!,
                type = type!!,
                userId = userId!!,
                nextSubscriptionType = nextSubscriptionType!!,
                vipEndTime = vipEndTime!!,
                subscriptionType = subscriptionType!!,
                newUser = newUser!!,
                locationPermission = locationPermission!!,
                androidLocationPermission = androidLocationPermission!!,
                remainPower = remainPower!!,
                powerStatus = powerStatus!!,
                powerLastUpateTime = powerLastUpateTime!!,
                topVipMessage = topVipMessage!!,
                stationaryStartTime = stationaryStartTime!!,
                wxNickname = wxNickname!!,
                canReceiveTrialVip = canReceiveTrialVip!!,
                registerTime = registerTime!!,
                vipMessage = vipMessage!!,
                userVipInfoResponseList = userVipInfoResponseList!!
            )
        } else {
            // Looks up the Kotlin default-argument constructor: the 25 parameter types in
            // declaration order, then an Int for the mask, then the marker type.
            // getDeclaredConstructor throws NoSuchMethodException if this list does not match
            // UserInfo exactly, so any change to the constructor's parameters must be mirrored
            // here and in the call below.
            val localConstructor: Constructor<UserInfo> = this.constructorRef ?: UserInfo::class.java.getDeclaredConstructor(
                Boolean::class.javaPrimitiveType!!, String::class.java, String::class.java,
                Int::class.javaPrimitiveType!!, Boolean::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                String::class.java, Int::class.javaPrimitiveType!!, String::class.java,
                Int::class.javaPrimitiveType!!, String::class.java, Int::class.javaPrimitiveType!!,
                Boolean::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!,
                Int::class.javaPrimitiveType!!, Int::class.javaPrimitiveType!!,
                Long::class.javaPrimitiveType!!, String::class.java, Long::class.javaPrimitiveType!!,
                String::class.java, Boolean::class.javaPrimitiveType!!, Long::class.javaPrimitiveType!!,
                String::class.java, List::class.java, Int::class.javaPrimitiveType!!, Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // Arguments follow the parameter order above, then mask0 and a null marker. In the
            // vipType and userId example, bits 3 and 8 are clear, so only those two passed values
            // are used and every other parameter takes its declared default.
            localResult = localConstructor.newInstance(
                avatarUploaded,
                userAvatar,
                mobile,
                vipType,
                inEmergency,
                hasUnreadMessage,
                userName,
                type,
                userId,
                nextSubscriptionType,
                vipEndTime,
                subscriptionType,
                newUser,
                locationPermission,
                androidLocationPermission,
                remainPower,
                powerStatus,
                powerLastUpateTime,
                topVipMessage,
                stationaryStartTime,
                wxNickname,
                canReceiveTrialVip,
                registerTime,
                vipMessage,
                userVipInfoResponseList, mask0, null
            )
        }

        // If the key was absent, the local is null, and the elvis writes back the value the object
        // already holds, so construction-time defaults survive.
        localResult.geoTime = geoTime ?: localResult.geoTime
        localResult.latitude = latitude ?: localResult.latitude
        localResult.longitude = longitude ?: localResult.longitude
        localResult.leaveNowLocationEnabled = leaveNowLocationEnabled ?: localResult.leaveNowLocationEnabled
        // Assigns even when the parsed value is null, but only if the key was present. An absent
        // key leaves whatever the constructor set.
        if (hideSettingSet) {
            localResult.hideSetting = hideSetting
        }
        localResult.updateLocation = updateLocation ?: localResult.updateLocation
        localResult.device = device ?: localResult.device
        localResult.locationStatus = locationStatus ?: localResult.locationStatus
        localResult.horizontalAccuracy = horizontalAccuracy ?: localResult.horizontalAccuracy
        localResult.noteworkType = noteworkType  ?: localResult.noteworkType
        localResult.course = course ?: localResult.course
        localResult.status = status ?: localResult.status
        localResult.deviceModel = deviceModel ?: localResult.deviceModel
        localResult.speed = speed ?: localResult.speed
        localResult.messageUnreadNum = messageUnreadNum ?: localResult.messageUnreadNum
        localResult.emojiUnreadNum = emojiUnreadNum ?: localResult.emojiUnreadNum
        // statusBarInfo follows the same rule: a missing key keeps the value the object was built
        // with.
        localResult.statusBarInfo = statusBarInfo ?: localResult.statusBarInfo
        localResult.os = os ?: localResult.os
        localResult.wifiSSID = wifiSSID ?: localResult.wifiSSID
        localResult.generation = generation ?: localResult.generation
        localResult.locationSource = locationSource ?: localResult.locationSource
        localResult.permanentInfoId = permanentInfoId ?: localResult.permanentInfoId
        // Returns the same instance that the constructor produced, now carrying every property
        // that was read.
        return localResult
    }

    /**
     * Writes one object holding every key from the option table, in table order, taking values
     * from the object's current properties. Absent input keys are therefore still written, with
     * their default values.
     */
    override fun toJson(writer: JsonWriter, value_: UserInfo?) {
        // The adapter itself rejects a null root value. Wrapping it with nullSafe writes JSON null
        // instead.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Field order follows options, so reading the output back maps each key to the same branch
        // and mask bit.
        writer.beginObject()
        writer.name("avatarUploaded")
        booleanAdapter.toJson(writer, value_.avatarUploaded)
        writer.name("userAvatar")
        stringAdapter.toJson(writer, value_.userAvatar)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("vipType")
        intAdapter.toJson(writer, value_.vipType)
        writer.name("inEmergency")
        booleanAdapter.toJson(writer, value_.inEmergency)
        writer.name("hasUnreadMessage")
        booleanAdapter.toJson(writer, value_.hasUnreadMessage)
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("type")
        intAdapter.toJson(writer, value_.type)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("nextSubscriptionType")
        intAdapter.toJson(writer, value_.nextSubscriptionType)
        writer.name("vipEndTime")
        stringAdapter.toJson(writer, value_.vipEndTime)
        writer.name("subscriptionType")
        intAdapter.toJson(writer, value_.subscriptionType)
        writer.name("newUser")
        booleanAdapter.toJson(writer, value_.newUser)
        writer.name("locationPermission")
        intAdapter.toJson(writer, value_.locationPermission)
        writer.name("androidLocationPermission")
        intAdapter.toJson(writer, value_.androidLocationPermission)
        writer.name("remainPower")
        intAdapter.toJson(writer, value_.remainPower)
        writer.name("powerStatus")
        intAdapter.toJson(writer, value_.powerStatus)
        writer.name("powerLastUpateTime")
        longAdapter.toJson(writer, value_.powerLastUpateTime)
        writer.name("topVipMessage")
        stringAdapter.toJson(writer, value_.topVipMessage)
        writer.name("stationaryStartTime")
        longAdapter.toJson(writer, value_.stationaryStartTime)
        writer.name("wxNickname")
        stringAdapter.toJson(writer, value_.wxNickname)
        writer.name("canReceiveTrialVip")
        booleanAdapter.toJson(writer, value_.canReceiveTrialVip)
        writer.name("registerTime")
        longAdapter.toJson(writer, value_.registerTime)
        writer.name("vipMessage")
        stringAdapter.toJson(writer, value_.vipMessage)
        writer.name("userVipInfoResponseList")
        // The list is written element by element through Moshi's VipInfo adapter.
        listOfVipInfoAdapter.toJson(writer, value_.userVipInfoResponseList)
        writer.name("geoTime")
        longAdapter.toJson(writer, value_.geoTime)
        writer.name("latitude")
        doubleAdapter.toJson(writer, value_.latitude)
        writer.name("longitude")
        doubleAdapter.toJson(writer, value_.longitude)
        writer.name("leaveNowLocationEnabled")
        booleanAdapter.toJson(writer, value_.leaveNowLocationEnabled)
        writer.name("hideSetting")
        // The nullable adapter writes a JSON null when hideSetting is null, and reading accepts
        // that back as null.
        nullableHideStatusSettingEntityAdapter.toJson(writer, value_.hideSetting)
        writer.name("updateLocation")
        booleanAdapter.toJson(writer, value_.updateLocation)
        writer.name("device")
        intAdapter.toJson(writer, value_.device)
        writer.name("locationStatus")
        intAdapter.toJson(writer, value_.locationStatus)
        writer.name("horizontalAccuracy")
        floatAdapter.toJson(writer, value_.horizontalAccuracy)
        writer.name("noteworkType")
        intAdapter.toJson(writer, value_.noteworkType)
        writer.name("course")
        floatAdapter.toJson(writer, value_.course)
        writer.name("status")
        intAdapter.toJson(writer, value_.status)
        writer.name("deviceModel")
        stringAdapter.toJson(writer, value_.deviceModel)
        writer.name("speed")
        floatAdapter.toJson(writer, value_.speed)
        writer.name("messageUnreadNum")
        intAdapter.toJson(writer, value_.messageUnreadNum)
        writer.name("emojiUnreadNum")
        intAdapter.toJson(writer, value_.emojiUnreadNum)
        writer.name("statusBarInfo")
        statusBarInfoEntityAdapter.toJson(writer, value_.statusBarInfo)
        writer.name("os")
        stringAdapter.toJson(writer, value_.os)
        writer.name("wifiSSID")
        stringAdapter.toJson(writer, value_.wifiSSID)
        writer.name("generation")
        stringAdapter.toJson(writer, value_.generation)
        writer.name("locationSource")
        intAdapter.toJson(writer, value_.locationSource)
        writer.name("permanentInfoId")
        longAdapter.toJson(writer, value_.permanentInfoId)
        // Closes the object; the writer tracks nesting, so beginObject and endObject must stay
        // paired.
        writer.endObject()
    }
}
