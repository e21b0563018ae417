/*
 * Immutable record of six strings; being a data class, it gets value equality, hashCode and copy.
 */
package com.dalnolio.storage.entity

data class StatisticsCache(
    val userId: String,
    val time: String,
    val fileName: String,
    val timeZoneId: String,
    val friendTimeZoneId: String,
    val trajectoryVersion: String

) {
}
