/*
 * A record of latitude, longitude, name and location that Moshi can convert to JSON and that
 * Android can pass through a Parcel by writing and reading its four fields in one fixed order.
 */
package com.dorrerix.sksh.address.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@Poko
@JsonClass(generateAdapter = true)
data class AddressForFriend(
    var latitude: Double = 0.0,
    var name: String = "",
    var location: String = "",
    var longitude: Double = 0.0
) :Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The write order must match the read order in createFromParcel exactly. Both strings are
        // non-null properties, so the non-null assertions on the reads hold.
        dest.apply {
            writeDouble(latitude)
            writeString(name)
            writeString(location)
            writeDouble(longitude)
        }
    }

    class Creator : Parcelable.Creator<AddressForFriend> {
        override fun createFromParcel(parcel: Parcel): AddressForFriend {
            return AddressForFriend(parcel.readDouble(), parcel.readString()!!,
                    parcel.readString()!!, parcel.readDouble())
        }

        override fun newArray(size: Int): Array<AddressForFriend?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which is where Android looks for a
         * Parcelable's creator.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<AddressForFriend> = Creator()
    }
}
