/*
 * Holds six string fields for a user's original points, while the companion names a table and four
 * of its columns.
 */
package com.dalnolio.storage.entity

data class OriginalPointsEntity(
    val userId: String,
    val time: String,
    val timeZoneId: String,
    val friendTimeZoneId: String,
    val trajectoryVersion: String,
    val fileName: String,
) {
    companion object {
        const val TABLE_NAME = "tb_original_points"
        const val USER_ID_NAME = "user_id"
        const val TIME_NAME = "time"
        const val TIME_ZONE_ID_NAME = "time_zone_id"
        const val TRAJECTORY_VERSION = "trajectory_version"
    }
}
