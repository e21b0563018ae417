/*
 * Wraps a single GeoLocusInfoResponse in a Serializable data holder.
 */
package com.dorrerix.sksh.model

import java.io.Serializable

data class LocationClickActivityEntity(
    val entity: GeoLocusInfoResponse
): Serializable
