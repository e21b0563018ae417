/*
 * Wraps the Baidu map SDK distance calculation so callers can pass MLatLng points directly.
 */
package com.dorrerix.map.util

import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng

object DistanceUtil {
    /**
     * 返回两点之间的直线距离，单位：米
     * @param start 起点
     * @param end 终点
     * @return 返回值是Double型;该点是地球表面两点之间的距离;
     */
    fun getDistance(start: MLatLng, end: MLatLng): Double {
        // Fully qualified, since this object's own name, DistanceUtil, would otherwise shadow the
        // SDK class.
        return com.baidu.mapapi.utils.DistanceUtil.getDistance(
            LatLng(start.latitude, start.longitude),
            LatLng(end.latitude, end.longitude)
        )
    }
}
