/*
 * Holds one emergency contact's profile, location-sharing flags, subscription details and
 * stationary-location info, with showLocation as the only mutable field. The same values travel
 * three ways: Moshi builds instances from JSON, Java serialization can write the object, and
 * writeToParcel with CREATOR.createFromParcel moves it between Android components. The parcel
 * format is purely positional, so those two methods must list the twenty fields in the same order
 * and with the same types.
 */
package com.dorrerix.sksh.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import java.io.Serializable

/**
 * Moshi's generated adapter falls back to the constructor defaults for keys missing from the JSON,
 * so absent strings become empty and absent numbers zero.
 */
@JsonClass(generateAdapter = true)
@Poko
data class EmergencyContactListItem(
        val contactId: String = "",
        var showLocation: Boolean = false,
        val userAvatar: String = "",
        val mobile: String = "",
        val androidLocationPermission: Int = 0,
        val inEmergency: Boolean = false,
        val locationPermission: Int = 0,
        val hasUnreadMessage: Boolean = false,
        val userName: String = "",
        val userId: String = "",
        val contactRegistered: Boolean = false,
        val avatarUploaded: Boolean = false,
        val vipType: Int = 0,
        val subscriptionType: Int = 0,
        val vipEndTime: String = "",
        val nextSubscriptionType: Int = 0,
        val newUser: Boolean = false,
        val topVipMessage: String = "",
        val stationaryStartTime: Long = 0,
        val stationaryAddress: String = "")
    : Parcelable, Serializable {

    companion object CREATOR : Parcelable.Creator<EmergencyContactListItem> {

        override fun createFromParcel(parcel: Parcel): EmergencyContactListItem {
            // Arguments match the constructor by position, booleans come back from the 1 or 0 ints
            // writeToParcel wrote, and each !! throws if a null string is read, which
            // writeToParcel never writes since those fields are non-null.
            return EmergencyContactListItem(
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readInt() != 0,
                    parcel.readInt() != 0,
                    parcel.readInt(),
                    parcel.readInt(),
                    parcel.readString()!!,
                    parcel.readInt(),
                    parcel.readInt() != 0,
                    parcel.readString()!!,
                    parcel.readLong(),
                    parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<EmergencyContactListItem?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * Zero because no field holds a file descriptor.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(contactId)
        dest.writeInt(if (showLocation) 1 else 0)
        dest.writeString(userAvatar)
        dest.writeString(mobile)
        dest.writeInt(androidLocationPermission)
        dest.writeInt(if (inEmergency) 1 else 0)
        dest.writeInt(locationPermission)
        dest.writeInt(if (hasUnreadMessage) 1 else 0)
        dest.writeString(userName)
        dest.writeString(userId)
        dest.writeInt(if (contactRegistered) 1 else 0)
        dest.writeInt(if (avatarUploaded) 1 else 0)
        dest.writeInt(vipType)
        dest.writeInt(subscriptionType)
        dest.writeString(vipEndTime)
        dest.writeInt(nextSubscriptionType)
        dest.writeInt(if (newUser) 1 else 0)
        dest.writeString(topVipMessage)
        dest.writeLong(stationaryStartTime)
        dest.writeString(stationaryAddress)
    }

}
