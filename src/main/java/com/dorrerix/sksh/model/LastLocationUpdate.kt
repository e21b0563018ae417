/*
 * Holds one position with its time bounds, a geo time and horizontal accuracy; every field
 * defaults to zero, so missing JSON fields read as zero.
 */
package com.dorrerix.sksh.model

import android.os.Parcelable
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
@Parcelize
data class LastLocationUpdate(
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val geoTime: Long = 0L,
    val horizontalAccuracy: Double = 0.0
): Parcelable
