/*
 * Holds one tracked user's location, device, chat and membership state in an immutable record. A
 * generated Moshi adapter builds it from JSON, and Android components pass it between each other
 * as a Parcelable. writeToParcel flattens every field in a fixed sequence, and the companion
 * CREATOR rebuilds the object by reading that same sequence back, so the two lists form a single
 * contract and must change together. The nested HideStatusSetting and StatusBarInfo values are
 * written inline inside the same parcel. Serializable is declared too, so the record can also
 * travel through Java serialization.
 */
package com.dalnolio.storage.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.parcelableCreator
import java.io.Serializable

/**
 * Moshi codegen fills any key missing from the JSON with the constructor default;
 * relationStatusType and subscriptionType have no default, so a payload lacking either of them
 * fails to parse.
 */
@JsonClass(generateAdapter = true)
data class FindYouFriendInfo(
    val userId: String = "",
    val geoTime: Long = 0L,
    val avatarUploaded: Boolean = false,
    val userAvatar: String = "",
    val latitude: Double = 0.0,
    val mobile: String = "",
    val inEmergency: Boolean = false,
    val hasUnreadMessage: Boolean = false,
    val userName: String = "",
    val showLocation: Boolean = false,
    //  0位置权限未开启，1可获取模糊位置和精确位置，2可获取模糊位置
    val locationPermission: Int = 0,
    //  0位置权限未开启，1可获取模糊位置和精确位置，2可获取模糊位置
    val androidLocationPermission: Int = 0,
    val longitude: Double = 0.0,
    // （1：静止1：步行 2：骑行 3：驾车）
    val activity: Int = 0,
    //充电状态0：未充电 1：充电
    val powerStatus: Int = 0,
    //电量最近更新时间
    @Json(name = "powerLastUpateTime")
    val powerLastUpdateTime: Long = 0L,
    //剩余电量
    val remainPower: Int = 0,
    //当前现在位置功能是否开启，0：关闭；1：开启
    val leaveNowLocationEnabled: Boolean = false,
    //是否显示推荐使用现在位置
    var hideSetting: HideStatusSetting? = null,
    val updateLocation: Boolean = false,
    //机型, 1 ios, 2 android
    val device: Int = 0,
    val locationStatus: Int = 0,
    //水平精度
    val horizontalAccuracy: Float = 0f,
    //网络类型 1 wifi 0 无线网 -1 不知道 2 未获取到 其他 none - @"Unknow"
    @Json(name = "noteworkType")
    val networkType: Int = 0,
    val message: String = "",
    val online: Boolean = false,
    val course: Float = 0f,
    val status: Int = 0,
    // 双方关系 0:我的设备 1:好友 2:不认识的
    val relationStatusType: Int,
    val deviceModel: String = "",
    val chatId: String = "",
    val speed: Float = 0f,
    // 双方相互聊天的消息未读数量
    val messageUnreadNum: Int = 0,
    // 双方相互聊天的assets未读数量
    val emojiUnreadNum: Int = 0,
    //会员类型
    val subscriptionType: Int,
    //会员到期时间
    val vipEndTime: String = "",
    //下个会员类型
    val nextSubscriptionType: Int = 0,
    //是否是新用户
    val newUser: Boolean = false,
    //icon下面话
    val topVipMessage: String = "",
    //位置静止时间
    val stationaryStartTime: Long = 0L,
    //位置静止时地址 例如：在武汉市
    val stationaryAddress: String = "",
    //内容支持icon文案, 例如：<icon:vip> 自已也可以用*********** <icon:vip>.gif
    val statusBarInfo: StatusBarInfo = StatusBarInfo(),
    //手机系统
    val os: String = "",
    //app版本号
    val version: String = ""
) : Parcelable, Serializable {
    // The order of these writes is the wire format: createFromParcel reads by position, so adding,
    // removing or reordering a write without the matching read shifts every later field. Booleans
    // go out as ints, 1 for true and 0 for false.
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(userId)
        parcel.writeLong(geoTime)
        // For example, avatarUploaded = true writes 1, and the reader maps any nonzero int back to
        // true.
        parcel.writeInt(if (avatarUploaded) 1 else 0)
        parcel.writeString(userAvatar)
        parcel.writeDouble(latitude)
        parcel.writeString(mobile)
        parcel.writeInt(if (inEmergency) 1 else 0)
        parcel.writeInt(if (hasUnreadMessage) 1 else 0)
        parcel.writeString(userName)
        parcel.writeInt(if (showLocation) 1 else 0)
        parcel.writeInt(locationPermission)
        parcel.writeInt(androidLocationPermission)
        parcel.writeDouble(longitude)
        parcel.writeInt(activity)
        parcel.writeInt(powerStatus)
        parcel.writeLong(powerLastUpdateTime)
        parcel.writeInt(remainPower)
        parcel.writeInt(if (leaveNowLocationEnabled) 1 else 0)
        // The nullable nested value is preceded by a presence marker: 0 means nothing follows, and
        // 1 means the HideStatusSetting fields follow inline. The reader checks the same int
        // before delegating to HideStatusSetting.CREATOR.
        if (hideSetting == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The !! is needed because hideSetting is a var, so the compiler cannot smart-cast it
            // after the null check.
            hideSetting!!.writeToParcel(parcel, flags)
        }
        parcel.writeInt(if (updateLocation) 1 else 0)
        parcel.writeInt(device)
        parcel.writeInt(locationStatus)
        parcel.writeFloat(horizontalAccuracy)
        parcel.writeInt(networkType)
        parcel.writeString(message)
        parcel.writeInt(if (online) 1 else 0)
        parcel.writeFloat(course)
        parcel.writeInt(status)
        parcel.writeInt(relationStatusType)
        parcel.writeString(deviceModel)
        parcel.writeString(chatId)
        parcel.writeFloat(speed)
        parcel.writeInt(messageUnreadNum)
        parcel.writeInt(emojiUnreadNum)
        parcel.writeInt(subscriptionType)
        parcel.writeString(vipEndTime)
        parcel.writeInt(nextSubscriptionType)
        parcel.writeInt(if (newUser) 1 else 0)
        parcel.writeString(topVipMessage)
        parcel.writeLong(stationaryStartTime)
        parcel.writeString(stationaryAddress)
        // statusBarInfo is non-null, so it gets no presence marker, and the reader always rebuilds
        // it at exactly this position.
        statusBarInfo.writeToParcel(parcel, flags)
        parcel.writeString(os)
        parcel.writeString(version)
    }

    // Returns 0 because no field holds a file descriptor.
    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<FindYouFriendInfo> {
            override fun createFromParcel(source: Parcel): FindYouFriendInfo {
                // Kotlin evaluates these arguments in the order written, which is what ties each
                // read to its position in writeToParcel; the parameter names do not affect which
                // value is read. Every string was written from a non-null property, so
                // readString()!! succeeds on parcels produced by this class but throws if a null
                // string sits at one of these positions.
                return FindYouFriendInfo(
                    userId = source.readString()!!,
                    geoTime = source.readLong(),
                    avatarUploaded = source.readInt() != 0,
                    userAvatar = source.readString()!!,
                    latitude = source.readDouble(),
                    mobile = source.readString()!!,
                    inEmergency = source.readInt() != 0,
                    hasUnreadMessage = source.readInt() != 0,
                    userName = source.readString()!!,
                    showLocation = source.readInt() != 0,
                    locationPermission = source.readInt(),
                    androidLocationPermission = source.readInt(),
                    longitude = source.readDouble(),
                    activity = source.readInt(),
                    powerStatus = source.readInt(),
                    powerLastUpdateTime = source.readLong(),
                    remainPower = source.readInt(),
                    leaveNowLocationEnabled = source.readInt() != 0,
                    hideSetting = if (source.readInt() == 0) null else HideStatusSetting.CREATOR.createFromParcel(source),
                    updateLocation = source.readInt() != 0,
                    device = source.readInt(),
                    locationStatus = source.readInt(),
                    horizontalAccuracy = source.readFloat(),
                    networkType = source.readInt(),
                    message = source.readString()!!,
                    online = source.readInt() != 0,
                    course = source.readFloat(),
                    status = source.readInt(),
                    relationStatusType = source.readInt(),
                    deviceModel = source.readString()!!,
                    chatId = source.readString()!!,
                    speed = source.readFloat(),
                    messageUnreadNum = source.readInt(),
                    emojiUnreadNum = source.readInt(),
                    subscriptionType = source.readInt(),
                    vipEndTime = source.readString()!!,
                    nextSubscriptionType = source.readInt(),
                    newUser = source.readInt() != 0,
                    topVipMessage = source.readString()!!,
                    stationaryStartTime = source.readLong(),
                    stationaryAddress = source.readString()!!,
                    statusBarInfo = parcelableCreator<StatusBarInfo>().createFromParcel(source),
                    os = source.readString()!!,
                    version = source.readString()!!,
                )
            }

            // Returns a null-filled array of the requested size for the framework to populate.
            override fun newArray(size: Int): Array<FindYouFriendInfo?> = arrayOfNulls(size)
        }
    }
}
