/*
 * Collects polyline settings and callbacks in a scope. MMap.addStickerLine then uses them to
 * create a line overlay of the requested class. Helpers write into the native PolylineOptions and
 * into flags kept beside them, and each returns the scope for chaining.
 */
package com.dorrerix.map.params

import android.os.Bundle
import com.baidu.mapapi.map.PolylineOptions
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.LineAnnotation

class LineAnnotationParamsScope : AnnotationParams()  {
    /**
     * Defaults are round caps and joins and visible, so a block need not set them.
     */
    internal val polylineOptions = PolylineOptions().apply {
        lineCapType(PolylineOptions.LineCapType.LineCapRound)
        lineJoinType(PolylineOptions.LineJoinType.LineJoinRound)
        visible(true)
    }
    /**
     * Records whether a color helper ran and which kind; the last of color or colors wins.
     */
    internal var hasColor = false
    internal var isGradient = false
    /**
     * Kept outside the options; 255 is the default when alpha is never called.
     */
    internal var alpha = 255
    internal var colors: List<Int> = emptyList()
    internal var click: ((LineAnnotation) -> Unit)? = null
    internal var arguments: Bundle? = null
}

fun <T : LineAnnotation> MMap.createLineAnnotation(
    overlayClass: Class<T>, scope: LineAnnotationParamsScope.() -> Unit
): T? {
    return addStickerLine(LineAnnotationParamsScope().apply(scope), overlayClass)
}

fun MMap.createDefaultLineAnnotation(scope: LineAnnotationParamsScope.() -> Unit): LineAnnotation? {
    return createLineAnnotation(DefaultLineAnnotation::class.java, scope)
}


fun LineAnnotationParamsScope.width(w: Float): LineAnnotationParamsScope {
    polylineOptions.width(w.toInt())
    return this
}

fun LineAnnotationParamsScope.alpha(a: Float): LineAnnotationParamsScope {
    // Truncated without range checks: 127.6 becomes 127, and values above 255 pass through.
    alpha = a.toInt()
    return this
}

fun LineAnnotationParamsScope.points(list: List<MLatLng>): LineAnnotationParamsScope {
    polylineOptions.points(list.map {
        LatLng(it.latitude, it.longitude)
    })
    return this
}

fun LineAnnotationParamsScope.color(c: Int): LineAnnotationParamsScope {
    this.hasColor = true
    this.isGradient = false

    // Clears any gradient that an earlier colors call set.
    polylineOptions.isGradient(false)
    polylineOptions.color(c)
    return this
}

fun LineAnnotationParamsScope.colors(c: List<Int>): LineAnnotationParamsScope {
    this.hasColor = true
    this.isGradient = true
    this.colors = c

    polylineOptions.isGradient(true)
    // The list is also stored in colors so the values stay readable alongside the options.
    polylineOptions.colorsValues(c)
    return this
}

fun LineAnnotationParamsScope.clickable(c: Boolean): LineAnnotationParamsScope {
    polylineOptions.clickable(c)
    return this
}

fun LineAnnotationParamsScope.zIndex(z: Float): LineAnnotationParamsScope {
    polylineOptions.zIndex(z.toInt())
    return this
}

fun LineAnnotationParamsScope.visible(v: Boolean): LineAnnotationParamsScope {
    polylineOptions.visible(v)
    return this
}

fun LineAnnotationParamsScope.click(block: LineAnnotation.() -> Unit): LineAnnotationParamsScope {
    // Forces clickable true; a later clickable(false) in the same block disables it again.
    polylineOptions.clickable(true)
    this.click = block
    return this
}

fun LineAnnotationParamsScope.arguments(bundle: Bundle): LineAnnotationParamsScope {
    this.arguments = bundle
    return this
}
