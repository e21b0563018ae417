/*
 * Holds three boolean flags that Moshi reads from JSON and that can be passed between Android
 * components as a Parcelable. hongKongMacaoOrTaiwan is mapped from the JSON key
 * hongkongMacaoOrTaiwan. writeToParcel stores each flag as an int, 1 or 0, and Creator reads them
 * back in the same order, so the two must change together.
 */
package com.dalnolio.storage.entity

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ForeignInfo(
    val foreign: Boolean = false,

    @Json(name = "hongkongMacaoOrTaiwan")
    val hongKongMacaoOrTaiwan: Boolean = false,

    val auditor: Boolean = false
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (foreign) 1 else 0)
        dest.writeInt(if (hongKongMacaoOrTaiwan) 1 else 0)
        dest.writeInt(if (auditor) 1 else 0)
    }

    class Creator : Parcelable.Creator<ForeignInfo> {
        override
        /**
         * Any nonzero int reads back as true.
         */
        fun createFromParcel(parcel: Parcel) = ForeignInfo(
            foreign = parcel.readInt() != 0,
            hongKongMacaoOrTaiwan = parcel.readInt() != 0,
            auditor = parcel.readInt() != 0
        )

        override fun newArray(size: Int) = arrayOfNulls<ForeignInfo?>(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ForeignInfo> = Creator()
    }
}
