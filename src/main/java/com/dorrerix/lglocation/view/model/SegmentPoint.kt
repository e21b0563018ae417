/*
 * Holds one reported location point: coordinates, altitude, time, course, accuracy, a text
 * location, a numeric status and network info, with a default for every field so it can be built
 * empty or from partial JSON. It can be passed between Android components as a Parcelable, where
 * writeToParcel and CREATOR must keep the same field order, and it is converted to JSON through
 * its generated Moshi adapter. Read-only properties turn the raw status Int into a STATUS value
 * and the coordinates into map coordinate objects.
 */
package com.dorrerix.lglocation.view.model

import android.os.Parcel
import android.os.Parcelable
import com.baidu.mapapi.model.LatLng
import com.squareup.moshi.JsonClass
import com.dorrerix.lglocation.entity.MLatLng
import java.io.Serializable

// 顶点实体类
@JsonClass(generateAdapter = true)
data class SegmentPoint(
    val altitude: Double = 0.0,
    val geoTime: Long = 0L,
    val latitude: Double = 0.0,
    val course: Float = 0F,
    val location: String = "",var locationCache:String = "",val longitude: Double = 0.0,
    var status: Int = STATUS.NULL.status,
    var horizontalAccuracy: Float = 0f,
    var showNavigation: Boolean = false,
    var commonLocation: Boolean = false,
    var locationSource: Int = -1,
    val userNetwork: UserNetWorkInfo = UserNetWorkInfo(),
): Parcelable, Serializable {

    /**
     * Each constant carries the Int stored in status; statusEnum maps back by comparing against
     * these values, so a new constant also needs a branch there.
     */
    enum class STATUS(val status: Int) {
        NULL(0),
        NORMAL(1), // 正常上报
        START_HELP(2), // 请求协助
        HELPING(3), // 协助中
        SAFE(4), // 确保安全
        HELP_LOCATION(5) // 请求上报位置
    }

    /**
     * Unmapped values such as 7 or -1 fall to NULL, the same result as 0, so this cannot tell a
     * missing status from an unknown one.
     */
    val statusEnum: STATUS
        get() {
            return when (status) {
                STATUS.NORMAL.status -> STATUS.NORMAL
                STATUS.START_HELP.status -> STATUS.START_HELP
                STATUS.HELPING.status -> STATUS.HELPING
                STATUS.SAFE.status -> STATUS.SAFE
                STATUS.HELP_LOCATION.status -> STATUS.HELP_LOCATION
                else -> STATUS.NULL
            }
        }

    val isHelp: Boolean
        get() {
            return statusEnum == STATUS.START_HELP
        }

    val isSafe: Boolean
        get() {
            return statusEnum == STATUS.SAFE
        }

    val latLng: LatLng
        get() = LatLng(latitude, longitude)

    /**
     * Builds the same LatLng from the same two fields as latLng; no coordinate conversion happens
     * here.
     */
    val bdlatLng: LatLng
        get() = LatLng(latitude, longitude)

    val simpleLocation
        get() = MLatLng(latitude, longitude)

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes in a fixed order that createFromParcel reads back by position; booleans go out as 1
     * or 0, and the nested userNetwork is written last.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(altitude)
        dest.writeLong(geoTime)
        dest.writeDouble(latitude)
        dest.writeFloat(course)
        dest.writeString(location)
        dest.writeString(locationCache)
        dest.writeDouble(longitude)
        dest.writeInt(status)
        dest.writeFloat(horizontalAccuracy)
        dest.writeInt(if (showNavigation) 1 else 0)
        dest.writeInt(if (commonLocation) 1 else 0)
        dest.writeInt(locationSource)
        userNetwork.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<SegmentPoint> {
        /**
         * Reads in exactly the writeToParcel order; the !! on both strings holds because location
         * and locationCache are non-null properties and are always written as strings.
         */
        override fun createFromParcel(parcel: Parcel): SegmentPoint {
            return SegmentPoint(
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readDouble(),
                parcel.readFloat(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readInt(),
                parcel.readFloat(),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt(),
                UserNetWorkInfo.createFromParcel(parcel),
            )
        }

        override fun newArray(size: Int): Array<SegmentPoint?> {
            return arrayOfNulls(size)
        }
    }
}
