/*
 * Holds a network string and an integer type, passed between Android components as a Parcelable
 * and serialized to JSON by a generated Moshi adapter.
 */
package com.dorrerix.lglocation.view.model

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UserNetWorkInfo(
    val network: String = "",
    val type: Int = 0
) : Parcelable {
    override fun describeContents() = 0

    /**
     * createFromParcel reads network and then type, so this write order must stay in step with it.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(network)
        parcel.writeInt(type)
    }

    companion object CREATOR : Parcelable.Creator<UserNetWorkInfo> {
        override fun createFromParcel(parcel: Parcel) = UserNetWorkInfo(
            parcel.readString()!!,
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<UserNetWorkInfo>(size)
    }
}
