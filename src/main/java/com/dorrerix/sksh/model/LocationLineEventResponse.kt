/*
 * Holds a list of GeoLocusInfoResponse with the latest location update and event, and is both
 * parsed by Moshi and passed through an Android Parcel. writeToParcel and Creator.createFromParcel
 * must use the same order: the list size as an int, each list item, then lastLocationUpdate, then
 * lastEvent. Changing either side alone makes reads land on the wrong bytes.
 */
package com.dorrerix.sksh.model

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LocationLineEventResponse(
    var locusList: List<GeoLocusInfoResponse> = emptyList(),
    val lastLocationUpdate: LastLocationUpdate = LastLocationUpdate(),
    val lastEvent: LastEvent = LastEvent()
) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The count comes first so the reader knows how many items to read back before the two
        // nested objects.
        dest.writeInt(locusList.size)
        for (item in locusList) {
            dest.writeParcelable(item, flags)
        }
        lastLocationUpdate.writeToParcel(dest, flags)
        lastEvent.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<LocationLineEventResponse> {
        @Suppress("UNCHECKED_CAST")
        override fun createFromParcel(parcel: Parcel): LocationLineEventResponse {
            val locusListSize = parcel.readInt()
            val locusList = ArrayList<GeoLocusInfoResponse?>(locusListSize).apply {
                for (i in 0 until locusListSize) {
                    // This class's loader is used to resolve each item's class when it is read
                    // back.
                    add(parcel.readParcelable(LocationLineEventResponse::class.java.classLoader))
                }
            }
            val lastLocationUpdate = parcelableCreator<LastLocationUpdate>().createFromParcel(parcel)
            val lastEvent = parcelableCreator<LastEvent>().createFromParcel(parcel)
            return LocationLineEventResponse(locusList as List<GeoLocusInfoResponse>, lastLocationUpdate, lastEvent)
        }

        override fun newArray(size: Int): Array<LocationLineEventResponse?> = arrayOfNulls(size)

    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<LocationLineEventResponse> = Creator()
    }
}
