/*
 * Holds four Int fields describing a group's VIP state, each defaulting to 0. Moshi can serialize
 * it through its adapter, and it can also be sent as a Parcelable.
 */
package com.dalnolio.storage.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 群VIP信息
 *
 * @property status 状态
 * @property groupType 群类型
 * @property managerCount 管理员数量
 * @property memberLimit 群名额
 */
@JsonClass(generateAdapter = true)
data class GroupVipInfo(
    val status: Int = 0,
    val groupType: Int = 0,
    val managerCount: Int = 0,
    val memberLimit: Int = 0,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * The ints are written in constructor order: status, groupType, managerCount, memberLimit.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(status)
        writeInt(groupType)
        writeInt(managerCount)
        writeInt(memberLimit)
    }

    companion object CREATOR : Parcelable.Creator<GroupVipInfo> {
        /**
         * The ints are read back by position, so this order must match writeToParcel exactly, or
         * the values land in the wrong fields.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel){
            GroupVipInfo(
                readInt(),
                readInt(),
                readInt(),
                readInt()
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GroupVipInfo>(size)

    }
}
