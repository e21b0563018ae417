/*
 * Filters incoming location fixes for one ALocationProvider and decides which to report, which to
 * drop and how long to wait before the next work cycle. hasLocation is the entry point: it seeds
 * lastLocation from LocationManager, handles the first fix after a restart and counts untrusted
 * fixes in errCount. Fixes it accepts go to filterLocation. filterLocation publishes the fix to
 * LocationManager.currentLocation, recomputes speed from distance, and compares time gap and
 * movement against lastLocation. It updates the shared move state in LocationManager and always
 * ends by scheduling provider.delayWorkForTime. lastLocation and errCount persist between calls,
 * so results depend on the order of fixes.
 */
package com.dorrerix.lglocation.service.provider

import com.dorrerix.base.BaseValue
import com.dorrerix.lglocation.AppLocationMode
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.lglocation.LocationManagerCallBack
import com.dorrerix.lglocation.MoveState
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.extension.isGoodResult
import com.dorrerix.lglocation.global.PERFECT_RESULT
import com.dorrerix.lglocation.helper.SensorEntry
import com.dorrerix.log.DorrerixLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.isActive
import kotlinx.coroutines.flow.update
import timber.log.Timber
import kotlin.math.abs

class LocationProviderOperator(private val provider: ALocationProvider) {
    /**
     * Read only in the stationary branch of filterLocation, where it can force a report.
     */
    private val sensorEntity: SensorEntry = provider.moveMonitor.sensorEntity
    /**
     * Reference point for time gaps, speed and movement; it moves forward only on some branches of
     * filterLocation.
     */
    private var lastLocation: LGLocation? = null
    /**
     * Count of consecutive untrusted fixes; reset to 0 on a trusted fix or when a threshold fires.
     */
    private var errCount = 0

    private var workScope: CoroutineScope = MainScope()

    fun hasLocation(currentLocation: LGLocation?, locationType: LocationState) {
        // Recreated when the scope is no longer active, so later calls get a live scope.
        if (!workScope.isActive) {
            workScope = MainScope()
        }
        // Seeds the reference point when it is missing or not legal, falling back to an empty
        // LGLocation so later non-null assertions hold.
        if (lastLocation == null || lastLocation?.legal()?.not() == true) {
            lastLocation = LocationManager.lastLocation
            if (lastLocation == null) lastLocation = LGLocation()
        }
        // A zero lastUploadLocationTime is treated as the first fix since the service started.
        if (provider.lastUploadLocationTime == 0L && currentLocation != null) {
            provider.notifyLocationChange(currentLocation)
            if (BaseValue.appName == "sksh") {
                val time = lastLocation?.geoTime ?: 0L
                val gap = currentLocation.geoTime - time
                // Example: last geoTime 1,000,000 and current 1,300,000 give a gap of 300,000,
                // which is at most 600,000, so normal filtering follows; a gap of 700,000 reports
                // at once.
                if (time > 0 && gap <= RESTART_IMMEDIATE_UPLOAD_INTERVAL) {
                    DorrerixLog.log("LocationProviderOperator:hasLocation-----服务重启，当前点与P点时差未超过10分钟，继续走正常过滤逻辑", true)
                } else {
                    DorrerixLog.log("LocationProviderOperator:hasLocation-----服务重启，当前点与P点时差超过10分钟，立刻上报新点", true)
                    provider.receiveLocation(currentLocation, false)
                }
            }else{
                DorrerixLog.log("LocationProviderOperator:hasLocation-----服务重启，非sksh应用继续走正常过滤逻辑 appName:${BaseValue.appName}", true)
            }
        }
        // A fix is untrusted if it is null, its gpsType is not PERFECT_RESULT, or it is not legal.
        if (currentLocation == null || !isTrust(currentLocation.gpsType) || !currentLocation.legal()) {
            errCount++
            DorrerixLog.log("点不可信 累计${errCount}次")
            //累计5次不可信且定位结果良好 就判断可信
            if (errCount >= 5 && currentLocation != null && currentLocation.isGoodResult()) {
                errCount = 0
                DorrerixLog.log("定位点类型超次数认为可信")
                if (locationType == LocationState.Once) {
                    DorrerixLog.log("非持续定位停止定位")
                    provider.stopLocationUpdate()
                }
                filterLocation(currentLocation)
            } else if (errCount >= 20 && lastLocation?.legal() == true) {
                //不可信累计20次 用上次的点刷新时间后走过滤逻辑
                DorrerixLog.log("点不可信超过20次 上报旧点")
                // Reached after 20 untrusted fixes in a row while lastLocation is legal. The old
                // point is replayed instead of the current one.
                errCount = 0
                // The copy is re-stamped with the current time, so filterLocation sees a positive
                // gap.
                val dislocation = lastLocation!!.copy(geoTime = System.currentTimeMillis())
                if (locationType == LocationState.Once) {
                    DorrerixLog.log("非持续定位不可信点过多 停止定位 取上次点 走过滤点逻辑")
                    provider.stopLocationUpdate()
                }
                filterLocation(dislocation)
            }
            // Untrusted fixes below the thresholds are dropped, and lastLocation stays unchanged.
            return
        }
        errCount = 0
        DorrerixLog.log("定位点可信")
        // In Once mode, updates stop after the first accepted fix.
        if (locationType == LocationState.Once) {
            DorrerixLog.log("非持续定位停止定位")
            provider.stopLocationUpdate()
        }
        filterLocation(currentLocation)
    }

