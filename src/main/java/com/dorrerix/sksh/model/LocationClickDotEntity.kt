/*
 * A Serializable pairing of a GeoLocusPoint with a lineId string, with a Moshi adapter requested.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import java.io.Serializable

@JsonClass(generateAdapter = true)
data class LocationClickDotEntity(
    val point: GeoLocusPoint,
    val lineId: String
): Serializable
