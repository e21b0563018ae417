/*
 * Wraps the Baidu LocationClient as a location provider. Each successful fix is converted, tagged
 * with the current network, and handed to a LocationProviderOperator together with whether the
 * request is one-shot or continuous. Both start methods go through startLocation. It first tears
 * down any previous session, then registers a fresh listener and arms a delayed retry job. That
 * job acts as a timeout: unless a successful fix cancels and re-arms it through restartRetry, it
 * restarts the session and lengthens the next delay. retryCount, retryDelayTime and isStopLocation
 * are shared by the listener, the retry job and the stop path.
 */
package com.dorrerix.lglocation.service.provider

import android.annotation.SuppressLint
import android.content.Context
import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.dorrerix.lglocation.LocationManagerCallBack
import com.dorrerix.lglocation.extension.isSuccess
import com.dorrerix.lglocation.extension.launchDelay
import com.dorrerix.lglocation.extension.mockInfo
import com.dorrerix.lglocation.extension.toMLocation
import com.dorrerix.lglocation.helper.MonitorHelper
import com.dorrerix.lglocation.helper.NetWorkHelper
import com.dorrerix.lglocation.helper.RestrictCheckHelper
import com.dorrerix.lglocation.helper.SimpleServiceTool
import com.dorrerix.lglocation.util.ConfigUtils
import com.dorrerix.log.DorrerixLog
import com.dorrerix.sdk.common.utils.StoreReviewUtil
import kotlinx.coroutines.Job
import timber.log.Timber
import kotlin.math.min

@SuppressLint("StaticFieldLeak")
class BDLocationProvider(val context: Context) : ALocationProvider(context) {
    private val locationClient: LocationClient = LocationClient(context.applicationContext)
    var option: LocationClientOption
    var callBack: BDAbstractLocationListener? = null
    /**
     * Sent to the operator with every fix so it can tell one-shot requests from continuous ones.
     */
    private var locationState: LocationState = LocationState.Once
    private val controller = LocationProviderOperator(this)
    private var retryCount = 0
    /**
     * True while no session is running; stopLocationUpdate returns early while it is set.
     */
    private var isStopLocation = true

    /**
     * Wait before the retry job fires. It is reset to 5 s on every successful fix and grown by
     * startRetry up to 5 minutes, or 30 minutes when there is no network.
     */
    private var retryDelayTime = 5000L
    private var retryLocationJob: Job? = null

    init {
        LocationClient.setAgreePrivacy(true)
        val bdKey =
            ConfigUtils.getMetaDataValue(context, "com.dorrerix.lglocation.BD_KEY") as? String
        // A missing or blank BD_KEY meta-data entry is only logged, so construction still
        // succeeds.
        if (bdKey.isNullOrBlank()) {
            Timber.e("请在manifest文件下配置 <meta-data name=\"com.dorrerix.lglocation.BD_KEY\" KEY值")
            LocationClient.setKey("")
        } else {
            LocationClient.setKey(bdKey)
        }
        // locationMode and scanSpan set here are rewritten by startLocation on every start.
        option = LocationClientOption().apply {
            this.locationMode = LocationClientOption.LocationMode.Hight_Accuracy
            this.coorType = "gcj02"
            this.firstLocType = LocationClientOption.FirstLocType.ACCURACY_IN_FIRST_LOC
            this.scanSpan = 2000
            this.isNeedAltitude = true
            this.setIgnoreKillProcess(true)
            this.setWifiCacheTimeOut(5 * 60 * 1000)
            this.setLocationNotify(true)
            this.setOpenGnss(true)
        }
    }

    override fun startLocationUpdateOnce() {
        Timber.tag("LocationProvider").d("开启百度非持续定位")
        DorrerixLog.log("开启百度非持续定位")
        locationState = LocationState.Once
        startLocation()
    }

    override fun startLocationUpdateByContinue() {
        Timber.tag("LocationProvider").d("开启百度非持续定位")
        DorrerixLog.log("开启百度持续定位")
        // A second continuous request while one is running does nothing, so its listener and
        // timeout are kept; a one-shot request always restarts.
        if (locationState == LocationState.Continue && !isStopLocation) return
        locationState = LocationState.Continue
        startLocation()
    }

