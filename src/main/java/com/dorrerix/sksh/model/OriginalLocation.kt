/*
 * Holds one location fix (coordinates, altitude, accuracy, time, status, network details and time
 * zone) and lets it travel as JSON through a generated Moshi adapter, through Java serialization
 * and as an Android Parcel. The Parcel path is hand-written: writeToParcel and CREATOR must write
 * and read the same fields in the same order, including a presence flag before the nested network
 * info. Equality and hashing look only at latitude and longitude.
 */
package com.dorrerix.sksh.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.baidu.mapapi.model.LatLng
import com.squareup.moshi.JsonClass
import java.io.Serializable

/**
 * 百度定位
 *
 * @param latitude 纬度
 * @param longitude 经度
 * @param altitude 海拔
 * @param horizontalAccuracy 水平精度
 * @param geoTime 采集到位置信息时的设备的时间戳
 * @param status 状态码
 * @param location 当前采集到的上传位置
 * @param commonLocation 固定位置
 * @param course 行进方向
 * @param userNetwork 网络信息
 * @param timeZone 时区
 */
@JsonClass(generateAdapter = true)
data class OriginalLocation(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    var altitude: Double = 0.0,
    var horizontalAccuracy: Float = 0f,
    var geoTime: Long = 0L,
    val status: Int = 0,
    var location: String = "",
    val commonLocation: Boolean = false,
    val course: Float = 0f,
    val userNetwork: UserNetWorkInfo? = null,
    var timeZone: String = "",
) : Serializable, Parcelable {

    /**
     * Wraps the two coordinates in a Baidu map LatLng, and every other field is dropped.
     */
    fun getPosition(): LatLng {
        return LatLng(latitude, longitude)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<OriginalLocation> {
            override fun createFromParcel(parcel: Parcel): OriginalLocation {
                // Reads fields in exactly the order writeToParcel wrote them, and the !! on both
                // strings throws if the parcel holds null there.
                return OriginalLocation(
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readDouble(),
                    parcel.readFloat(),
                    parcel.readLong(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readFloat(),
                    if (parcel.readInt() == 0) null else parcelableCreator<UserNetWorkInfo>().createFromParcel(
                        parcel
                    ),
                    parcel.readString()!!,
                )
            }

            override fun newArray(size: Int): Array<OriginalLocation?> {
                return arrayOfNulls(size)
            }
        }
    }

    // Equal to a LatLng at the same coordinates.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is LatLng) return false
        return latitude == other.latitude &&
                longitude == other.longitude
    }

    /**
     * The hash is built from the same two coordinates that equals compares.
     */
    override fun hashCode(): Int {
        return latitude.hashCode() + longitude.hashCode()
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(altitude)
        dest.writeFloat(horizontalAccuracy)
        dest.writeLong(geoTime)
        dest.writeInt(status)
        dest.writeString(location)
        // The boolean travels as 1 or 0, which matches the readInt() != 0 test in
        // createFromParcel.
        dest.writeInt(if (commonLocation) 1 else 0)
        dest.writeFloat(course)
        // A leading 0 or 1 flag tells createFromParcel whether the nested network fields follow.
        if (userNetwork == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            userNetwork.writeToParcel(dest, flags)
        }
        // This field is written last, so createFromParcel must also read it last.
        dest.writeString(timeZone)
    }
}
