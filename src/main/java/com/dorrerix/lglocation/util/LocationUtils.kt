/*
 * Runs one-shot Baidu SDK location fixes and hands each result, converted to LGLocation, to the
 * most recent caller's callback. The client is built lazily on the first request, so
 * LocationInitializer.mContext must be set before getOnceLocation is called. Each request restarts
 * the client, and the listener stops it again after the first non-null fix.
 */
package com.dorrerix.lglocation.util

import com.baidu.location.BDAbstractLocationListener
import com.baidu.location.BDLocation
import com.baidu.location.LocationClient
import com.baidu.location.LocationClientOption
import com.dorrerix.lglocation.LocationInitializer
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.extension.toMLocation
import timber.log.Timber

object LocationUtils {

    //接口回调
    private var callBack: ((LGLocation) -> Unit)? = null

    private val mLocationClient: LocationClient by lazy {
        val locationOption = LocationClientOption()
        //设置定位模式为高精度
        locationOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy)
        //设置发起定位请求的间隔，设置为0代表单次定位
        locationOption.setScanSpan(0)
        //首次定位精度优先
        locationOption.firstLocType = LocationClientOption.FirstLocType.ACCURACY_IN_FIRST_LOC
        //设置返回海拔（altitude）
        locationOption.isNeedAltitude = true
        //设置使用卫星定位
        locationOption.setOpenGnss(true)
        val locationClient = LocationClient(LocationInitializer.mContext!!)
        locationClient.setLocOption(locationOption)
        locationClient.registerLocationListener(MyLocationListener())
        locationClient
    }


    /**
     * 获取单次定位结果
     */
    fun getOnceLocation(callback: (LGLocation) -> Unit) {
        // Only one callback is held, so a second request made before the fix arrives replaces the
        // first, and the earlier caller never receives a result.
        callBack = callback
        // Stopping first restarts any request that is still running, since a scan span of 0 makes
        // each start a single fix.
        mLocationClient.stop()
        mLocationClient.start()
    }

    private class MyLocationListener : BDAbstractLocationListener() {
        override fun onReceiveLocation(location: BDLocation?) {
            // A null delivery is ignored without stopping the client or invoking the callback.
            if (location == null) {
                return
            }

            Timber.d("MyLocationListener--------" + location.addrStr + "----" + location.altitude)
            // The client is stopped before the callback runs, so a callback that starts a new
            // request is not stopped afterwards.
            mLocationClient.stop()
            callBack?.invoke(location.toMLocation())
        }
    }
}
