/*
 * Holds a login key, mobile number and avatar string, which Moshi reads through a generated
 * adapter and Android passes between components as a Parcelable.
 */
package com.dorrerix.sksh.api

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LoginKeyInfo(
    val loginKey: String = "",
    val mobile: String = "",
    val userAvatar: String = "",
): Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * Fields are written in the order loginKey, mobile, userAvatar, and createFromParcel reads
     * them back by position, so both must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(loginKey)
        dest.writeString(mobile)
        dest.writeString(userAvatar)
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<LoginKeyInfo> {
            // Each read asserts non-null, which holds because writeToParcel writes only non-null
            // String properties.
            override fun createFromParcel(parcel: Parcel): LoginKeyInfo {
                return LoginKeyInfo(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }

            override fun newArray(size: Int): Array<LoginKeyInfo?> {
                return arrayOfNulls(size)
            }
        }
    }
}
