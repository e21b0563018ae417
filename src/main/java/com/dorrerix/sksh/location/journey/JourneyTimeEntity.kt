/*
 * Pairs a time string with a list of journey entries.
 */
package com.dorrerix.sksh.location.journey

data class JourneyTimeEntity(
    val timeStr: String = "",
    val journeyList: List<JourneyEntity> = emptyList()
)
