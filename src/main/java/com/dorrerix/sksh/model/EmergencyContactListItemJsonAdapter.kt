/*
 * Converts between JSON objects and EmergencyContactListItem with Moshi. The constructor resolves
 * one shared adapter per value type (String, Boolean, Int, Long). fromJson sends each recognised
 * name through options to the matching adapter and records which of the 20 fields arrived as
 * cleared bits in mask0. When every field is present, the object is built directly. Otherwise a
 * reflective default-argument constructor, cached in constructorRef, receives the mask so that
 * absent fields take their declared defaults. toJson writes all 20 fields back in the same order
 * as options.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import java.lang.reflect.Constructor

/**
 * Needs the Moshi instance only during construction, to resolve the four value adapters. fromJson
 * keeps all parsing state in locals, so one adapter instance can serve many reads and writes; its
 * only mutable field is the cached constructor.
 */
public class EmergencyContactListItemJsonAdapter(
    moshi: Moshi,
) : JsonAdapter<EmergencyContactListItem>() {
    /**
     * A name's position in this list is the value selectName returns, the when branch taken in
     * fromJson and the bit cleared in mask0. That bit must also match the parameter position in
     * the EmergencyContactListItem constructor, which this list follows, so the list, the branches
     * and the mask constants cannot be reordered independently.
     */
    private val options: JsonReader.Options = JsonReader.Options.of("contactId", "showLocation",
            "userAvatar", "mobile", "androidLocationPermission", "inEmergency",
            "locationPermission", "hasUnreadMessage", "userName", "userId", "contactRegistered",
            "avatarUploaded", "vipType", "subscriptionType", "vipEndTime", "nextSubscriptionType",
            "newUser", "topVipMessage", "stationaryStartTime", "stationaryAddress")

    /**
     * A single adapter serves all eight String fields; the name given is that of the first String
     * field.
     */
    private val stringAdapter: JsonAdapter<String> = moshi.adapter(String::class.java, emptySet(),
            "contactId")

    /**
     * Primitive boolean adapter shared by the six Boolean fields.
     */
    private val booleanAdapter: JsonAdapter<Boolean> = moshi.adapter(Boolean::class.javaPrimitiveType,
            emptySet(), "showLocation")

    /**
     * Primitive int adapter shared by the five Int fields.
     */
    private val intAdapter: JsonAdapter<Int> = moshi.adapter(Int::class.javaPrimitiveType, emptySet(),
            "androidLocationPermission")

    /**
     * Only stationaryStartTime uses the Long adapter.
     */
    private val longAdapter: JsonAdapter<Long> = moshi.adapter(Long::class.javaPrimitiveType,
            emptySet(), "stationaryStartTime")

    @Volatile
    private var constructorRef: Constructor<EmergencyContactListItem>? = null

    /**
     * Capacity 46 is the exact length of the result: 21 for "GeneratedJsonAdapter(", 24 for the
     * class name and 1 for the closing parenthesis.
     */
    override fun toString(): String = buildString(46) {
            append("GeneratedJsonAdapter(").append("EmergencyContactListItem").append(')') }

    override fun fromJson(reader: JsonReader): EmergencyContactListItem {
        // -1 sets all 32 bits. Each field read clears its own bit, so any bit still set at the end
        // marks a field absent from the JSON.
        var mask0 = -1
        var contactId: String? = null
        // Primitive slots start at false, 0 or 0L instead of null because newInstance cannot unbox
        // null into a primitive parameter. For absent fields the constructor discards these
        // placeholders and uses the defaults instead.
        var showLocation: Boolean? = false
        var userAvatar: String? = null
        var mobile: String? = null
        var androidLocationPermission: Int? = 0
        var inEmergency: Boolean? = false
        var locationPermission: Int? = 0
        var hasUnreadMessage: Boolean? = false
        var userName: String? = null
        var userId: String? = null
        var contactRegistered: Boolean? = false
        var avatarUploaded: Boolean? = false
        var vipType: Int? = 0
        var subscriptionType: Int? = 0
        var vipEndTime: String? = null
        var nextSubscriptionType: Int? = 0
        var newUser: Boolean? = false
        var topVipMessage: String? = null
        var stationaryStartTime: Long? = 0L
        var stationaryAddress: String? = null
        reader.beginObject()
        while (reader.hasNext()) {
            // selectName returns the name's index in options, or -1 for a name not listed. Unknown
            // names and their values are skipped, so extra fields do not fail the read. A name
            // that appears twice is read twice, and the later value wins.
            when (reader.selectName(options)) {
                -1 -> {
                    reader.skipName()
                    reader.skipValue()
                }
                0 -> {
                    contactId = stringAdapter.fromJson(reader)
                    // An explicit JSON null is rejected rather than treated as absent. It throws
                    // with the field name and the reader's path instead of falling back to a
                    // default.
                    if (contactId == null) {
                        throw Util.unexpectedNull("contactId", "contactId", reader)
                    }

                    // Clears bit 0. Each later branch clears bit n for options index n; for
                    // example, index 3 (mobile) uses 0xfffffff7.
                    mask0 = mask0 and 0xfffffffe.toInt()
                }
                1 -> {
                    showLocation = booleanAdapter.fromJson(reader)
                    if (showLocation == null) {
                        throw Util.unexpectedNull("showLocation", "showLocation", reader)
                    }

                    mask0 = mask0 and 0xfffffffd.toInt()
                }
                2 -> {
                    userAvatar = stringAdapter.fromJson(reader)
                    if (userAvatar == null) {
                        throw Util.unexpectedNull("userAvatar", "userAvatar", reader)
                    }

                    mask0 = mask0 and 0xfffffffb.toInt()
                }
                3 -> {
                    mobile = stringAdapter.fromJson(reader)
                    if (mobile == null) {
                        throw Util.unexpectedNull("mobile", "mobile", reader)
                    }

                    mask0 = mask0 and 0xfffffff7.toInt()
                }
                4 -> {
                    androidLocationPermission = intAdapter.fromJson(reader)
                    if (androidLocationPermission == null) {
                        throw Util.unexpectedNull("androidLocationPermission",
                            "androidLocationPermission", reader)
                    }

                    mask0 = mask0 and 0xffffffef.toInt()
                }
                5 -> {
                    inEmergency = booleanAdapter.fromJson(reader)
                    if (inEmergency == null) {
                        throw Util.unexpectedNull("inEmergency", "inEmergency", reader)
                    }

                    mask0 = mask0 and 0xffffffdf.toInt()
                }
                6 -> {
                    locationPermission = intAdapter.fromJson(reader)
                    if (locationPermission == null) {
                        throw Util.unexpectedNull("locationPermission", "locationPermission",
                            reader)
                    }

                    mask0 = mask0 and 0xffffffbf.toInt()
                }
                7 -> {
                    hasUnreadMessage = booleanAdapter.fromJson(reader)
                    if (hasUnreadMessage == null) {
                        throw Util.unexpectedNull("hasUnreadMessage", "hasUnreadMessage", reader)
                    }

                    mask0 = mask0 and 0xffffff7f.toInt()
                }
                8 -> {
                    userName = stringAdapter.fromJson(reader)
                    if (userName == null) {
                        throw Util.unexpectedNull("userName", "userName", reader)
                    }

                    mask0 = mask0 and 0xfffffeff.toInt()
                }
                9 -> {
                    userId = stringAdapter.fromJson(reader)
                    if (userId == null) {
                        throw Util.unexpectedNull("userId", "userId", reader)
                    }

                    mask0 = mask0 and 0xfffffdff.toInt()
                }
                10 -> {
                    contactRegistered = booleanAdapter.fromJson(reader)
                    if (contactRegistered == null) {
                        throw Util.unexpectedNull("contactRegistered", "contactRegistered", reader)
                    }

                    mask0 = mask0 and 0xfffffbff.toInt()
                }
                11 -> {
                    avatarUploaded = booleanAdapter.fromJson(reader)
                    if (avatarUploaded == null) {
                        throw Util.unexpectedNull("avatarUploaded", "avatarUploaded", reader)
                    }

                    mask0 = mask0 and 0xfffff7ff.toInt()
                }
                12 -> {
                    vipType = intAdapter.fromJson(reader)
                    if (vipType == null) {
                        throw Util.unexpectedNull("vipType", "vipType", reader)
                    }

                    mask0 = mask0 and 0xffffefff.toInt()
                }
                13 -> {
                    subscriptionType = intAdapter.fromJson(reader)
                    if (subscriptionType == null) {
                        throw Util.unexpectedNull("subscriptionType", "subscriptionType", reader)
                    }

                    mask0 = mask0 and 0xffffdfff.toInt()
                }
                14 -> {
                    vipEndTime = stringAdapter.fromJson(reader)
                    if (vipEndTime == null) {
                        throw Util.unexpectedNull("vipEndTime", "vipEndTime", reader)
                    }

                    mask0 = mask0 and 0xffffbfff.toInt()
                }
                15 -> {
                    nextSubscriptionType = intAdapter.fromJson(reader)
                    if (nextSubscriptionType == null) {
                        throw Util.unexpectedNull("nextSubscriptionType", "nextSubscriptionType",
                            reader)
                    }

                    mask0 = mask0 and 0xffff7fff.toInt()
                }
                16 -> {
                    newUser = booleanAdapter.fromJson(reader)
                    if (newUser == null) {
                        throw Util.unexpectedNull("newUser", "newUser", reader)
                    }

                    mask0 = mask0 and 0xfffeffff.toInt()
                }
                17 -> {
                    topVipMessage = stringAdapter.fromJson(reader)
                    if (topVipMessage == null) {
                        throw Util.unexpectedNull("topVipMessage", "topVipMessage", reader)
                    }

                    mask0 = mask0 and 0xfffdffff.toInt()
                }
                18 -> {
                    stationaryStartTime = longAdapter.fromJson(reader)
                    if (stationaryStartTime == null) {
                        throw Util.unexpectedNull("stationaryStartTime", "stationaryStartTime",
                            reader)
                    }

                    mask0 = mask0 and 0xfffbffff.toInt()
                }
                19 -> {
                    stationaryAddress = stringAdapter.fromJson(reader)
                    if (stationaryAddress == null) {
                        throw Util.unexpectedNull("stationaryAddress", "stationaryAddress", reader)
                    }

                    // Bit 19 is the last one, so the tracked bits are 0 through 19.
                    mask0 = mask0 and 0xfff7ffff.toInt()
                }
            }
        }
        reader.endObject()
        // 0xfff00000 keeps only the upper 12 bits, which means bits 0 to 19 were all cleared and
        // every field was read with a non-null value. The !! assertions below therefore cannot
        // fail on this path.
        return if (mask0 == 0xfff00000.toInt()) {
            EmergencyContactListItem(
                contactId = contactId!!,
                showLocation = showLocation!!,
                userAvatar = userAvatar!!,
                mobile = mobile!!,
                androidLocationPermission = androidLocationPermission!!,
                inEmergency = inEmergency!!,
                locationPermission = locationPermission!!,
                hasUnreadMessage = hasUnreadMessage!!,
                userName = userName!!,
                userId = userId!!,
                contactRegistered = contactRegistered!!,
                avatarUploaded = avatarUploaded!!,
                vipType = vipType!!,
                subscriptionType = subscriptionType!!,
                vipEndTime = vipEndTime!!,
                nextSubscriptionType = nextSubscriptionType!!,
                newUser = newUser!!,
                topVipMessage = topVipMessage!!,
                stationaryStartTime = stationaryStartTime!!,
                stationaryAddress = stationaryAddress!!
            )
        } else {
            // This is the missing-field path. The lookup asks for the 20 property types plus an
            // Int mask and the default-constructor marker, the synthetic form Kotlin generates for
            // constructors with default arguments. It runs once and is then cached.
            val localConstructor: Constructor<EmergencyContactListItem> = this.constructorRef ?:
                EmergencyContactListItem::class.java.getDeclaredConstructor(String::class.java,
                Boolean::class.javaPrimitiveType, String::class.java, String::class.java,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                String::class.java, Boolean::class.javaPrimitiveType, Boolean::class.javaPrimitiveType,
                Int::class.javaPrimitiveType, Int::class.javaPrimitiveType, String::class.java,
                Int::class.javaPrimitiveType, Boolean::class.javaPrimitiveType, String::class.java,
                Long::class.javaPrimitiveType, String::class.java, Int::class.javaPrimitiveType,
                Util.DEFAULT_CONSTRUCTOR_MARKER).also { this.constructorRef = it }
            // Passing mask0 makes each still-set bit tell the constructor to use that parameter's
            // default instead of the null or placeholder given. For example, JSON lacking only
            // mobile leaves mask0 at 0xfff00008, so only mobile is defaulted. The trailing null
            // fills the marker slot.
            localConstructor.newInstance(contactId, showLocation, userAvatar, mobile,
                androidLocationPermission, inEmergency, locationPermission, hasUnreadMessage,
                userName, userId, contactRegistered, avatarUploaded, vipType, subscriptionType,
                vipEndTime, nextSubscriptionType, newUser, topVipMessage, stationaryStartTime,
                stationaryAddress, mask0, null)
        }
    }

    /**
     * Writes all 20 fields in options order with none omitted, so output read back by fromJson
     * takes the direct-constructor path.
     */
    override fun toJson(writer: JsonWriter, value_: EmergencyContactListItem?) {
        // Null items are supported only by wrapping the adapter with nullSafe(), which writes JSON
        // null before this method is reached.
        if (value_ == null) {
            throw NullPointerException("value_ was null! Wrap in .nullSafe() to write nullable values.")
        }
        writer.beginObject()
        writer.name("contactId")
        stringAdapter.toJson(writer, value_.contactId)
        writer.name("showLocation")
        booleanAdapter.toJson(writer, value_.showLocation)
        writer.name("userAvatar")
        stringAdapter.toJson(writer, value_.userAvatar)
        writer.name("mobile")
        stringAdapter.toJson(writer, value_.mobile)
        writer.name("androidLocationPermission")
        intAdapter.toJson(writer, value_.androidLocationPermission)
        writer.name("inEmergency")
        booleanAdapter.toJson(writer, value_.inEmergency)
        writer.name("locationPermission")
        intAdapter.toJson(writer, value_.locationPermission)
        writer.name("hasUnreadMessage")
        booleanAdapter.toJson(writer, value_.hasUnreadMessage)
        writer.name("userName")
        stringAdapter.toJson(writer, value_.userName)
        writer.name("userId")
        stringAdapter.toJson(writer, value_.userId)
        writer.name("contactRegistered")
        booleanAdapter.toJson(writer, value_.contactRegistered)
        writer.name("avatarUploaded")
        booleanAdapter.toJson(writer, value_.avatarUploaded)
        writer.name("vipType")
        intAdapter.toJson(writer, value_.vipType)
        writer.name("subscriptionType")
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
        writer.endObject()
    }
}
