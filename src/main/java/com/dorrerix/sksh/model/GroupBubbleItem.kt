/*
 * Holds one group's bubble data (identity, member avatars, unread count and a position with its
 * time) and lets it travel as JSON via a generated Moshi adapter, as an Android Parcel, or through
 * Java serialization. Parcel writing and reading share one fixed field order that both sides must
 * follow.
 */
package com.dorrerix.sksh.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import java.io.Serializable

/**
 * 群聊气泡标记数据
 */
@Poko
@JsonClass(generateAdapter = true)
data class GroupBubbleItem(
    /**
     * 群ID
     */
    val id: String = "",
    
    /**
     * 群名称
     */
    val name: String = "",
    
    /**
     * 群类型
     */
    val type: Int = 0,
    
    /**
     * 成员数量
     */
    val memberCount: Int = 0,
    
    /**
     * 成员头像列表
     */
    val avatars: List<String> = emptyList(),
    
    /**
     * 未读消息数
     */
    val unreadCount: Int = 0,
    
    /**
     * 群位置纬度
     */
    val latitude: Double = 0.0,
    
    /**
     * 群位置经度
     */
    val longitude: Double = 0.0,
    
    /**
     * 最后位置更新时间
     */
    val geoTime: Long = 0L
) : Parcelable, Serializable {
    
    /**
     * Zero in either coordinate counts as no location, so a group at latitude 0.0, longitude 12.5
     * reports false, as does the all-default item.
     */
    val hasLocation: Boolean
        get() = latitude != 0.0 && longitude != 0.0
    
    /**
     * 0 means the parcel carries no file descriptors.
     */
    override fun describeContents(): Int = 0
    
    /**
     * Field order here defines the parcel layout; createFromParcel reads positionally, so any
     * change must be mirrored there.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(id)
        dest.writeString(name)
        dest.writeInt(type)
        dest.writeInt(memberCount)
        dest.writeStringList(avatars)
        dest.writeInt(unreadCount)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeLong(geoTime)
    }
    
    companion object CREATOR : Parcelable.Creator<GroupBubbleItem> {
        override fun createFromParcel(parcel: Parcel): GroupBubbleItem {
            // Arguments are positional in constructor order; the !! calls throw
            // NullPointerException if the parcel holds null where a string or list was expected.
            return GroupBubbleItem(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readInt(),
                parcel.createStringArrayList()!!,
                parcel.readInt(),
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong()
            )
        }
        
        override fun newArray(size: Int): Array<GroupBubbleItem?> {
            return arrayOfNulls(size)
        }
    }
}
