package com.dalnolio.storage.entity

/**
 * Same fields as OriginalPointsCache with fileName last, so positional arguments don't carry over
 * between them.
 */
data class OriginalPointsEntity(
    val userId: String,
    val time: String,
    val timeZoneId: String,
    val friendTimeZoneId: String,
    val trajectoryVersion: String,
    val fileName: String,
)
