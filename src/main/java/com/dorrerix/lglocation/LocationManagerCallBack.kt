package com.dorrerix.lglocation

import android.content.Context
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.lglocation.entity.MinWifiInfo
import com.dorrerix.location.LocationReporter

/**
 * The hooks through which the location module hands its events to the app. An unassigned hook is
 * skipped; new fixes go to LocationReporter unless the app assigns its own hook.
 */
object LocationManagerCallBack {

    /**
     * 是否记录轨迹：开机/覆盖安装后据此重启定位服务
     */
    var recordState = true

    var locationServiceStatusChange: ((Boolean) -> Unit)? = null

    var onNetworkStateChange: ((Context) -> Unit)? = null

    var onWifiListChange: ((Context, ArrayList<MinWifiInfo>) -> Unit)? = null

    var sensorEventData: ((Float) -> Unit)? = null

    var getUserId: (() -> String)? = null

    /**
     * 过滤后的新定位点：默认上报给服务端
     */
    var hasNewLocation: ((LGLocation) -> Unit)? = { LocationReporter.report(it) }

    var notifyLocationChange: ((LGLocation, Int) -> Unit)? = null

    var stopMoveNotify: ((Long, Boolean) -> Unit)? = null

    var onLocationRetry: ((Int) -> Unit)? = null
}
