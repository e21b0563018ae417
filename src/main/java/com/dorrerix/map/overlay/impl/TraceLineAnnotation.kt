/*
 * Wraps a Baidu TraceOverlay, exposing its points as MLatLng, a click callback and removal.
 * bindTraceOverlay must run first, because traceOverlay is lateinit.
 */
package com.dorrerix.map.overlay.impl

import com.baidu.mapapi.map.track.TraceOverlay
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.Annotation
import com.dorrerix.map.overlay.MMap

abstract class TraceLineAnnotation(private val map: MMap) : Annotation(map) {

    fun getMap(): MMap {
        return map
    }

    /**
     * The id is the bound overlay's hash code as text, not a stored tag.
     */
    internal val id: String
        get() = traceOverlay.hashCode().toString()

    private lateinit var traceOverlay: TraceOverlay

    internal fun bindTraceOverlay(overlay: TraceOverlay) {
        this.traceOverlay = overlay
    }

    open var clickFun: ((TraceLineAnnotation) -> Unit)? = null
    open fun onClick() {
        clickFun?.invoke(this)
    }

    /**
     * 获取轨迹上的所有点
     *
     * @return 轨迹上的点
     */
    val points: List<MLatLng>
        get() = traceOverlay.points.map { MLatLng(it.latitude, it.longitude) }

    fun pause() {
        // 轨迹暂时未提供该方法
    }

    fun resume() {
        // 轨迹暂时未提供该方法
    }

    /**
     * Clears the overlay, then removes it, before the map drops this annotation.
     */
    override fun remove() {
        traceOverlay.clear()
        traceOverlay.remove()
        getMap().removeTraceOverlay(this)
    }
}
