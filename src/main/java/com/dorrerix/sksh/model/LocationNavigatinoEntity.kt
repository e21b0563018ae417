/*
 * Pairs a Baidu LatLng coordinate with a location text as a Serializable value.
 */
package com.dorrerix.sksh.model

import com.baidu.mapapi.model.LatLng

import java.io.Serializable

data class LocationNavigatinoEntity(
    val latLng: LatLng,
    val location: String
) : Serializable
