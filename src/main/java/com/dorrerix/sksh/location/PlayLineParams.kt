/*
 * Supplies the settings for an animated trace line that replays a route over the given duration.
 * It hands control back to a suspended caller through its continuation, which can be resumed only
 * once, so one instance serves one playback.
 */
package com.dorrerix.sksh.location

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.params.TraceLineAnnotationParamsScope
import com.dorrerix.map.params.color
import com.dorrerix.map.params.duration
import com.dorrerix.map.params.listener
import com.dorrerix.map.params.pointMove
import com.dorrerix.map.params.points
import com.dorrerix.map.params.width
import com.dorrerix.sksh.model.GeoLocusPoint
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume

internal class PlayLineParams(
    private val points: List<MLatLng>,
    private val duration: Int,
    private val manager: LocationMapOverlayManager,
    private val continuation: CancellableContinuation<Unit>,
    private val locations: List<GeoLocusPoint>
) : (TraceLineAnnotationParamsScope) -> Unit {
    /**
     * On each position update, the nearest recorded point supplies the time and time zone shown.
     * Without a match, the current clock and an empty zone are used.
     */
    override fun invoke(params: TraceLineAnnotationParamsScope) { params.run {
        points(points)
        color(0)
        width(20)
        duration(duration)
        pointMove()
        // Once playback ends, drop the trace line and let the waiting caller continue
        listener(onFinish = {
            manager.traceLine?.remove()
            continuation.resume(Unit)
        }, onPositionUpdate = {
            manager.findNearestPointOrdered(it, locations).let { point ->
                manager.initOrChangeView(
                    it, point?.geoTime ?: System.currentTimeMillis(), point?.timeZone ?: ""
                )
            }
        })
    } }
}
