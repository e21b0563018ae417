/*
 * Holds six strings for a user's cached geo record: time, file name, two time zone ids and a
 * trajectory version. Moshi can serialize it through its adapter, and it can also travel as a
 * Parcelable. writeToParcel and createFromParcel must keep the same field order, because parcels
 * are read back by position.
 */
package com.dalnolio.storage.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoInfoCache(
    val userId: String,
    val time: String,
    val fileName: String,
    val timeZoneId: String,
    val friendTimeZoneId: String,
    val trajectoryVersion: String,
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeString(userId)
        writeString(time)
        writeString(fileName)
        writeString(timeZoneId)
        writeString(friendTimeZoneId)
        writeString(trajectoryVersion)
    }

    companion object CREATOR : Parcelable.Creator<GeoInfoCache> {
        /**
         * The reads follow the constructor order, which matches the write order. The !! makes a
         * null string in the parcel throw.
         */
        override fun createFromParcel(parcel: Parcel) = with(parcel) {
            GeoInfoCache(
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!,
                readString()!!
            )
        }

        override fun newArray(size: Int) = arrayOfNulls<GeoInfoCache>(size)
    }
}
