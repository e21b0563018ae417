/*
 * Holds the same six string fields as GeoInfoCache, in a different order. The companion object
 * names a table and some of its columns.
 */
package com.dalnolio.storage.entity

data class GeoInfoEntity(
    val userId: String,
    val time: String,
    val timeZoneId: String,
    val friendTimeZoneId: String,
    val trajectoryVersion: String,
    val fileName: String,
) {
    companion object {
        const val TABLE_NAME = "tb_geo_info"
        const val USER_ID_NAME = "user_id"
        const val TIME_NAME = "time"
        const val TIME_ZONE_ID_NAME = "time_zone_id"
        const val TRAJECTORY_VERSION = "trajectory_version"
    }
}
