/*
 * Holds one location sample as an immutable JSON value for both kotlinx.serialization and Moshi's
 * generated adapter, with every property defaulted so absent keys still decode.
 */
package com.dalnolio.storage.entity

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

/**
 * Because defaults are zero or empty, a missing field cannot be told apart from a real zero; for
 * example, a missing latitude reads as 0.0.
 */
@Serializable
@JsonClass(generateAdapter = true)
data class LocationRequest(
    val id: Int = 0,
    val latitude: Double = 0.0,
    val longitude: Double = 0.0,
    val geoTime: Long = 0,
    val activity: Int = 0,
    val altitude: Double = 0.0,
    val horizontalAccuracy: Double = 0.0,
    val verticalAccuracy: Double = 0.0,
    val course: Double = 0.0,
    val speed: Double = 0.0,
    val floor: Int = 0,
    val network: Int = 0,
    val networkName: String = "",
    val gpsType: Int = 0,
    val appStatus: Int = 0,
    val heartbeatPoint: Boolean = false,
    val elegant: Int = 0
)
