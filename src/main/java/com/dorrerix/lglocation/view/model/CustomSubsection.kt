/*
 * Holds one user-defined time segment, with start and end times, a summed activity duration, a
 * rejectSplit flag and an extra string, and can travel as a Parcel or as JSON through its Moshi
 * adapter.
 */
package com.dorrerix.lglocation.view.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

/**
 * 用于保存用户自定义的分段（时间段）信息
 */
@JsonClass(generateAdapter = true)
class CustomSubsection(
    var startTime: Long = 0L,
    var endTime: Long = 0L,
    var activitySumDuration: Long = 0L,
    var rejectSplit: Boolean = true,
    var extra: String = ""
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(startTime)
        dest.writeLong(endTime)
        dest.writeLong(activitySumDuration)
        dest.writeInt(if (rejectSplit) 1 else 0)
        dest.writeString(extra)
    }

    /**
     * Reads the fields in the exact order writeToParcel writes them; the flag comes back true for
     * any non-zero int, and a null extra string throws.
     */
    companion object CREATOR : Parcelable.Creator<CustomSubsection> {
        override fun createFromParcel(parcel: Parcel): CustomSubsection {
            return CustomSubsection(
                parcel.readLong(),
                parcel.readLong(),
                parcel.readLong(),
                parcel.readInt() != 0,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<CustomSubsection?> {
            return arrayOfNulls(size)
        }
    }
}
