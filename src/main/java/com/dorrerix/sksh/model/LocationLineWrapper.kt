/*
 * Carries a list of locus entries plus the last location update and last event between Android
 * components through a hand-written Parcelable. writeToParcel emits a size-prefixed list followed
 * by the two nested objects, and CREATOR reads them back in that same sequence, so both sides must
 * always change together.
 */
package com.dorrerix.sksh.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable

data class LocationLineWrapper(
    val locusList: List<GeoLocusInfoWrapper> = listOf(),
    val lastLocationUpdate: LastLocationUpdate = LastLocationUpdate(),
    val lastEvent: LastEvent = LastEvent()
) : Parcelable {


    override fun describeContents() = 0

    /**
     * The write order here (count, each element, update, event) is exactly what createFromParcel
     * expects; reordering without mirroring it corrupts decoding.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(locusList.size)
        locusList.forEach {
            it.writeToParcel(dest, flags)
        }
        lastLocationUpdate.writeToParcel(dest, flags)
        lastEvent.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<LocationLineWrapper> {
        override fun createFromParcel(parcel: Parcel): LocationLineWrapper {
            val list = buildList {
                val len = parcel.readInt()
                repeat(len) {
                    add(parcelableCreator<GeoLocusInfoWrapper>().createFromParcel(parcel))
                }
            }
            val locationUpdate = parcelableCreator<LastLocationUpdate>().createFromParcel(parcel)
            val lastEvent = parcelableCreator<LastEvent>().createFromParcel(parcel)
            return LocationLineWrapper(list, locationUpdate, lastEvent)
        }

        override fun newArray(size: Int): Array<LocationLineWrapper?> {
            return arrayOfNulls(size)
        }
    }
}
