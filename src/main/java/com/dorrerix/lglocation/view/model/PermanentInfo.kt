/*
 * Stores a saved place as an id, a location string, latitude, longitude and a radius that defaults
 * to 300.0. It moves between components as a Parcel or through Moshi JSON.
 */
package com.dorrerix.lglocation.view.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PermanentInfo(
    var id: Long = 0L,
    var location: String = "",
    /**
     * 纬度
     */
    var latitude: Double = 0.0,
    /**
     * 经度
     */
    var longitude: Double = 0.0,
    /**
     * 范围/半径
     */
    var radius: Double = 300.0
) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(location)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeDouble(radius)
    }

    companion object CREATOR : Parcelable.Creator<PermanentInfo> {
        override fun createFromParcel(p: Parcel): PermanentInfo {
            // Values are read back in the order writeToParcel writes them, and a null location
            // string throws.
            return PermanentInfo(
                p.readLong(),
                p.readString()!!,
                p.readDouble(),
                p.readDouble(),
                p.readDouble(),
            )
        }

        override fun newArray(size: Int): Array<PermanentInfo?> = arrayOfNulls(size)
    }
}
