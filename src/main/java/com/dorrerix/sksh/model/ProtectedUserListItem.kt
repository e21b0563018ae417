/*
 * Holds one list entry of a person's location, device, power, messaging and subscription data. The
 * class is an open type that Moshi reads and writes, that Android can pass as a Parcelable, and
 * that Java can serialize. Derived getters turn raw fields into display values: a name picked from
 * nickname, remark and userName, Wi-Fi and mobile-network labels, a freshness State from geoTime,
 * and danger and charging flags. writeToParcel and CREATOR handle every constructor field in one
 * fixed order, and that order must match on both sides. The extensions at the end turn the
 * coordinates into map points and decide from platform-specific limits whether the location is
 * stale.
 */
package com.dorrerix.sksh.model

import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.sksh.extension.isIOS
import com.dorrerix.sksh.extension.iosVersion
import com.dorrerix.sksh.home.repository.HomePageRepository
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import java.io.Serializable

@Poko
@JsonClass(generateAdapter = true)
open class ProtectedUserListItem(
    var geoTime: Long = 0,
    open val avatarUploaded: Boolean = false,
    open val userAvatar: String = "",
    var latitude: Double = 0.0,
    open val mobile: String = "",
    open val inEmergency: Boolean = false,
    open var hasUnreadMessage: Boolean = false,
    open val userName: String = "",
    open val userId: String = "",
    val showLocation: Boolean = false,
    open val locationPermission: Int = 0,
    open val androidLocationPermission: Int = 0,
    var longitude: Double = 0.0,
    val activity: Int = 0,
    val gpsType: Int = 0,
    open var powerStatus: Int = 0,
    open var powerLastUpateTime: Long = 0,
    open var remainPower: Int = 0,
    var leaveNowLocationEnabled: Boolean = false,
    var hideSetting: HideStatusSettingEntity? = null,
    var updateLocation: Boolean = false,
    var device: Int = 0,
    var locationStatus: Int = 0,
    var horizontalAccuracy: Float = 0f,
    var noteworkType: Int = 0,
    val message: String = "",
    val online: Boolean = false,
    var course: Float = 0f,
    var status: Int = 0,
    val relationStatusType: Int = 0,
    var deviceModel: String = "",
    val chatId: String = "",
    var speed: Float = 0f,
    var messageUnreadNum: Int = 0,
    var emojiUnreadNum: Int = 0,
    open val subscriptionType: Int = 0,
    open val vipEndTime: String = "",
    open val nextSubscriptionType: Int = 0,
    open val newUser: Boolean = false,
    open val topVipMessage: String = "",
    open var stationaryStartTime: Long = 0,
    val stationaryAddress: String = "",
    val stationaryLocation: String = "",
    var statusBarInfo: StatusBarInfoEntity = StatusBarInfoEntity(),
    var os: String = "",
    val version: String = "",
    val remark: String = "",
    val memberId: String = "",
    val nickname: String = "",
    var wifiSSID: String = "",
    var generation: String = "",
    var locationSource: Int = -1,
    var permanentInfoId: Long = -1L
) : Parcelable, Serializable {


    // Both hide flags read as false when hideSetting is null.
    val heHideLocation: Boolean
        get() = hideSetting?.heHideLocation ?: false

    val meHideLocation: Boolean
        get() = hideSetting?.meHideLocation ?: false

    // 是否是充电状态
    val isCharging: Boolean
        get() = powerStatus == 1

    /**
     * 判断经纬度坐标是否合法
     */
    fun isLocationLegal() = latitude != 0.0 && longitude != 0.0

    // An empty SSID falls back to the literal label "WIFI".
    fun getWifiName(): String {
        return if (wifiSSID.isEmpty()) "WIFI" else wifiSSID
    }

    /**
     * 此设备联网类型是流量
     */
    fun getGenerationStr(): String {
        // An empty generation falls back to a localized mobile-data label taken from resources.
        return if (generation.isEmpty()) {
            SkshApplication.localizedString(R.string.mobile_data_network)
        } else generation
    }

    // The display name is picked in this order: nickname, then remark, then userName. For example,
    // nickname "" with remark "Mom" gives "Mom". The result can still be empty if userName is
    // empty.
    fun getName(): String {
        return if (nickname.isEmpty()) {
            if (remark.isEmpty()) userName else remark
        } else nickname
    }

    // Only status values 2 and 3 count as danger; inEmergency is not consulted.
    fun isInDanger(): Boolean {
        return status == 3 || status == 2
    }

    // Entries that isIOS() reports as iOS, with iosVersion() at 15 or above and a version starting
    // with "4", get the new reason list. Other iOS entries get the older list, and all remaining
    // entries get the Android list.
    fun getNoLocationTips(): List<String> {
        return if (isIOS()) {
            if (iosVersion() >= 15 && isV4()) {
                HomePageRepository.config.getIOSNoLocationReasonNew()
            } else HomePageRepository.config.getIOSNoLocationReason()
        } else HomePageRepository.config.getAndroidNoLocationReason()
    }

    // Checks only the first character, so "4.1" passes and an empty version never does.
    fun isV4(): Boolean {
        return this.version.startsWith("4")
    }


    // These buckets describe how long ago geoTime was, as chosen by getState.
    enum class State {
        Now,//1分钟内
        TenMin,//10分钟
        Day,//1天
        Month//1月
    }

    // Elapsed milliseconds are compared with inclusive limits of 60,000 (one minute), 600,000 (ten
    // minutes) and 86,400,000 (one day). For example, 5 minutes ago gives TenMin, and anything
    // past a day, including a geoTime of 0, gives Month. A geoTime in the future makes the elapsed
    // time negative, which gives Now.
    fun getState(): State {
        val now: Long = System.currentTimeMillis()
        val elapsedMillis = now - geoTime
        return if (elapsedMillis <= 1L * 60 * 1_000L) {
            State.Now
        } else if (elapsedMillis <= 10L * 60 * 1_000L) {
            State.TenMin
        } else if (elapsedMillis <= 24L * 60 * 60 * 1_000L) {
            State.Day
        } else {
            State.Month
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    // Fields are written in constructor order. Booleans become 1 or 0, hideSetting is written as a
    // Serializable, and statusBarInfo as a nested Parcelable. createFromParcel must read the same
    // types in the same order, or every later field is misread.
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(this.geoTime)
        dest.writeInt(if (this.avatarUploaded) 1 else 0)
        dest.writeString(this.userAvatar)
        dest.writeDouble(this.latitude)
        dest.writeString(this.mobile)
        dest.writeInt(if (this.inEmergency) 1 else 0)
        dest.writeInt(if (this.hasUnreadMessage) 1 else 0)
        dest.writeString(this.userName)
        dest.writeString(this.userId)
        dest.writeInt(if (this.showLocation) 1 else 0)
        dest.writeInt(this.locationPermission)
        dest.writeInt(this.androidLocationPermission)
        dest.writeDouble(this.longitude)
        dest.writeInt(this.activity)
        dest.writeInt(this.gpsType)
        dest.writeInt(this.powerStatus)
        dest.writeLong(this.powerLastUpateTime)
        dest.writeInt(this.remainPower)
        dest.writeInt(if (this.leaveNowLocationEnabled) 1 else 0)
        dest.writeSerializable(this.hideSetting)
        dest.writeInt(if (this.updateLocation) 1 else 0)
        dest.writeInt(this.device)
        dest.writeInt(this.locationStatus)
        dest.writeFloat(this.horizontalAccuracy)
        dest.writeInt(this.noteworkType)
        dest.writeString(this.message)
        dest.writeInt(if (this.online) 1 else 0)
        dest.writeFloat(this.course)
        dest.writeInt(this.status)
        dest.writeInt(this.relationStatusType)
        dest.writeString(this.deviceModel)
        dest.writeString(this.chatId)
        dest.writeFloat(this.speed)
        dest.writeInt(this.messageUnreadNum)
        dest.writeInt(this.emojiUnreadNum)
        dest.writeInt(this.subscriptionType)
        dest.writeString(this.vipEndTime)
        dest.writeInt(this.nextSubscriptionType)
        dest.writeInt(if (this.newUser) 1 else 0)
        dest.writeString(this.topVipMessage)
        dest.writeLong(this.stationaryStartTime)
        dest.writeString(this.stationaryAddress)
        dest.writeString(this.stationaryLocation)
        dest.writeParcelable(this.statusBarInfo, flags)
        dest.writeString(this.os)
        dest.writeString(this.version)
        dest.writeString(this.remark)
        dest.writeString(this.memberId)
        dest.writeString(this.nickname)
        dest.writeString(this.wifiSSID)
        dest.writeString(this.generation)
        dest.writeInt(this.locationSource)
        dest.writeLong(this.permanentInfoId)
    }

    // Because the companion is named CREATOR, it compiles to the static CREATOR field that Android
    // looks up on Parcelable classes.
    companion object CREATOR : Parcelable.Creator<ProtectedUserListItem> {
        override fun createFromParcel(parcel: Parcel): ProtectedUserListItem {
            // Each readString is asserted non-null, which matches a writer that only ever writes
            // non-null strings. statusBarInfo is rebuilt with this class's loader and is also
            // asserted non-null.
            return ProtectedUserListItem(
                geoTime = parcel.readLong(),
                avatarUploaded = parcel.readInt() != 0,
                userAvatar = parcel.readString()!!,
                latitude = parcel.readDouble(),
                mobile = parcel.readString()!!,
                inEmergency = parcel.readInt() != 0,
                hasUnreadMessage = parcel.readInt() != 0,
                userName = parcel.readString()!!,
                userId = parcel.readString()!!,
                showLocation = parcel.readInt() != 0,
                locationPermission = parcel.readInt(),
                androidLocationPermission = parcel.readInt(),
                longitude = parcel.readDouble(),
                activity = parcel.readInt(),
                gpsType = parcel.readInt(),
                powerStatus = parcel.readInt(),
                powerLastUpateTime = parcel.readLong(),
                remainPower = parcel.readInt(),
                leaveNowLocationEnabled = parcel.readInt() != 0,
                hideSetting = parcel.readSerializable() as HideStatusSettingEntity?,
                updateLocation = parcel.readInt() != 0,
                device = parcel.readInt(),
                locationStatus = parcel.readInt(),
                horizontalAccuracy = parcel.readFloat(),
                noteworkType = parcel.readInt(),
                message = parcel.readString()!!,
                online = parcel.readInt() != 0,
                course = parcel.readFloat(),
                status = parcel.readInt(),
                relationStatusType = parcel.readInt(),
                deviceModel = parcel.readString()!!,
                chatId = parcel.readString()!!,
                speed = parcel.readFloat(),
                messageUnreadNum = parcel.readInt(),
                emojiUnreadNum = parcel.readInt(),
                subscriptionType = parcel.readInt(),
                vipEndTime = parcel.readString()!!,
                nextSubscriptionType = parcel.readInt(),
                newUser = parcel.readInt() != 0,
                topVipMessage = parcel.readString()!!,
                stationaryStartTime = parcel.readLong(),
                stationaryAddress = parcel.readString()!!,
                stationaryLocation = parcel.readString()!!,
                statusBarInfo = parcel.readParcelable(ProtectedUserListItem::class.java.classLoader)!!,
                os = parcel.readString()!!,
                version = parcel.readString()!!,
                remark = parcel.readString()!!,
                memberId = parcel.readString()!!,
                nickname = parcel.readString()!!,
                wifiSSID = parcel.readString()!!,
                generation = parcel.readString()!!,
                locationSource = parcel.readInt(),
                permanentInfoId = parcel.readLong()
            )
        }

        /**
         * The slots of the returned array start as null.
         */
        override fun newArray(size: Int): Array<ProtectedUserListItem?> {
            return arrayOfNulls(size)
        }
    }


}

val ProtectedUserListItem.position: LatLng
  @JvmName("positionOf") get() = LatLng(latitude, longitude)

/**
 * Works the same as position but returns the MLatLng type, and is renamed to locationOf for the
 * same reason, to avoid a clash with getLocation().
 */
val ProtectedUserListItem.location: MLatLng
  @JvmName("locationOf") get() = MLatLng(latitude, longitude)

// The function call forms of position and location.
fun ProtectedUserListItem.getPosition() = position
fun ProtectedUserListItem.getLocation() = location

/**
 * An entry counts as having no location once more than the configured limit in seconds has passed
 * since geoTime; the limit is multiplied by 1000 into milliseconds. The limit is picked by the
 * same iOS and version test as getNoLocationTips. Example: with noPointTimeAndroid at 600, a
 * non-iOS entry last updated 11 minutes ago counts as having no location.
 */
fun ProtectedUserListItem.isNoLocation(): Boolean {
    if (isIOS()) {
        if (iosVersion() >= 15 && isV4()) {
            return System.currentTimeMillis() - geoTime > HomePageRepository.config.noPointTime * 1000
        } else {
            return System.currentTimeMillis() - geoTime > HomePageRepository.config.noPointTimeNoLp * 1000
        }
    } else {
        return System.currentTimeMillis() - geoTime > HomePageRepository.config.noPointTimeAndroid * 1000
    }
}
