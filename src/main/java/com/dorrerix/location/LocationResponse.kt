/*
 * Carries a viewing flag plus a stationary start time and address; the latter two have defaults,
 * so the JSON may leave them out.
 */
package com.dorrerix.location

import com.squareup.moshi.JsonClass
import kotlinx.serialization.Serializable

@Serializable
@JsonClass(generateAdapter = true)
data class LocationResponse(
    val relationViewing: Boolean,
    val stationaryStartTime: Long = 0,
    val stationaryAddress: String = ""
)
