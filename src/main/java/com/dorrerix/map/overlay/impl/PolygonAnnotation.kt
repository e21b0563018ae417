/*
 * Wraps a Baidu Polygon for click dispatch and removal; bindPolygon must come before any other
 * use, because polygon is lateinit.
 */
package com.dorrerix.map.overlay.impl

import com.baidu.mapapi.map.Polygon
import com.dorrerix.map.overlay.Annotation
import com.dorrerix.map.overlay.MMap

abstract class PolygonAnnotation(private val map: MMap) : Annotation(map) {

    fun getMap(): MMap {
        return map
    }

    /**
     * Falls back to an empty string when the polygon has no extra info or no overlay_id key.
     */
    internal val id: String
        get() = polygon.extraInfo?.getString("overlay_id", "") ?: ""

    private lateinit var polygon: Polygon

    internal var clickFun: ((PolygonAnnotation) -> Unit)? = null

    internal fun bindPolygon(polygon: Polygon) {
        this.polygon = polygon
    }

    override fun remove() {
        polygon.remove()
        getMap().removePolygonOverlay(this)
    }

    open fun onClick() {
        clickFun?.invoke(this)
    }
}
