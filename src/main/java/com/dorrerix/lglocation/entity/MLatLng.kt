/*
 * Mutable, parcelable coordinate pair whose legal() check rejects unset or zero coordinates.
 */
package com.dorrerix.lglocation.entity

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MLatLng(
    var latitude: Double = 0.0,
    var longitude: Double = 0.0
) : Parcelable {

    /**
     * Returns false if either coordinate is 0.0 or Double.MIN_VALUE, so (0.0, 120.5) is not legal.
     */
    fun legal(): Boolean {
        return latitude != Double.MIN_VALUE && longitude != Double.MIN_VALUE
                && latitude != 0.0 && longitude != 0.0
    }
}
