/*
 * Holds one sport's identifier, name, color, type, icon, slider position and drawable, and passes
 * it between Android components through Parcel and to or from JSON through its generated Moshi
 * adapter.
 */
package com.dorrerix.lglocation.view.model

import android.graphics.Color
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass
import com.dorrerix.lglocation.R

@JsonClass(generateAdapter = true)
data class SportInfo(
    var identifier: String = "",
    var name: String = "",
    var colorValue: Int = Color.parseColor("#0EE3FF"),
    var type: Int = -3,
    var icon: String = "unknown",
    var colorSlider: Float = 0.0f,
    var drawble: Int = R.drawable.ic_move_white
) : Parcelable {
    override fun describeContents() = 0

    /**
     * Fields are written in constructor order; createFromParcel reads them back in exactly this
     * order, so any reordering or added field must change both methods together.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(identifier)
        parcel.writeString(name)
        parcel.writeInt(colorValue)
        parcel.writeInt(type)
        parcel.writeString(icon)
        parcel.writeFloat(colorSlider)
        parcel.writeInt(drawble)
    }

    companion object CREATOR : Parcelable.Creator<SportInfo> {
        /**
         * The !! on each readString throws if the parcel holds a null string; writeToParcel only
         * writes non-null strings.
         */
        override fun createFromParcel(parcel: Parcel) = SportInfo(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readInt(),
            parcel.readInt(),
            parcel.readString()!!,
            parcel.readFloat(),
            parcel.readInt()
        )

        override fun newArray(size: Int) = arrayOfNulls<SportInfo>(size)
    }
}
