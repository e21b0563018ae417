/*
 * Holds a journey's location records and statistic records; both lists default to empty, so JSON
 * lacking either key still decodes.
 */
package com.dorrerix.sksh.location.journey

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.StatisticResponse

@JsonClass(generateAdapter = true)
data class JourneyEntity(
    val geoLocusInfo: List<GeoLocusInfoResponse> = listOf(),
    val locusStatistic: List<StatisticResponse> = listOf()
)
