/*
 * Buckets a millisecond timestamp by its age: one minute, ten minutes, one day, or older; future
 * times count as Now.
 */
package com.dorrerix.sksh.util

fun getGeoTimeState(geoTime: Long): GeoTimeState {
    val now = System.currentTimeMillis()
    val diff = now - geoTime
    return when {
        diff <= 1 * 60 * 1000 -> GeoTimeState.Now
        diff <= 10 * 60 * 1000 -> GeoTimeState.TenMin
        diff <= 24 * 60 * 60 * 1000 -> GeoTimeState.Day
        else -> GeoTimeState.Month
    }
}
