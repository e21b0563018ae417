/*
 * Supplies locations from the platform GPS provider to a LocationProviderOperator, converting each
 * fix from WGS-84 to GCJ-02 before handing it on. Both start methods record the one-shot or
 * continuous state, cancel the timer and call startLocation, which clears any earlier listener.
 * With background location permission it requests GPS updates. Without it, a timer reports a null
 * location to the operator every 5 s. Incoming fixes pass a skip counter and a minimum interval
 * before they are published.
 */
package com.dorrerix.lglocation.service.provider

import android.annotation.SuppressLint
import android.content.Context
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import com.dorrerix.lglocation.extension.toMLocation
import com.dorrerix.lglocation.helper.SimpleServiceTool
import com.dorrerix.lglocation.util.CoorUtil
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.log.DorrerixLog
import java.util.Timer
import java.util.TimerTask
import kotlinx.coroutines.flow.getAndUpdate
import timber.log.Timber
import com.dorrerix.lglocation.LocationManager as HLocationManager

@SuppressLint("StaticFieldLeak")
@Suppress("MissingPermission")
class FramworkLocationProvider(val context: Context) : ALocationProvider(context), LocationListener {
    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
    private val controller = LocationProviderOperator(this)
    private var locationState: LocationState = LocationState.Once
    private var timer: Timer? = null
    /**
     * Number of fixes dropped after each start; curNumber counts them and is reset in
     * startLocation.
     */
    private var missNumber = 1
    private var curNumber = 0
    //默认间隔时间是2s
    private var intervalTime = 2*1000L
    /**
     * Not reset on start, so a fix within 2 s of the last accepted one is dropped even across a
     * restart.
     */
    private var lastLocationGetTime = 0L//记录上次原生定位时间

    override fun startLocationUpdateOnce() {
        locationState = LocationState.Once
        timer?.cancel()
        timer = null
        startLocation()
    }

    override fun startLocationUpdateByContinue() {
        locationState = LocationState.Continue
        timer?.cancel()
        timer = null
        startLocation()
    }

    override fun stopLocationUpdate() {
        locationManager.removeUpdates(this)
        timer?.cancel()
        timer = null
    }

    private fun startLocation() {
        stopLocationUpdate()
        DorrerixLog.log("开启定位")

        curNumber = 0
        // GPS updates are requested every 2000 ms or 5 m; the fallback timer fires immediately and
        // then every 5000 ms.
        if (Permission.Location.Background.check(context)){
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 2000, 5f, this)
        }else{
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    controller.hasLocation(null, locationState)
                }
            }, 0, 5000L)
        }
    }

    override fun onLocationChanged(location: Location) {
        // With missNumber 1, the first fix after each start is discarded.
        if (curNumber < missNumber) {
            curNumber += 1
            return
        }
        val currentTime = System.currentTimeMillis()
        // For example, after a fix accepted at t = 10 000, a fix at 11 500 is dropped and one at
        // 12 100 is accepted.
        if (currentTime - lastLocationGetTime < intervalTime) {
            //距上次定位不足间隔时间则忽略
            return
        }else{
            lastLocationGetTime = currentTime
        }


        // Converted to GCJ-02, the same coordinate type the Baidu provider requests.
        val transLatLng = CoorUtil.wgs84ToGcj02(location.latitude, location.longitude)
        location.latitude = transLatLng.first
        location.longitude = transLatLng.second
        Timber.tag("LocationProvider").d("收到位置 ${location.latitude} ${location.longitude} ===${location.speed} ${location.provider}")
        DorrerixLog.log("收到位置 ${location.latitude} ${location.longitude}速度:${location.speed}")
        location.time = System.currentTimeMillis()
        val newLocation = location.toMLocation()
        // Only legal fixes update the shared current location, but every fix still goes to the
        // operator.
        if (newLocation.legal()){
            HLocationManager.currentLocation.getAndUpdate { newLocation }
        }
        newLocation.apply {
            val networkInfo = SimpleServiceTool.getNetWorkInfo()
            this.network = networkInfo.type.value
            this.networkName = networkInfo.name
        }
        controller.hasLocation(newLocation, locationState)
    }

    /**
     * GPS updates need no restart when the network returns.
     */
    override fun netWorkRestore() {
    }
}
