package com.dorrerix.sksh.util

import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.utils.DistanceUtil

/*
    计算相关帮助类
 */
object CalculateUtil {

    /**
     * 计算两点之间的距离
     */
    fun getDistance(l1: LatLng,l2: LatLng): Double =
        DistanceUtil.getDistance(l1, l2)
}
