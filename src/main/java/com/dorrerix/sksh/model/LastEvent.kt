/*
 * Holds one contact event's type, timestamp, location text, coordinates, and start and end times,
 * with a default for every field. It can be read from JSON or passed through a Parcel.
 */
package com.dorrerix.sksh.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastEvent(
    val contactId: String = "",
    val type: Int = 0,
    val timestamp: String = "",
    val location: String = "",
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val startTime: Long = 0L,
    val endTime: Long = 0L
) : Parcelable {
    /**
     * Fields are written in declaration order, and createFromParcel must read them back in exactly
     * this order and with these types, or the values shift.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contactId)
        dest.writeInt(type)
        dest.writeString(timestamp)
        dest.writeString(location)
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
        dest.writeLong(startTime)
        dest.writeLong(endTime)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LastEvent> {
        override fun createFromParcel(parcel: Parcel): LastEvent {
            return LastEvent(
                parcel.readString()!!,
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readDouble(),
                parcel.readDouble(),
                parcel.readLong(),
                parcel.readLong()
            )
        }

        override fun newArray(size: Int): Array<LastEvent?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LastEvent> = Creator()
    }
}
