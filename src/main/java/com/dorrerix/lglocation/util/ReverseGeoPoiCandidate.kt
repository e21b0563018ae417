/*
 * Holds one nearby place from a reverse geocoding result; distance defaults to Int.MAX_VALUE.
 */
package com.dorrerix.lglocation.util

data class ReverseGeoPoiCandidate(
    val name: String,
    val address: String = "",
    val distance: Int = Int.MAX_VALUE,
    val tag: String = "",
    val parentPoiName: String = "",
    val parentPoiTag: String = "",
)
