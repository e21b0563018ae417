/*
 * Holds a user's profile, membership, location-permission, battery and stationary-state values,
 * with Moshi JSON support and Android Parcelable support. writeToParcel writes all fields in
 * constructor order, and Creator.createFromParcel reads them back in that same order with matching
 * types. Adding, removing or reordering a field means changing both methods together, or every
 * later value is read into the wrong field.
 */
package com.dalnolio.storage.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * Moshi generates the JSON adapter for this class, and the constructor defaults fill any property
 * that the JSON leaves out.
 */
@JsonClass(generateAdapter = true)
data class UserInfo(
        var userId: String = "",
        var userName: String = "",
        var userAvatar: String = "",
        var wxNickname: String = "",
        var avatarUploaded: Boolean = false,
        var inEmergency: Boolean = false,
        var mobile: String = "",
        var vipType: Int = 0, // 0:没开通会员 1:开通会员 2:VIP过期、且近30日会员有效期内11次SOS呼叫、紧急通话、求救警报
        var hasUnreadMessage: Boolean = false,
        var nextSubscriptionType: Int = 0, // 下期订阅类型：0 不续订 1 包月  2 包年
        var vipEndTime: String = "",
        var subscriptionType: Int = 0,
        var newUser: Boolean = false,
        var locationPermission: Int = 0, // 0/1 前台/一直
        var androidLocationPermission: Int = 0, //安卓之后的版本是否后台位置定位权限是否被允许  1 已允许，0未允许
        var remainPower: Int = 0, // 0~100 电量
        var powerStatus: Int = 0, //  1 充电， -1放电
        var powerLastUpateTime: Long = 0L, // 10位时间戳  电量最后更新时间
        var topVipMessage: String = "",  //置顶短讯 格式：[类型] 文字
        var stationaryStartTime: Long = 0L, // 10位时间戳  不动状态开始时间 0表示当前处于运动状态
        var stationaryAddress: String = "", // 静止状态时的静止地点
        var canReceiveTrialVip: Boolean = false,  // 是否新用户送会员
        var personalState: String = "",  // 个性签名
        var registerTime: Long = 0L // 10位时间戳  注册时间
) : Parcelable {

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UserInfo> = Creator()
    }

    class Creator : Parcelable.Creator<UserInfo> {
        override fun createFromParcel(parcel: Parcel): UserInfo {
            // The arguments are positional, so each read must match the type and place of its
            // write. writeToParcel never writes a null String, so the !! calls hold for parcels it
            // produced, but a parcel carrying a null string throws here.
            return UserInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readLong()
            )
        }

        /**
         * Returns an array of nulls that Parcel fills when it reads typed arrays.
         */
        override fun newArray(size: Int): Array<UserInfo?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        // Zero means the parcel carries no file descriptors.
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(userId)
        dest.writeString(userName)
        dest.writeString(userAvatar)
        dest.writeString(wxNickname)
        // Booleans travel as ints: true is written as 1 and false as 0, and on reading any nonzero
        // value becomes true.
        dest.writeInt(if (avatarUploaded) 1 else 0)
        dest.writeInt(if (inEmergency) 1 else 0)
        dest.writeString(mobile)
        dest.writeInt(vipType)
        dest.writeInt(if (hasUnreadMessage) 1 else 0)
        dest.writeInt(nextSubscriptionType)
        dest.writeString(vipEndTime)
        dest.writeInt(subscriptionType)
        dest.writeInt(if (newUser) 1 else 0)
        dest.writeInt(locationPermission)
        dest.writeInt(androidLocationPermission)
        dest.writeInt(remainPower)
        dest.writeInt(powerStatus)
        // The inline comments describe these times as 10-digit second timestamps, but they are
        // written as Long and read back with readLong.
        dest.writeLong(powerLastUpateTime)
        dest.writeString(topVipMessage)
        dest.writeLong(stationaryStartTime)
        dest.writeString(stationaryAddress)
        dest.writeInt(if (canReceiveTrialVip) 1 else 0)
        dest.writeString(personalState)
        dest.writeLong(registerTime)
    }

}
