/*
 * Builder state and setters for single-marker overlays. PointAnnotationParamsScope holds a
 * MarkerOptions, an optional click block and a Bundle. createPointAnnotation runs the caller's
 * block on a fresh scope and hands the scope, with the requested class, to MMap.addStickerOverlay,
 * returning that call's possibly null result. Each setter writes one value and returns the scope
 * for chaining, and a later call wins over an earlier one.
 */
package com.dorrerix.map.params

import android.os.Bundle
import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.MarkerOptions
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.PointAnnotation

@MyMapLayerDsl
class PointAnnotationParamsScope : AnnotationParams() {
    /**
     * Dragging and flat rendering start off, and no setter in this file changes them.
     */
    internal val markerOptions = MarkerOptions().also {
        it.draggable(false)
        it.flat(false)
    }
    internal var click: (PointAnnotation.() -> Unit)? = null
    internal var arguments: Bundle? = null
}

@MyMapLayerDsl
fun <T : PointAnnotation> MMap.createPointAnnotation(
    overlayClass: Class<T>, scope: PointAnnotationParamsScope.() -> Unit
): T? {
    return addStickerOverlay(PointAnnotationParamsScope().apply(scope), overlayClass)
}

@MyMapLayerDsl
fun MMap.createDefaultPointAnnotation(scope: PointAnnotationParamsScope.() -> Unit): PointAnnotation? {
    return createPointAnnotation(DefaultPointAnnotation::class.java, scope)
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.center(c: MLatLng): PointAnnotationParamsScope {
    markerOptions.position(LatLng(c.latitude, c.longitude))
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.icon(i: StickerIcon): PointAnnotationParamsScope {
    markerOptions.apply {
        icon(i.icon)
    }
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.icons(
    icons: ArrayList<StickerIcon>
): PointAnnotationParamsScope {
    markerOptions.apply {
        // Each icon's descriptor is copied into a new list in the caller's order.
        var list: ArrayList<BitmapDescriptor> = ArrayList()
        list.addAll(icons.map { it.icon })
        this.icons(list)
        // The frame period is fixed at 5 on every call and is not taken from the caller.
        period(5)
    }
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.alpha(a: Float): PointAnnotationParamsScope {
    markerOptions.alpha(a)
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.clickable(c: Boolean): PointAnnotationParamsScope {
    markerOptions.clickable(c)
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.zIndex(z: Float): PointAnnotationParamsScope {
    // The value is truncated toward zero, so 2.9f gives 2 and -1.5f gives -1.
    markerOptions.zIndex(z.toInt())
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.visible(v: Boolean): PointAnnotationParamsScope {
    markerOptions.visible(v)
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.rotate(r: Float): PointAnnotationParamsScope {
    markerOptions.rotate(r)
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.title(t: String): PointAnnotationParamsScope {
    markerOptions.title(t)
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.arguments(bundle: Bundle): PointAnnotationParamsScope {
    // The bundle is stored on the scope only and never reaches markerOptions.
    this.arguments = bundle
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.anchor(anchorU: Float, anchorV: Float): PointAnnotationParamsScope {
    markerOptions.anchor(anchorU, anchorV)
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.offset(x: Float, y: Float): PointAnnotationParamsScope {
    // Both offsets are truncated, so 3.7f and -0.4f become 3 and 0.
    markerOptions.xOffset(x.toInt())
    markerOptions.yOffset(y.toInt())
    return this
}

@MyMapLayerDsl
fun PointAnnotationParamsScope.click(block: PointAnnotation.() -> Unit): PointAnnotationParamsScope {
    // This forces clickable on, so a clickable(false) placed after this call in the block turns it
    // back off.
    markerOptions.clickable(true)
    this.click = block
    return this
}
