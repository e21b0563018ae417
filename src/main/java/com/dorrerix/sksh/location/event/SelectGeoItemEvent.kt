/*
 * Data class pairing a String id with a scrollDuration that defaults to 300.
 */
package com.dorrerix.sksh.location.event

data class SelectGeoItemEvent(
    val id: String,
    val scrollDuration: Long = 300
)
