/*
 * Describes one camera change for the map and applies it. A CameraStateBuilder starts empty. The
 * first target, zoom, tilt or bearing call makes its state a Target, the first points call makes
 * it a Bounds, and mixing the two throws. updateCameraState runs the builder lambda and turns the
 * state into a MapStatusUpdate. It then either animates to that update, firing doOnEnd after the
 * duration, or sets it at once.
 */
package com.dorrerix.map.overlay

import android.os.Handler
import com.baidu.mapapi.map.BaiduMap
import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.dalnolio.storage.entity.MLatLng

sealed class CameraState {

    abstract fun cameraUpdate(): MapStatusUpdate?

    var animatable: Boolean = true

    /**
     * Milliseconds; used both as the animation length and as the delay before doOnEnd runs.
     */
    var duration: Long = 250L

    var doOnCancel: (() -> Unit)? = null

    var doOnEnd: (() -> Unit)? = null


    data class Target(
        var target: LatLng? = null,
        var zoom: Float? = null,
        var bearing: Float? = null,
        var tilt: Float? = null
    ) : CameraState() {
        /**
         * Only non-null fields reach the builder, so a state with just zoom 16 sets only zoom;
         * bearing maps to rotate and tilt maps to overlook.
         */
        override fun cameraUpdate(): MapStatusUpdate? {
            val builder = MapStatus.Builder()
            target?.run { builder.target(this) }
            zoom?.run { builder.zoom(this) }
            bearing?.run { builder.rotate(this) }
            tilt?.run { builder.overlook(this) }
            return MapStatusUpdateFactory.newMapStatus(builder.build())
        }
    }

    data class Bounds(
        var points: List<LatLng> = listOf(),
        var width: Int? = null,
        var height: Int? = null,
    ) : CameraState() {
        override fun cameraUpdate(): MapStatusUpdate? {
            // points() always sets both width and height (1000 by default), so states built
            // through it take this sized branch.
            if (width != null && height != null) {
                // No points yields a null update instead of an empty bounds.
                if (points.isEmpty()) {
                    return null
                }
                val builder = LatLngBounds.Builder()
                points.forEach {
                    builder.include(it)
                }
                return MapStatusUpdateFactory.newLatLngBounds(
                    builder.build(),
                    width!!,
                    height!!
                )
            }
            if (points.isEmpty()) {
                return null
            }
            val builder = LatLngBounds.Builder()
            points.forEach {
                builder.include(it)
            }
            // No size given: fit the bounds without explicit dimensions
            return MapStatusUpdateFactory.newLatLngBounds(
                builder.build()
            )
        }

    }


}

fun MMap.updateCameraState(action: CameraStateBuilder.() -> CameraStateBuilder)
{
    val builder = CameraStateBuilder()
    action.invoke(builder)
    builder.cameraState?.run {
        if (animatable)
        {
            map?.animateMapStatus(cameraUpdate(), duration.toInt())
            // Handler() binds to the calling thread's Looper, so this must run on a Looper thread.
            // doOnEnd fires after the delay without checking the animation's state, and the
            // non-animated branch never calls it.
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
 * animatable, duration, doOnEnd and doOnCancel write through cameraState?., so if they are called
 * before target or points they are dropped; for example, animatable(false).target(1.0, 2.0) still
 * animates.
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

/**
 * Throws if a Target state already exists, as in target(1.0, 2.0).points(list). Each MLatLng is
 * converted to a Baidu LatLng, and width and height default to 1000.
 */
fun CameraStateBuilder.points(locations: List<MLatLng>, w: Int = 1000, h: Int = 1000): CameraStateBuilder
{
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
