/*
 * Holds one record of coordinates, names and numeric and boolean settings, readable from JSON
 * through Moshi and passable in an Android Parcel.
 */
package com.dorrerix.sksh.address.model

import android.os.Parcelable

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import kotlinx.parcelize.Parcelize

/**
 * With the generated adapter, any JSON key left out takes the constructor default shown below.
 */
@JsonClass(generateAdapter = true)
@Poko
@Parcelize
data class AddressEntity(
    val guess: Boolean = false,
    var latitude: Double = 0.0,
    var name: String = "",
    var location: String = "",
    val id: Int = 0,
    var type: Int = 0,
    var time: Int = 0,
    var radius: Int = 0,
    val remove: Boolean = false,
    var longitude: Double = 0.0,
    var setting: Boolean = false,
    var distance: Int = 0,
    val speed: Int = 0,
    val pace: Int = 0,
    var insightAdd: Boolean = false,
    val open: Boolean = false,
    val syncFriendStatisticInfo: Boolean = false,
) : Parcelable
