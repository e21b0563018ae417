/*
 * Holds the TraceOptions, animation listener and click callback that the trace extension functions
 * fill in before the map builds the overlay.
 */
package com.dorrerix.map.params

import com.baidu.mapapi.map.track.TraceAnimationListener
import com.baidu.mapapi.map.track.TraceOptions
import com.dorrerix.map.overlay.impl.TraceLineAnnotation

class TraceLineAnnotationParamsScope {
    /**
     * Defaults before the scope block runs: smoothing, reduction, point move, track move and
     * rotation are off, animation is on, and easing is linear.
     */
    internal val options = TraceOptions().apply {
        setDataSmooth(false)
        setDataReduction(false)
        setPointMove(false)
        setTrackMove(false)
        setRotateWhenTrack(false)
        animate(true)
        animationType(TraceOptions.TraceAnimateType.TraceOverlayAnimationEasingCurveLinear)
    }
    internal var animationListener: TraceAnimationListener? = null
    internal var click: ((TraceLineAnnotation) -> Unit)? = null
}
