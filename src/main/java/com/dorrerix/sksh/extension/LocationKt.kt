/*
 * Projects map coordinates to screen points, returning null on failure, and grades a GPS accuracy
 * value.
 */
package com.dorrerix.sksh.extension

import android.graphics.Point
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.model.LatLng
import com.dorrerix.sksh.view.GPSAccuracyMode

fun LatLng.toScreenLocation(map: BaiduMap) : Point? {
    return try {
        map.projection.toScreenLocation(this)
    } catch (e: Exception) {
        null
    }
}

/**
 * For example, 25 is GOOD, 80 is MEDIUM and 150 is BAD; negative values fall to MEDIUM and NaN
 * falls to BAD.
 */
fun Float.gpsState(): GPSAccuracyMode {
    return when {
        this in 0F..30F -> {
            GPSAccuracyMode.GOOD
        }
        this <= 100F -> {
            GPSAccuracyMode.MEDIUM
        }
        else -> {
            GPSAccuracyMode.BAD
        }
    }
}
