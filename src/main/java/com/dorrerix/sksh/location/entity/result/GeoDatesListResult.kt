/*
 * Holds timed entries, a paid-period start and end, and a time zone, each with a default.
 */
package com.dorrerix.sksh.location.entity.result

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GeoDatesListResult(
    val times: List<GeoDatesListTimeResult> = listOf(),
    val needPayStartTime: Long = 0L,
    val timeZone: String = "",
    val needPayEndTime: Long = 0L
)
