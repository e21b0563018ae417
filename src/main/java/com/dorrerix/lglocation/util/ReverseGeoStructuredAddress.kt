/*
 * Holds an address split into administrative parts plus nearby place candidates; every field
 * defaults to empty.
 */
package com.dorrerix.lglocation.util

data class ReverseGeoStructuredAddress(
    val address: String = "",
    val province: String = "",
    val city: String = "",
    val district: String = "",
    val town: String = "",
    val street: String = "",
    val streetNumber: String = "",
    val poiCandidates: List<ReverseGeoPoiCandidate> = emptyList(),
)
