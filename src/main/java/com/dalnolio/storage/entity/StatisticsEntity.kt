package com.dalnolio.storage.entity

/**
 * Same fields as StatisticsCache with fileName last; convert with named arguments.
 */
data class StatisticsEntity(
    val userId: String,
    val time: String,
    val timeZoneId: String,
    val friendTimeZoneId: String,
    val trajectoryVersion: String,
    val fileName: String
)
