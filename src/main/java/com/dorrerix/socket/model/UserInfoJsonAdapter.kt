/*
 * Converts UserInfo objects to and from JSON objects with the Moshi library, handling the 22
 * property names listed in the options table. Reading matches each incoming name against that
 * table, decodes the value with one shared adapter per value type (Boolean, String, Int, Long),
 * and clears one bit of a mask per property found. When every property was present, the object is
 * built with a direct constructor call. Otherwise a reflective defaults constructor is looked up
 * once, cached in constructorRef, and passed the mask so UserInfo supplies its own defaults.
 * Writing emits all 22 properties in the same fixed order.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

class UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfo>() {
    /**
     * The position of each name here is the index that selectName returns, and fromJson uses that
     * index both to pick the target variable and to pick the mask bit (index n clears bit 1 shl
     * n), so reordering or inserting names must be matched in the when branches and the mask
     * constants.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("avatarUploaded", "userAvatar",
        "mobile", "vipType", "inEmergency", "hasUnreadMessage", "userName", "type", "userId",
        "nextSubscriptionType", "vipEndTime", "subscriptionType", "newUser", "locationPermission",
        "androidLocationPermission", "remainPower", "powerStatus", "powerLastUpateTime",
        "topVipMessage", "stationaryStartTime", "wxNickname", "canReceiveTrialVip")

    /**
     * One adapter serves every Boolean property; the name passed is just the first property of
     * that type, and the same pattern holds for the String, Int and Long adapters below.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.java,
        emptySet(), "avatarUploaded")

    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java,
        emptySet(), "userAvatar")

    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.java, emptySet(),
        "vipType")

    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.java, emptySet(),
        "powerLastUpateTime")

    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    /**
     * The capacity of 30 is exactly the length of the resulting text,
     * GeneratedJsonAdapter(UserInfo).
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }

    /**
     * Reads one JSON object into a UserInfo, accepting names in any order and tolerating absent or
     * unknown names, but throwing on a property whose value is an explicit JSON null.
     */
    override fun fromJson(reader: JsonReader): UserInfo {
        // These starting values are placeholders for absent properties: an absent property keeps
        // its mask bit set, and the defaults constructor is told through that bit to substitute
        // the default declared in UserInfo instead.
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
        // Each property read clears its bit; remaining set bits mark properties left at their defaults
        var mask0 = -1
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the index of the matching name in options, or -1 when the name is
            // not in the table.
            when (reader.selectName(options)) {
                -1 -> {
                    // Unknown names are consumed together with their values, so extra fields in
                    // the input do not stop parsing.
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    // An explicit null is not treated as absent: unexpectedNull builds a
                    // JsonDataException naming the property and the reader's path, which is thrown
                    // here.
                    avatarUploaded = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("avatarUploaded", "avatarUploaded", reader)
                    // Clears bit 0. If a name appears twice, the later value overwrites the
                    // earlier one, and clearing an already clear bit changes nothing.
                    mask0 = mask0 and 0x1.inv()
                }
                1 -> {
                    userAvatar = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userAvatar", "userAvatar", reader)
                    mask0 = mask0 and 0x2.inv()
                }
                2 -> {
                    mobile = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("mobile", "mobile", reader)
                    mask0 = mask0 and 0x4.inv()
                }
                3 -> {
                    vipType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipType", "vipType", reader)
                    // Example: vipType is index 3, so its bit is 1 shl 3 = 0x8; starting from -1,
                    // this leaves every bit set except bit 3.
                    mask0 = mask0 and 0x8.inv()
                }
                4 -> {
                    inEmergency = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("inEmergency", "inEmergency", reader)
                    mask0 = mask0 and 0x10.inv()
                }
                5 -> {
                    hasUnreadMessage = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("hasUnreadMessage", "hasUnreadMessage", reader)
                    mask0 = mask0 and 0x20.inv()
                }
                6 -> {
                    userName = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userName", "userName", reader)
                    mask0 = mask0 and 0x40.inv()
                }
                7 -> {
                    type = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("type", "type", reader)
                    mask0 = mask0 and 0x80.inv()
                }
                8 -> {
                    userId = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("userId", "userId", reader)
                    mask0 = mask0 and 0x100.inv()
                }
                9 -> {
                    nextSubscriptionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("nextSubscriptionType", "nextSubscriptionType", reader)
                    mask0 = mask0 and 0x200.inv()
                }
                10 -> {
                    vipEndTime = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("vipEndTime", "vipEndTime", reader)
                    mask0 = mask0 and 0x400.inv()
                }
                11 -> {
                    subscriptionType = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
                    mask0 = mask0 and 0x800.inv()
                }
                12 -> {
                    newUser = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("newUser", "newUser", reader)
                    mask0 = mask0 and 0x1000.inv()
                }
                13 -> {
                    locationPermission = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("locationPermission", "locationPermission", reader)
                    mask0 = mask0 and 0x2000.inv()
                }
                14 -> {
                    androidLocationPermission = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("androidLocationPermission", "androidLocationPermission", reader)
                    mask0 = mask0 and 0x4000.inv()
                }
                15 -> {
                    remainPower = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("remainPower", "remainPower", reader)
                    mask0 = mask0 and 0x8000.inv()
                }
                16 -> {
                    powerStatus = intAdapter.fromJson(reader) ?: throw Util.unexpectedNull("powerStatus", "powerStatus", reader)
                    mask0 = mask0 and 0x10000.inv()
                }
                17 -> {
                    // powerLastUpateTime and stationaryStartTime are the only properties read
                    // through the Long adapter.
                    powerLastUpateTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("powerLastUpateTime", "powerLastUpateTime", reader)
                    mask0 = mask0 and 0x20000.inv()
                }
                18 -> {
                    topVipMessage = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("topVipMessage", "topVipMessage", reader)
                    mask0 = mask0 and 0x40000.inv()
                }
                19 -> {
                    stationaryStartTime = longAdapter.fromJson(reader) ?: throw Util.unexpectedNull("stationaryStartTime", "stationaryStartTime", reader)
                    mask0 = mask0 and 0x80000.inv()
                }
                20 -> {
                    wxNickname = stringAdapter.fromJson(reader) ?: throw Util.unexpectedNull("wxNickname", "wxNickname", reader)
                    mask0 = mask0 and 0x100000.inv()
                }
                21 -> {
                    canReceiveTrialVip = booleanAdapter.fromJson(reader) ?: throw Util.unexpectedNull("canReceiveTrialVip", "canReceiveTrialVip", reader)
                    mask0 = mask0 and 0x200000.inv()
                }
            }
        }
        // Consumes the closing brace so the reader is positioned after this object for whatever
        // the caller reads next.
        reader.endObject()
        // Bits 0 to 21 belong to the 22 properties and the upper 10 bits are never touched, so if
        // every property appeared, the mask is exactly 0xffc00000. If, say, only mobile is
        // missing, bit 0x4 stays set, the comparison fails, and the defaults path runs.
        if (mask0 == 0xffc00000.toInt()) {
            // In this branch every variable was assigned a non-null value by its branch above, so
            // each !! holds.
            return UserInfo(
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
            )
        } else {
            // The parameter list is the 22 property types in constructor order, then an Int for
            // the default mask, then the marker type. It must match the constructor Kotlin emits
            // for UserInfo's default arguments, or getDeclaredConstructor throws
            // NoSuchMethodException.
            val localConstructor: Constructor<UserInfo> = this.constructorRef ?: UserInfo::class.java.getDeclaredConstructor(
                Boolean::class.java,
                String::class.java,
                String::class.java,
                Int::class.java,
                Boolean::class.java,
                Boolean::class.java,
                String::class.java,
                Int::class.java,
                String::class.java,
                Int::class.java,
                String::class.java,
                Int::class.java,
                Boolean::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Int::class.java,
                Long::class.java,
                String::class.java,
                Long::class.java,
                String::class.java,
                Boolean::class.java,
                Int::class.java,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it }
            // The mask tells the constructor which arguments to replace with their declared
            // defaults, and the trailing null fills the marker parameter. For example, when only
            // mobile was missing, bit 0x4 is set, so mobile gets its default while the placeholder
            // passed for it is ignored.
            return localConstructor.newInstance(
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
                mask0,
                null
            )
        }
    }

    /**
     * Writes every property of a non-null UserInfo as one JSON object, including properties that
     * still hold default values.
     */
    override fun toJson(writer: JsonWriter, value_: UserInfo?) {
        // Null input is rejected instead of written as JSON null; a caller that needs nulls must
        // wrap this adapter with nullSafe(), as the message says.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        // Names are written in the same order as the options table, so output read back by
        // fromJson takes the all-present path and matches each name on its first candidate index.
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
        // The name is spelled exactly as in the options table, so a written object reads back into
        // the same property.
        longAdapter.toJson(writer, value_.powerLastUpateTime)
        writer.name("topVipMessage")
        stringAdapter.toJson(writer, value_.topVipMessage)
        writer.name("stationaryStartTime")
        longAdapter.toJson(writer, value_.stationaryStartTime)
        writer.name("wxNickname")
        stringAdapter.toJson(writer, value_.wxNickname)
        writer.name("canReceiveTrialVip")
        booleanAdapter.toJson(writer, value_.canReceiveTrialVip)
        // Closes the object; the writer is left ready for the caller's next value.
        writer.endObject()
    }
}