    /**
     * 过滤定位点
     */
    private fun filterLocation(current: LGLocation) {
        DorrerixLog.log("过滤定位点")
        // The fix is published before filtering, so currentLocation reflects every accepted fix,
        // even one that is not reported.
        LocationManager.currentLocation.update { current }
        // The gap is negative when the current fix is older than lastLocation.
        val during = current.geoTime - lastLocation!!.geoTime
        // Example: 50 m covered in 10,000 ms replaces the reported speed with 5.0; a zero or
        // negative gap yields 0f.
        if (current.speed > 3 && lastLocation!!.latitude != 0.0) {
            //求平均速度（经纬度方式计算，而非直接接受gps的速度）
            val seconds = during / 1000.0
            val speed = if (seconds > 0.0) {
                (calculateDistance(current.latitude, current.longitude, lastLocation!!.latitude, lastLocation!!.longitude) / seconds).toFloat()
            } else 0f
            current.speed = if (speed.isInfinite() || speed.isNaN()) 0f else speed
        }

        // The local helper sets this flag so later branches do not report the same fix twice.
        var isReported = false

        //上报并记录本次已上报
        fun receiveLocation(current: LGLocation) {
            isReported = true
            provider.receiveLocation(current)
        }

        //前台或关注模式下 移动中直接上报
        if (LocationManager.isOnForeground || LocationManager.appLocationMode == AppLocationMode.Concern) {
            if (LocationManager.moveState == MoveState.Moving) {
                DorrerixLog.log("前台：${LocationManager.isOnForeground},app定位状态：${LocationManager.appLocationMode},移动中")
                receiveLocation(current)
            }
        }
        // Outside Always mode, the delay is the lower of the two speeds in whole seconds, clamped
        // to 5000–60000 ms. Example: last speed 12.5 and current 12 (not below 11.25) give 12000;
        // a current speed of 8 gives 8000.
        var moveMinTime: Long = if (LocationManager.appLocationMode == AppLocationMode.Always) { //永久定位走2s
            2000L
        } else {
            var moveTime = (if (current.speed < lastLocation!!.speed * 0.9) current.speed else lastLocation!!.speed).toLong() * 1000
            if (moveTime < 5000L) {
                moveTime = 5000L
            }
            if (moveTime > 60000L) {
                moveTime = 60000L
            }
            moveTime
        }
        // Fixes that arrive too soon are not filtered further. A negative gap is reported and
        // becomes the new reference point.
        if (during < moveMinTime) {
            if (during < 0L) {
                if (!isReported) {
                    provider.receiveLocation(current)
                }
                lastLocation = current
            }
            provider.delayWorkForTime(moveMinTime)
            DorrerixLog.log("当前时间距离上次时间过短 t: ${moveMinTime} 时间差：${current.geoTime - lastLocation!!.geoTime}")
            return
        }
        // Movement is judged against lastLocation, not against the previous fix received.
        if (isActive(current, lastLocation!!)) {
            //精度差且当前静止 按异常点上报
            if (current.horizontalAccuracy > 30.0 && LocationManager.moveState != MoveState.Moving && provider.moveMonitor.isStationaryStatus()) {
                current.elegant = 1
                provider.receiveLocation(current)
                DorrerixLog.log("LocationProviderOperator:filterLocation 上报异常点--------",true)
            } else {
                if (LocationManager.moveState == MoveState.Moving) {
                    DorrerixLog.log("过滤定位点 移动中")
                } else {
                    DorrerixLog.log("过滤定位点 变成移动中")
                    // The switch to Moving records its start time for the later stop notification.
                    LocationManager.moveState = MoveState.Moving
                    LocationManager.moveStateStartTime = current.geoTime
                }
                lastLocation = current
                if (!isReported) {
                    provider.receiveLocation(current)
                }
            }
        } else if (during > 60000) { //超1分钟没有移动
            var stopDelayTime = 60000L
            current.speed = 0f
            provider.notifyLocationChange(current)
            provider.stopLocationUpdate()
            if (LocationManager.moveState != MoveState.Stop) {
                LocationManagerCallBack.stopMoveNotify?.invoke(
                    LocationManager.moveStateStartTime,
                    false
                )
                DorrerixLog.log("过滤定位点 60s没有移动")
                LocationManager.moveState = MoveState.Stop
                LocationManager.moveStateStartTime = current.geoTime
            }
            // lastLocation does not advance while stationary, so this gap measures time since the
            // last moving or reported point; 600,000 ms or more reports the fix and advances it.
            if (current.geoTime - lastLocation!!.geoTime >= 600000) {
                //600秒判定为静止
                LocationManagerCallBack.stopMoveNotify?.invoke(0, true)
                DorrerixLog.log("过滤定位点 600s没有移动")
                lastLocation = current
                if (!isReported) {
                    //触发上报
                    receiveLocation(current)
                }
            } else {
                DorrerixLog.log("静止时间不够不上报")
                // A shorter stationary period rechecks after 15 s.
                stopDelayTime = 15000L
            }
            if (!isReported) {
                // The sensor can force a report even when the stationary time is too short.
                if (sensorEntity.isWork&&sensorEntity.needRecordPoint) {
                    DorrerixLog.log("filterLocation----传感器判断上报定位", true)
                    receiveLocation(current)
                }
            }
            moveMinTime = stopDelayTime
        } else {
            // A gap between moveMinTime and 60 s without movement reports nothing and keeps
            // moveMinTime as the delay.
            DorrerixLog.log("过滤定位点 没有命中任何条件 时间差：$during")
        }
        val firstUseLocationTime = LocationManager.getFirstUseLocationTime()
        var delayWorkForTime = moveMinTime
        // Within 30 minutes of first use, the delay is fixed at 5000 ms whatever branch ran.
        if (System.currentTimeMillis() - firstUseLocationTime <= 1000 * 60 * 30) {
            DorrerixLog.log("LocationProviderOperator:触发新用户定位更新频繁",true)
            delayWorkForTime = 5000L
        }
        provider.delayWorkForTime(delayWorkForTime)
    }

