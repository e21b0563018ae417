/*
 * Holds a JSON payload, mapped through Moshi's generated adapter, with two required fields and
 * four boolean flags that default to false.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class TrajectoryVisionEntity(
    val anyHaveVipRelation: Boolean,
    val trajectoryVersion: String,
    val closeCache: Boolean = false,
    val openPage: Boolean = false,
    val needReportLog: Boolean = false,
    val showRedDotHelp: Boolean = false,
)
