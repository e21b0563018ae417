package com.dorrerix.map.overlay

import com.baidu.mapapi.map.MapStatus
import com.baidu.mapapi.map.MapStatusUpdate
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds

/**
 * Describes one camera move; the animation flags and callbacks below apply to every subtype.
 */
sealed class CameraState {

    abstract fun cameraUpdate(): MapStatusUpdate?

    var animatable: Boolean = true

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
         * Only fields that are not null are passed to the builder.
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
            // The explicit size is used only when both width and height are set; either one alone
            // falls through to the sizeless form. Empty points return null in both branches.
            if (width != null && height != null) {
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
