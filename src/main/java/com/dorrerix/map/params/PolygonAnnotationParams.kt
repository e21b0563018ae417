/*
 * Builder setters for polygon overlays. createPolygonAnnotation runs the caller's block on a new
 * PolygonAnnotationParamsScope and passes the scope, with the requested class, to
 * MMap.addPolygonOverlay, returning its possibly null result. Most setters write into
 * polygonOptions, but click and arguments only store values on the scope. Each setter returns the
 * scope for chaining.
 */
package com.dorrerix.map.params

import android.os.Bundle
import com.baidu.mapapi.map.Stroke
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.impl.PolygonAnnotation

@MyMapLayerDsl
fun <C : PolygonAnnotation> MMap.createPolygonAnnotation(
    overlayClass: Class<C>, scope: PolygonAnnotationParamsScope.() -> Unit
): C? {
    return addPolygonOverlay(PolygonAnnotationParamsScope().apply(scope), overlayClass)
}

@MyMapLayerDsl
fun MMap.createDefaultPolygonAnnotation(scope: PolygonAnnotationParamsScope.() -> Unit): PolygonAnnotation? {
    return createPolygonAnnotation(DefaultPolygonAnnotation::class.java, scope)
}

@MyMapLayerDsl
fun PolygonAnnotationParamsScope.points(list: List<MLatLng>): PolygonAnnotationParamsScope {
    // Each MLatLng becomes an SDK LatLng in the same order, and a second call passes a whole new
    // list.
    polygonOptions.points(list.map {
        LatLng(it.latitude, it.longitude)
    })
    return this
}

@MyMapLayerDsl
fun PolygonAnnotationParamsScope.stroke(width: Float, color: Int): PolygonAnnotationParamsScope {
    // The width is truncated to an int, so 1.8f becomes 1.
    polygonOptions.stroke(Stroke(width.toInt(), color))
    return this
}

@MyMapLayerDsl
fun PolygonAnnotationParamsScope.fillColor(c: Int): PolygonAnnotationParamsScope {
    polygonOptions.fillColor(c)
    return this
}

@MyMapLayerDsl
fun PolygonAnnotationParamsScope.clickable(c: Boolean): PolygonAnnotationParamsScope {
    polygonOptions.setClickable(c)
    return this
}

@MyMapLayerDsl
fun PolygonAnnotationParamsScope.zIndex(z: Float): PolygonAnnotationParamsScope {
    // The value is truncated toward zero, so 3.6f becomes 3.
    polygonOptions.zIndex(z.toInt())
    return this
}

@MyMapLayerDsl
fun PolygonAnnotationParamsScope.visible(v: Boolean): PolygonAnnotationParamsScope {
    polygonOptions.visible(v)
    return this
}

@MyMapLayerDsl
fun PolygonAnnotationParamsScope.click(block: PolygonAnnotation.() -> Unit): PolygonAnnotationParamsScope {
    // Unlike the point and multi-point click setters, this one leaves polygonOptions' clickable
    // flag unchanged.
    this.click = block
    return this
}

@MyMapLayerDsl
fun PolygonAnnotationParamsScope.arguments(bundle: Bundle): PolygonAnnotationParamsScope {
    this.arguments = bundle
    return this
}