    /**
     * 是否在运动
     */
    private fun isActive(p1: LGLocation, p2: LGLocation): Boolean {
        // Sum of absolute degree differences, not metres. Example: 0.0001 + 0.0001 = 0.0002 counts
        // as moving in Always mode (threshold 0.00015) but not otherwise (threshold 0.001).
        fun distance(p1: LGLocation, p2: LGLocation): Double {
            return abs(p2.longitude - p1.longitude) + abs(p2.latitude - p1.latitude)
        }

        val threshold = if (LocationManager.appLocationMode == AppLocationMode.Always) 0.00015 else 0.001
        Timber.tag("LocationController")
            .d("是否在运动: 距离:${distance(p1, p2)} 速度：${p2.speed}")
        return distance(p1, p2) > threshold
    }

    /**
     * 计算两个经纬度之间的距离
     * @param lat1 第一个点的纬度
     * @param lon1 第一个点的经度
     * @param lat2 第二个点的纬度
     * @param lon2 第二个点的经度
     * @return 距离（米）
     */
    private fun calculateDistance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        // Haversine distance with a 6371000 m mean radius; the result is in metres.
        val R = 6371000 // 地球半径（米）

        // 将纬度从度转换为弧度
        val lat1Rad = Math.toRadians(lat1)
        val lat2Rad = Math.toRadians(lat2)

        // 计算纬度差和经度差（弧度）
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)

        // 使用Haversine公式计算距离
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(lat1Rad) * Math.cos(lat2Rad) *
                Math.sin(dLon / 2) * Math.sin(dLon / 2)
        // c is the central angle in radians between the two points.
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))

        // 计算距离（米）
        return R * c
    }

    /**
     * Computes the same Haversine distance, but timeInterval / 1000 is Long division, so 1500 ms
     * becomes 1 s before dividing.
     */
    private fun calculateSpeed(
        lat1: Double,
        lon1: Double,
        lat2: Double,
        lon2: Double,
        timeInterval: Long
    ): Double {
        // 地球半径（米）
        val R = 6371000

        // 将纬度从度转换为弧度
        val lat1Rad = Math.toRadians(lat1)
        val lat2Rad = Math.toRadians(lat2)

        // 计算纬度差和经度差（弧度）
        val dLat = Math.toRadians(lat2 - lat1)
        val dLon = Math.toRadians(lon2 - lon1)

        // 使用Haversine公式计算距离
        val a = Math.sin(dLat / 2) * Math.sin(dLat / 2) +
                Math.cos(lat1Rad) * Math.cos(lat2Rad) *
                Math.sin(dLon / 2) * Math.sin(dLon / 2)
        val c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a))

        // 计算距离（米）
        val distance = R * c

        // 计算速度（米/秒）
        val speed = distance / (timeInterval / 1000)

        return speed
    }

    private fun isTrust(locationType: Int): Boolean {
        // Only PERFECT_RESULT counts as trusted; every other type adds to errCount.
        return locationType == PERFECT_RESULT
    }

    /**
     * Holds the 600,000 ms restart window used by hasLocation.
     */
    private companion object {
        @Deprecated("")
        const val RESTART_IMMEDIATE_UPLOAD_INTERVAL = 10 * 1000 * 60L//10分钟
    }
}