    private fun startLocation() {
        // Stopping first unregisters the current callBack before it is replaced below, so only one
        // listener delivers fixes.
        stopLocationUpdate()
        isStopLocation = false
        if (StoreReviewUtil.isVivoCheck()) {
            return
        }
        DorrerixLog.log("开启定位-version${locationClient.version}")
        MonitorHelper.stats.requestCount++
        callBack = object : BDAbstractLocationListener() {
            override fun onReceiveLocation(bdLocation: BDLocation?) {
                bdLocation?.let { location ->
                    if (location.isSuccess()) {
                        // A success resets retryCount and re-arms the timeout at 5 s, so the retry
                        // job only fires after a gap with no successful fix.
                        restartRetry()
                        Timber.tag("LocationProvider")
                            .d("用户id: ${location.locationID} 收到位置 ${location.latitude} ${location.longitude} ===${location.speed} ${location.locType} ${location.networkLocationType} ${location.radius}")
                        DorrerixLog.log(
                            "用户id: ${location.locationID} 收到位置 ${location.latitude} ${location.longitude}" +
                                    "类型 ${location.locType}:${location.networkLocationType} 速度:${location.speed} 卫星信号:${location.radius}" +
                                    location.mockInfo(), true
                        )
                        // The fix time is replaced by the time it was received.
                        location.timeStamp = System.currentTimeMillis()
                        val mLocation = location.toMLocation().apply {
                            val networkInfo = SimpleServiceTool.getNetWorkInfo()
                            this.network = networkInfo.type.value
                            this.networkName = networkInfo.name
                        }
                        controller.hasLocation(mLocation, locationState)
                        return
                    }
                    DorrerixLog.log(
                        "百度定位失败：描述${location.locationDescribe} 位置： ${location.latitude} ${location.longitude}" +
                                "类型 ${location.locType} 速度:${location.speed} 卫星信号:${location.radius}", true
                    )
                    // Failed fixes restart nothing until more than three timeout retries have
                    // happened. After that the session is stopped and only the timeout job is
                    // re-armed, so the actual restart waits for that job.
                    if (retryCount > 3) {
                        stopLocationUpdate()
                        startRetry()
                    }
                }
            }
        }
        // The timeout is armed before the client starts, with the current retryDelayTime.
        startRetry()
        option.locationMode = if (StoreReviewUtil.isVivoCheck()) {
            LocationClientOption.LocationMode.Battery_Saving
        } else {
            LocationClientOption.LocationMode.Hight_Accuracy
        }

        option.scanSpan = if (StoreReviewUtil.isVivoCheck()) {
            60 * 1000
        } else {
            2000
        }
        locationClient.setLocOption(option)
        locationClient.registerLocationListener(callBack)
        locationClient.start()
    }

    override fun stopLocationUpdate() {
        // Returns early when already stopped, so repeated calls do not log or touch the client
        // again.
        if (isStopLocation) {
            return
        }
        Timber.tag("LocationProvider").d("关闭百度定位")
        DorrerixLog.log("重置百度定位")
        stopRetry()
        locationClient.stop()
        callBack?.let {
            locationClient.unRegisterLocationListener(it)
        }
        isStopLocation = true
    }


    @SuppressLint("MissingPermission")
    override fun netWorkRestore() {
        if (retryCount > 0) {
            restartRetry()
        }
    }

    private fun startRetry() {
        // The delay is read when the job is armed, so the value computed at the end of the block
        // only applies to the next job. Starting at 0 retries and 5000 ms, the waits are 5, 5, 10,
        // 20, 40 and 80 s.
        retryLocationJob = workScope.launchDelay(retryDelayTime) {
            MonitorHelper.stats.requestFailCount++
            if (retryCount == 0) {
                MonitorHelper.stats.retryCount++
            }
            DorrerixLog.log("定位超时 重新尝试定位-----重试次数: $retryCount 重试时间: $retryDelayTime")
            startLocation()
            LocationManagerCallBack.onLocationRetry?.invoke(++retryCount)
            // Once the wait has reached the 5-minute cap with no network, the next one becomes 30
            // minutes. After a 30-minute wait the formula below brings it back to at most 5
            // minutes.
            retryDelayTime = if (retryDelayTime == 5 * 60 * 1000L && !NetWorkHelper.hasNetWork) {
                30 * 60 * 1000L
            } else {
                // For example, retryCount 3 gives 8 × 5000 = 40 000 ms, and retryCount 6 gives 320
                // 000 ms, which is capped to 300 000.
                min((1 shl retryCount) * 5 * 1000L, 5 * 60 * 1000L)
            }
            RestrictCheckHelper.checkBackgroundPermission()
        }
    }

    private fun stopRetry() {
        retryLocationJob?.cancel()
    }

    private fun restartRetry() {
        // A success that arrives while the backoff is at its 5- or 30-minute level is counted in
        // retryFailCount.
        if (retryDelayTime == 30 * 60 * 1000L || retryDelayTime == 5 * 60 * 1000L) {
            MonitorHelper.stats.retryFailCount++
            if (MonitorHelper.stats.retryCount == 0) {
                MonitorHelper.stats.retryCount++
            }
        }
        retryCount = 0
        LocationManagerCallBack.onLocationRetry?.invoke(retryCount)
        retryDelayTime = 5 * 1000L
        stopRetry()
        startRetry()
    }
}
