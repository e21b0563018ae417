/*
 * Packs one LGLocation and the app's current foreground state into a single-point report and posts
 * it in the background. Nothing is sent while the token is empty. The parsed LocationResponse
 * becomes LocationManager.lastResponse, so that value always reflects the newest report that came
 * back.
 */
package com.dorrerix.location

import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.lglocation.entity.AppStatus
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job

/**
 * 上报自己的定位点；服务端的应答（是否有人查看、静止开始时间）存为 LocationManager.lastResponse
 */
object LocationReporter {

    /**
     * Launches on GlobalScope, so the report runs on after the caller is gone; the returned Job
     * lets the caller wait for it or cancel it.
     */
    fun report(location: LGLocation): Job = GlobalScope.launchSafe {
        // 未登录不上报
        if (BaseValue.token.isEmpty()) return@launchSafe
        // Each field is sent as read from the location; isOld goes out under the key
        // heartbeatPoint, and appStatus is read at send time, not when the fix was taken.
        val point = mapOf(
            "latitude" to location.latitude,
            "longitude" to location.longitude,
            "geoTime" to location.geoTime,
            "altitude" to location.altitude,
            "horizontalAccuracy" to location.horizontalAccuracy,
            "verticalAccuracy" to location.verticalAccuracy,
            "course" to location.course,
            "speed" to location.speed,
            "network" to location.network,
            "networkName" to location.networkName,
            "gpsType" to location.gpsType,
            "elegant" to location.elegant,
            "heartbeatPoint" to location.isOld,
            "appStatus" to if (LocationManager.isOnForeground) AppStatus.Active.value else AppStatus.Background.value,
        )
        // Sends a one-element list under geoInfoList. The assignment runs only once post returns a
        // value, so lastResponse keeps the older answer otherwise.
        LocationManager.lastResponse = Network.post<LocationResponse>("/rest/geo/report", mapOf("geoInfoList" to listOf(point)))
        DorrerixLog.log("定位点上报成功 ${location.latitude},${location.longitude}")
    }
}
