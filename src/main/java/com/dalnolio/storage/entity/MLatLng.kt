/*
 * Holds a mutable latitude and longitude pair that can be passed through an Android Parcel.
 */
package com.dalnolio.storage.entity

import android.os.Parcel
import android.os.Parcelable

data class MLatLng(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
):Parcelable{

    fun legal(): Boolean {
        // Double.MIN_VALUE is the smallest positive double, not the most negative one, so negative
        // coordinates pass. A zero in either coordinate fails.
        return latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE && latitude != 0.0 && longitude != 0.0
    }


    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(latitude)
        dest.writeDouble(longitude)
    }

    class Creator: Parcelable.Creator<MLatLng> {
        override fun createFromParcel(parcel: Parcel): MLatLng {
            // Reads latitude and then longitude, the same order in which writeToParcel writes
            // them.
            return MLatLng(parcel.readDouble(), parcel.readDouble())

        }

        override fun newArray(size: Int): Array<MLatLng?> {
            return arrayOfNulls(size)
        }

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MLatLng> = Creator()
    }

}
