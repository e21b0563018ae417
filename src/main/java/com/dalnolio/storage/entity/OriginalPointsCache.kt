/*
 * Holds six string fields naming a user's cached file, time zones and trajectory version.
 */
package com.dalnolio.storage.entity

data class OriginalPointsCache(
    val userId: String,
    val time: String,
    val fileName: String,
    val timeZoneId: String,
    val friendTimeZoneId: String,
    val trajectoryVersion: String,
)
