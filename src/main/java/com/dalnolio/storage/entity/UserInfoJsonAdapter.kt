/*
 * Converts UserInfo objects to and from JSON objects with 24 named properties, using Moshi.
 * Reading walks the object once and matches each name against a fixed option list. It reads each
 * value with a delegate adapter for its type and clears one bit of a mask for every property seen.
 * If every property appeared, the object is built with a direct constructor call. Otherwise a
 * reflected Kotlin default-argument constructor receives the mask, so absent properties take their
 * declared defaults; that constructor is cached for later reads. Writing emits all 24 properties
 * in the same order as the option list.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * The Moshi instance is used only by the property initializers below to resolve the four delegate
 * adapters and is not kept afterwards.
 */
class UserInfoJsonAdapter(
    moshi: Moshi
) : JsonAdapter<UserInfo>() {
    /**
     * The position of each name here is the index that selectName returns and the case number in
     * fromJson. It is also the mask bit that the case clears: "vipType" sits at index 7 and clears
     * bit 7, 0x80. Inserting or reordering names shifts both the cases and the bits, and the bits
     * must line up with the constructor parameter order used on the reflective path.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("userId",
        "userName", "userAvatar", "wxNickname", "avatarUploaded", "inEmergency", "mobile",
        "vipType", "hasUnreadMessage", "nextSubscriptionType", "vipEndTime",
        "subscriptionType", "newUser", "locationPermission", "androidLocationPermission",
        "remainPower", "powerStatus", "powerLastUpateTime", "topVipMessage", "stationaryStartTime",
        "stationaryAddress", "canReceiveTrialVip", "personalState", "registerTime",
    )

    /**
     * One String adapter serves all nine String properties; the "userId" argument only labels it
     * and does not restrict it to that property.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(
        String::class.java, emptySet(),
        "userId"
    )

    /**
     * Requested with the primitive boolean type and shared by all five Boolean properties.
     */
    private val booleanAdapter: JsonAdapter<Boolean> =
        moshi.adapter(Boolean::class.javaPrimitiveType, emptySet(), "avatarUploaded")

    /**
     * Shared by all seven Int properties, from vipType through powerStatus.
     */
    private val intAdapter: JsonAdapter<Int> =
        moshi.adapter(Int::class.javaPrimitiveType, emptySet(), "vipType")

    /**
     * Shared by the three Long properties: powerLastUpateTime, stationaryStartTime and
     * registerTime.
     */
    private val longAdapter: JsonAdapter<Long> =
        moshi.adapter(Long::class.javaPrimitiveType, emptySet(), "powerLastUpateTime")

    /**
     * Holds the reflected default-argument constructor after the first read that lacks a property,
     * so the lookup runs at most once per adapter in the common case. Volatile makes a stored
     * reference visible to other threads. Two first reads racing may each look it up, and each
     * lookup finds the same constructor.
     */
    @Volatile
    private var constructorRef: Constructor<UserInfo>? = null

    /**
     * 30 is only the initial capacity of the builder, enough for the fixed text appended.
     */
    override fun toString(): String = buildString(30) {
        append("GeneratedJsonAdapter(").append("UserInfo").append(')')
    }

    /**
     * Reads one JSON object into locals, tracks which properties were present in a bit mask, then
     * builds the UserInfo either directly or through the cached reflective constructor.
     */
    override fun fromJson(reader: JsonReader): UserInfo {
        // These 0 and false starting values are placeholders. When a property is absent, its
        // placeholder is still passed on the reflective path, but the set mask bit tells the
        // constructor to use the declared default instead.
        var localInEmergency = false
        var localAvatarUploaded = false
        var localHasUnreadMessage = false
        var localVipType = 0
        var localAndroidLocationPermission = 0
        var localNextSubscriptionType = 0
        var localSubscriptionType = 0
        var localRemainPower = 0
        var localPowerStatus = 0
        var localLocationPermission = 0
        var localNewUser = false
        var localCanReceiveTrialVip = false
        var localPowerLastUpateTime = 0L
        var localStationaryStartTime = 0L
        var localRegisterTime = 0L

        // Starts with all 32 bits set, and each property seen clears its own bit. Bits 24 to 31
        // match no property and stay set, so a complete object ends with exactly 0xFF000000.
        var mask = 0XFFFFFFFF.toInt()

        // String locals stay null when their property is absent, and that null is passed
        // positionally on the reflective path.
        var userId: String? = null
        var userName: String? = null
        var userAvatar: String? = null
        var wxNickname: String? = null
        var mobile: String? = null
        var vipEndTime: String? = null
        var topVipMessage: String? = null
        var stationaryAddress: String? = null
        var personalState: String? = null

        // Fails if the next token is not the start of an object, so arrays or bare values are
        // rejected before any field is read.
        reader.beginObject();
        while (reader.hasNext()) {
            // selectName returns the matching index from options, or -1 for a name not in the
            // list.
            when (reader.selectName(options)) {
                0 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        // A present key with a JSON null is rejected, not treated as absent.
                        // Util.unexpectedNull builds an exception naming the property and the
                        // reader's current path.
                        throw Util.unexpectedNull(
                            "userId",
                            "userId",
                            reader
                        )
                    }
                    // Clears bit 0, turning 0xFFFFFFFF into 0xFFFFFFFE. If the key appears twice,
                    // the later value replaces the earlier one, and clearing the already-clear bit
                    // changes nothing.
                    mask = mask and 0XFFFFFFFE.toInt();
                }
                1 -> {
                    userName = stringAdapter.fromJson(reader)
                    if (userName == null) {
                        throw Util.unexpectedNull(
                            "userName",
                            "userName",
                            reader,
                        )
                    }
                    mask = mask and 0xFFFFFFFD.toInt()
                }

                2 -> {
                    userAvatar = stringAdapter.fromJson(reader)
                    if (userAvatar == null) {
                        throw Util.unexpectedNull(
                            "userAvatar",
                            "userAvatar",
                            reader,
                        )
                    }
                    mask = mask and 0XFFFFFFFB.toInt()
                }

                3 -> {
                    wxNickname = stringAdapter.fromJson(reader)
                    if (wxNickname == null) {
                        throw Util.unexpectedNull(
                            "wxNickname",
                            "wxNickname",
                            reader
                        )
                    }
                    mask = mask and 0XFFFFFFF7.toInt()
                }

                4 -> {
                    // Same null rule in Elvis form: the primitive local can only receive a
                    // non-null value, or the read throws.
                    localAvatarUploaded = booleanAdapter.fromJson((reader))
                        ?: throw Util.unexpectedNull(
                            "avatarUploaded", "avatarUploaded", reader
                        )
                    mask = mask and 0XFFFFFFEF.toInt();
                }

                5 -> {
                    localInEmergency = booleanAdapter.fromJson((reader))
                        ?: throw Util.unexpectedNull(
                            "inEmergency", "inEmergency", reader
                        )
                    mask = mask and 0XFFFFFFDF.toInt()
                }

                6 -> {
                    mobile = stringAdapter.fromJson(reader)
                    if (mobile == null) {
                        // Any value stored in a String local has passed a null check like this
                        // one, which is why the !! operators in the direct path cannot fail.
                        throw Util.unexpectedNull("mobile", "mobile", reader)

                    }
                    mask = mask and 0XFFFFFFBF.toInt()
                }

                7 -> {
                    // Bit 7, cleared with 0xFFFFFF7F, matches index 7 of options, and the same
                    // pattern continues through index 23.
                    localVipType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("vipType", "vipType", reader)
                    mask = mask and 0XFFFFFF7F.toInt()
                }

                8 -> {
                    localHasUnreadMessage = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("hasUnreadMessage", "hasUnreadMessage", reader)
                    mask = mask and 0XFFFFFEFF.toInt()
                }

                9 -> {
                    localNextSubscriptionType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "nextSubscriptionType", "nextSubscriptionType", reader
                        )
                    mask = mask and 0XFFFFFDFF.toInt()
                }

                10 -> {
                    vipEndTime = stringAdapter.fromJson(reader)
                    if (null == vipEndTime) {
                        throw Util.unexpectedNull("vipEndTime", "vipEndTime", reader)
                    }
                    mask = mask and 0XFFFFFBFF.toInt()
                }

                11 -> {
                    localSubscriptionType = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
                    mask = mask and 0XFFFFF7FF.toInt()
                }

                12 -> {
                    localNewUser = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("newUser", "newUser", reader)
                    mask = mask and 0XFFFFEFFF.toInt()
                }

                13 -> {
                    localLocationPermission = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "locationPermission", "locationPermission", reader
                        )
                    mask = mask and 0XFFFFDFFF.toInt()
                }

                14 -> {
                    localAndroidLocationPermission = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "androidLocationPermission", "androidLocationPermission", reader
                        )
                    mask = mask and 0XFFFFBFFF.toInt()
                }

                15 -> {
                    localRemainPower = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("remainPower", "remainPower", reader)
                    mask = mask and 0XFFFF7FFF.toInt()
                }

                16 -> {
                    localPowerStatus = intAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("powerStatus", "powerStatus", reader)
                    mask = mask and 0XFFFEFFFF.toInt()
                }

                17 -> {
                    // The only Long cases are 17, 19 and 23, and each uses longAdapter rather than
                    // intAdapter so the full 64-bit value is kept.
                    localPowerLastUpateTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "powerLastUpateTime", "powerLastUpateTime", reader
                        )
                    mask = mask and 0XFFFDFFFF.toInt()
                }

                18 -> {
                    topVipMessage = stringAdapter.fromJson(reader)
                    if (topVipMessage == null) {
                        throw Util.unexpectedNull("topVipMessage", "topVipMessage", reader)
                    }
                    mask = mask and 0XFFFBFFFF.toInt()
                }

                19 -> {
                    localStationaryStartTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "stationaryStartTime", "stationaryStartTime", reader
                        )
                    mask = mask and 0XFFF7FFFF.toInt()
                }

                20 -> {
                    stationaryAddress = stringAdapter.fromJson(reader)
                    if (stationaryAddress == null) {
                        throw Util.unexpectedNull("stationaryAddress", "stationaryAddress", reader)
                    }
                    mask = mask and 0XFFEFFFFF.toInt()
                }

                21 -> {
                    localCanReceiveTrialVip = booleanAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull(
                            "canReceiveTrialVip", "canReceiveTrialVip", reader
                        )
                    mask = mask and 0XFFDFFFFF.toInt()
                }

                22 -> {
                    personalState = stringAdapter.fromJson(reader)
                    if (personalState == null) {
                        throw Util.unexpectedNull("personalState", "personalState", reader)
                    }
                    mask = mask and 0XFFBFFFFF.toInt()
                }

                23 -> {
                    localRegisterTime = longAdapter.fromJson(reader)
                        ?: throw Util.unexpectedNull("registerTime", "registerTime", reader)
                    // registerTime is the last option at index 23. Clearing bit 23 with 0xFF7FFFFF
                    // is the final step toward the complete value 0xFF000000.
                    mask = mask and 0XFF7FFFFF.toInt()
                }

                -1 -> {
                    // Unknown name, skip it.
                    reader.skipName()
                    // skipName and skipValue together drop the unknown pair, including any nested
                    // value. Both calls are needed so the next hasNext and selectName start at the
                    // following property name.
                    reader.skipValue()
                }
            }
        }
        // Consumes the closing brace, so the reader is positioned after this object for any caller
        // reading further.
        reader.endObject()

        // Equality with 0xFF000000 means bits 0 to 23 were all cleared, so every property was read
        // and the direct constructor runs. Example: if only "mobile" (index 6) is missing, the
        // mask ends as 0xFF000040, which goes to the else branch. There the constructor with the
        // 24 property types, an Int mask and the marker type is looked up once and cached. Bit 6
        // then tells it to use mobile's default.
        return if (mask == 0XFF000000.toInt()) {
            // All parameters present
            UserInfo(
                userId = userId!!,
                userName = userName!!,
                userAvatar = userAvatar!!,
                wxNickname = wxNickname!!,
                avatarUploaded = localAvatarUploaded,
                inEmergency = localInEmergency,
                mobile = mobile!!,
                vipType = localVipType,
                hasUnreadMessage = localHasUnreadMessage,
                vipEndTime = vipEndTime!!,
                nextSubscriptionType = localNextSubscriptionType,
                subscriptionType = localSubscriptionType,
                newUser = localNewUser,
                locationPermission = localLocationPermission,
                androidLocationPermission = localAndroidLocationPermission,
                remainPower = localRemainPower,
                powerStatus = localPowerStatus,
                powerLastUpateTime = localPowerLastUpateTime,
                topVipMessage = topVipMessage!!,
                stationaryStartTime = localStationaryStartTime,
                stationaryAddress = stationaryAddress!!,
                personalState = personalState!!,
                canReceiveTrialVip = localCanReceiveTrialVip,
                registerTime = localRegisterTime,
            )
        } else {
            // Reflection with default arguments when not all parameters are present
            @Suppress("UNCHECKED_CAST")
            val localConstructor = this.constructorRef ?: UserInfo::class.java.getDeclaredConstructor(
                String::class.java,
                String::class.java,
                String::class.java,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                String::class.java!!,
                Int::class.javaPrimitiveType,
                Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Long::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                String::class.java,
                Boolean::class.javaPrimitiveType,
                String::class.java,
                Long::class.javaPrimitiveType,
                Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER
            ).also { this.constructorRef = it!! }
            // The arguments are positional and must follow the parameter types listed in
            // getDeclaredConstructor exactly: the 24 property values, then the mask, then null in
            // the slot for the default-constructor marker.
            localConstructor.newInstance(
                userId,
                userName,
                userAvatar,
                wxNickname,
                localAvatarUploaded,
                localInEmergency,
                mobile,
                localVipType,
                localHasUnreadMessage,
                localNextSubscriptionType,
                vipEndTime,
                localSubscriptionType,
                localNewUser,
                localLocationPermission,
                localAndroidLocationPermission,
                localRemainPower,
                localPowerStatus,
                localPowerLastUpateTime,
                topVipMessage,
                localStationaryStartTime,
                stationaryAddress,
                localCanReceiveTrialVip,
                personalState,
                localRegisterTime,
                mask,
                null,
            )
        }
    }

    /**
     * A null value is refused with a message pointing to nullSafe(), which is how callers get
     * nullable handling.
     */
    override fun toJson(writer: JsonWriter, value: UserInfo?) {
        if (value == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }

        // Every property is written unconditionally in the options order, so the output always
        // carries all 24 names. Reading that output back clears every mask bit and takes the
        // direct constructor path.
        writer.beginObject()
        writer.name("userId")
        stringAdapter.toJson(writer, value.userId)
        writer.name("userName")
        stringAdapter.toJson(writer, value.userName)
        writer.name("userAvatar")
        stringAdapter.toJson(writer, value.userAvatar)
        writer.name("wxNickname")
        stringAdapter.toJson(writer, value.wxNickname)
        writer.name("avatarUploaded")
        // Boolean, Int and Long properties go through the same shared delegates that fromJson
        // reads with, so the written and read forms match.
        booleanAdapter.toJson(writer, value.avatarUploaded)
        writer.name("inEmergency")
        booleanAdapter.toJson(writer, value.inEmergency)
        writer.name("mobile")
        stringAdapter.toJson(writer, value.mobile)
        writer.name("vipType")
        intAdapter.toJson(writer, value.vipType)
        writer.name("hasUnreadMessage")
        booleanAdapter.toJson(writer, value.hasUnreadMessage)
        writer.name("nextSubscriptionType")
        intAdapter.toJson(writer, value.nextSubscriptionType)
        writer.name("vipEndTime")
        stringAdapter.toJson(writer, value.vipEndTime)
        writer.name("subscriptionType")
        intAdapter.toJson(writer, value.subscriptionType)
        writer.name("newUser")
        booleanAdapter.toJson(writer, value.newUser)
        writer.name("locationPermission")
        intAdapter.toJson(writer, value.locationPermission)
        writer.name("androidLocationPermission")
        intAdapter.toJson(writer, value.androidLocationPermission)
        writer.name("remainPower")
        intAdapter.toJson(writer, value.remainPower)
        writer.name("powerStatus")
        intAdapter.toJson(writer, value.powerStatus)
        writer.name("powerLastUpateTime")
        longAdapter.toJson(writer, value.powerLastUpateTime)
        writer.name("topVipMessage")
        stringAdapter.toJson(writer, value.topVipMessage)
        writer.name("stationaryStartTime")
        longAdapter.toJson(writer, value.stationaryStartTime)
        writer.name("stationaryAddress")
        stringAdapter.toJson(writer, value.stationaryAddress)
        writer.name("canReceiveTrialVip")
        booleanAdapter.toJson(writer, value.canReceiveTrialVip)
        writer.name("personalState")
        stringAdapter.toJson(writer, value.personalState)
        writer.name("registerTime")
        longAdapter.toJson(writer, value.registerTime)
        // Closes the object opened by beginObject; the writer needs this pairing to produce
        // well-formed JSON.
        writer.endObject()
    }
}
