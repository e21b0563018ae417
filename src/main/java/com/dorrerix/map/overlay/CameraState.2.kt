package com.dorrerix.map.overlay

import android.os.Handler
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng

fun MMap.updateCameraState(action: CameraStateBuilder.() -> CameraStateBuilder)
{
    val builder = CameraStateBuilder()
    // The lambda's return value is ignored; only its changes to builder count, and if nothing
    // created a state, the call does nothing.
    action.invoke(builder)
    builder.cameraState?.run {
        if (animatable)
        {
            map?.animateMapStatus(cameraUpdate(), duration.toInt())
            // doOnEnd is timed by duration on this thread's Looper, not by the animation itself,
            // and still runs when map is null.
            Handler().postDelayed({
                doOnEnd?.invoke()
            }, duration)
        }
        else
        {
            map?.setMapStatus(cameraUpdate())
        }
    }
}


/**
 * This does nothing unless target, zoom, tilt, bearing or points ran first, because cameraState is
 * still null until then.
 */
fun CameraStateBuilder.animatable(b: Boolean): CameraStateBuilder
{
    cameraState?.animatable = b
    return this
}

fun CameraStateBuilder.target(lat: Double, lon: Double): CameraStateBuilder
{
    targetCheck()
    (cameraState as CameraState.Target).target = LatLng(lat, lon)
    return this
}

fun CameraStateBuilder.zoom(zoom: Float = 16F): CameraStateBuilder
{
    targetCheck()
    (cameraState as CameraState.Target).zoom = zoom
    return this
}

fun CameraStateBuilder.tilt(overlook: Float): CameraStateBuilder
{
    targetCheck()
    (cameraState as CameraState.Target).tilt = overlook
    return this
}

fun CameraStateBuilder.bearing(b: Float): CameraStateBuilder
{
    targetCheck()
    (cameraState as CameraState.Target).bearing = b
    return this
}

fun CameraStateBuilder.points(locations: List<MLatLng>, w: Int = 1000, h: Int = 1000): CameraStateBuilder
{
    // Points cannot be mixed with target settings; if any of them ran before, this throws.
    if (cameraState == null)
    {
        cameraState = CameraState.Bounds()
    }
    else if (cameraState !is CameraState.Bounds)
    {
        throw Exception("can not set zoom,overlook,bearing or target before")
    }
    (cameraState as CameraState.Bounds).apply {
        points = locations.map { LatLng(it.latitude, it.longitude) }
        width = w
        height = h
    }
    return this
}

fun CameraStateBuilder.duration(duration: Long): CameraStateBuilder
{
    cameraState?.duration = duration
    return this
}

fun CameraStateBuilder.doOnEnd(action: () -> Unit): CameraStateBuilder
{
    cameraState?.doOnEnd = action
    return this
}

fun CameraStateBuilder.doOnCancel(action: () -> Unit): CameraStateBuilder
{
    cameraState?.doOnCancel = action
    return this
}

// Makes sure the builder holds a Target state; target settings can't be mixed with points.
private fun CameraStateBuilder.targetCheck()
{
    if (cameraState == null)
    {
        cameraState = CameraState.Target()
    }
    else if (cameraState !is CameraState.Target)
    {
        throw Exception("has set points,can not set others")
    }
}
