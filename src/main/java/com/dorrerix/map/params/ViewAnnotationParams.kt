/*
 * Builds a native view annotation by filling a ViewAnnotationParamsScope in a caller block and
 * passing it, with the overlay class, to MMap.addNativeOverlay. The view and position setters
 * return the scope so they can be chained.
 */
@file:JvmName("ViewAnnotationParamsScopeKt")

package com.dorrerix.map.params

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.NativeOverlayView
import com.dorrerix.map.overlay.impl.ViewAnnotation

/**
 * Both view and position must be set inside the block, because their scope fields are lateinit.
 */
fun <C : ViewAnnotation> createViewAnnotation(
    map: MMap,
    overlayClass: Class<C>,
    scope: ViewAnnotationParamsScope.() -> Unit
): C {
    val params = ViewAnnotationParamsScope()
    params.scope()
    return map.addNativeOverlay(params, overlayClass)
}

fun ViewAnnotationParamsScope.view(view: NativeOverlayView): ViewAnnotationParamsScope {
    this.nativeOverlayView = view
    return this
}

fun ViewAnnotationParamsScope.position(p: MLatLng): ViewAnnotationParamsScope {
    this.position = p
    return this
}
