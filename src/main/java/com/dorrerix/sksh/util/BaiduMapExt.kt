/*
 * Adds BaiduMap camera moves and a single Serializable payload slot on overlays, stored in the
 * overlay's extraInfo bundle.
 */
package com.dorrerix.sksh.util

import android.os.Bundle
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.Overlay
import com.baidu.mapapi.model.LatLng
import java.io.Serializable

/*
    百度地图相关扩展
 */

fun BaiduMap.moveTo(latitude:Double,longitude:Double,zoom:Float){
    // Sets target and zoom together in one status update.
    setMapStatus(
        MapStatusUpdateFactory.newMapStatus(
            MapStatus.Builder().target(
                LatLng(
                    latitude, longitude
                )
            ).zoom(zoom).build()
        )
    )
}

/**
 * Keeps the current zoom and only recenters.
 */
fun BaiduMap.moveTo(latLng: LatLng){
    setMapStatus(MapStatusUpdateFactory.newLatLng(latLng))
}

var Overlay.extraData: Serializable?
    get() = this.extraInfo?.getSerializable("data")
    set(value) {
        // Replaces the whole extraInfo bundle, so any other keys previously stored there are lost.
        this.extraInfo = Bundle().apply { putSerializable("data",value) }
    }
