/*
 * Moves a Baidu map so that all points of a line fit on screen, with room left above and below.
 * The points go into a LatLngBounds builder. Two extra points are then added: one north of the
 * highest latitude and one south of the lowest. They are stretched so that the given margins plus
 * the dp20 padding stay clear, and the built bounds become the new map status.
 */
package com.dorrerix.sksh.util

import android.content.Context
import com.baidu.mapapi.map.MapStatusUpdateFactory
import com.baidu.mapapi.map.MapView
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.model.LatLngBounds
import com.dorrerix.sksh.R
import timber.log.Timber

fun moveMapContainLines(
    context: Context,
    mapView: MapView,
    points: List<LatLng>,
    marginTop: Int = 0,
    marginBottom: Int = 0
) {
    Timber.d("moveMapContainLines: $points")
    points.forEach {
        Timber.d("moveMapPoints: ${it.longitude}, ${it.latitude}")
    }
    LatLngBounds.Builder().apply {
        include(points)
    }.run {
        fun moveMapContainPoints(
            leftTop: LatLng,
            rightBottom: LatLng
        ) {
            val leftTopLatitude = leftTop.latitude
            val rightBottomLatitude = rightBottom.latitude
            Timber.d("maxLatitude: $leftTopLatitude")
            Timber.d("minLatitude: $rightBottomLatitude")
            // A single point or a flat east-west line has no latitude span, so no padding points
            // are added and the bounds are used as they are.
            if (leftTopLatitude == rightBottomLatitude) return

            val mapHeight = mapView.height
            val paddingTop = marginTop + context.resources.getDimension(R.dimen.dp20)
            val paddingBottom = marginBottom + context.resources.getDimension(R.dimen.dp20)
            // This is degrees per pixel times the padding in pixels. For example, latitudes 31.0
            // and 30.0 with a height of 1000 and both paddings 100 give 1.0/800*100 = 0.125, so
            // 31.125 and 29.875 are included.
            val unitTop = (leftTopLatitude - rightBottomLatitude) / (mapHeight - paddingTop - paddingBottom) * paddingTop
            val unitBottom = (leftTopLatitude - rightBottomLatitude) / (mapHeight - paddingTop - paddingBottom) * paddingBottom
            // The first point's longitude already lies inside the bounds, so only the north-south
            // extent grows.
            include(LatLng(leftTopLatitude + unitTop, points.first().longitude))
            include(LatLng(rightBottomLatitude - unitBottom, points.first().longitude))
        }

        val leftTop = points.maxByOrNull { it.latitude }
        val rightBottom = points.minByOrNull { it.latitude }
        if (leftTop != null && rightBottom != null) {
            moveMapContainPoints(
                leftTop = leftTop,
                rightBottom = rightBottom
            )
        }

        mapView.map.setMapStatus(MapStatusUpdateFactory.newLatLngBounds(build()))
    }
}
