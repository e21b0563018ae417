/*
 * Immutable value pairing a latitude and longitude with a radius.
 */
package com.dorrerix.lglocation.entity

data class FrequentLocation(
    val latitude: Double,
    val longitude: Double,
    val radius: Double
)
