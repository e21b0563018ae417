/*
 * Creates annotation objects of a caller-chosen subclass by reflection and attaches each one to a
 * newly added map overlay. Every method looks up a public constructor of the given class and
 * instantiates it with the shared map. Most methods then copy the click handler and arguments from
 * a params scope, add the scope's options to the underlying map and bind the returned overlay to
 * the annotation. The subclass must expose the exact constructor signature each method asks for,
 * or getConstructor throws NoSuchMethodException.
 */
package com.dorrerix.map.overlay

import com.baidu.mapapi.map.Circle
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.map.MultiPoint
import com.baidu.mapapi.map.Polygon
import com.baidu.mapapi.map.Polyline
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.impl.CircleAnnotation
import com.dorrerix.map.overlay.impl.LineAnnotation
import com.dorrerix.map.overlay.impl.MultiPointAnnotation
import com.dorrerix.map.overlay.impl.PointAnnotation
import com.dorrerix.map.overlay.impl.PolygonAnnotation
import com.dorrerix.map.overlay.impl.TraceLineAnnotation
import com.dorrerix.map.overlay.impl.ViewAnnotation
import com.dorrerix.map.params.CircleAnnotationParamsScope
import com.dorrerix.map.params.LineAnnotationParamsScope
import com.dorrerix.map.params.MultiPointAnnotationParamsScope
import com.dorrerix.map.params.PointAnnotationParamsScope
import com.dorrerix.map.params.PolygonAnnotationParamsScope
import com.dorrerix.map.params.TraceLineAnnotationParamsScope
import java.lang.reflect.InvocationTargetException

class AnnotationFactory(
    private val map: MMap
) {

    /**
     * Returns null when map.map is null or the added overlay is not a Marker, and the new instance
     * is discarded; the return inside apply leaves the whole function, not just the lambda.
     */
    fun <T : PointAnnotation> createPointAnnotation(
        params: PointAnnotationParamsScope,
        clazz: Class<T>,
    ): T? {
        return clazz.getConstructor(MMap::class.java).newInstance(map).apply {
            params.click?.run { clickFun = this }
            params.arguments?.run { arguments = this }
            val overlay = map.map?.addOverlay(params.markerOptions)
            val markerOverlay = overlay as? Marker ?: return null
            bindMarker(markerOverlay)
        }
    }

    /**
     * Only creator that adds no overlay and never returns null; the class needs a public
     * constructor taking MMap, NativeOverlayView and MLatLng.
     */
    fun <N : ViewAnnotation> createViewAnnotation(
        view: NativeOverlayView,
        lat: MLatLng,
        clazz: Class<N>,
    ): N {
        return clazz.getConstructor(
            MMap::class.java,
            NativeOverlayView::class.java,
            MLatLng::class.java
        ).newInstance(map, view, lat)
    }

    fun <T : LineAnnotation> createLineAnnotation(
        params: LineAnnotationParamsScope,
        clazz: Class<T>,
    ): T? {
        return clazz.getConstructor(MMap::class.java).newInstance(map).apply {
            params.click?.run { click = this }
            params.arguments?.run { arguments = this }
            val overlay = map.map?.addOverlay(params.polylineOptions)
            val polylineOverlay = overlay as? Polyline ?: return null
            bindLine(polylineOverlay)
        }
    }

    fun <T : CircleAnnotation> createCircleAnnotation(
        params: CircleAnnotationParamsScope,
        clazz: Class<T>,
    ): T? {
        return clazz.getConstructor(MMap::class.java).newInstance(map).apply {
            params.click?.run { click = this }
            params.arguments?.run { arguments = this }
            val overlay = map.map?.addOverlay(params.circleOptions)
            val circleOverlay = overlay as? Circle ?: return null
            bindCircle(circleOverlay)
        }
    }

    /**
     * Declares the reflective exceptions so Java callers see them as checked; the other creators
     * can throw the same ones without declaring them.
     */
    @Throws(
        IllegalAccessException::class,
        InstantiationException::class,
        NoSuchMethodException::class,
        InvocationTargetException::class
    )
    fun <T : PolygonAnnotation> createPolygonAnnotation(
        params: PolygonAnnotationParamsScope,
        clazz: Class<T>,
    ): T? {
        return clazz.getConstructor(MMap::class.java).newInstance(map).apply {
            params.arguments?.run { arguments = this }
            params.click?.run { clickFun = this }
            val overlay = map.map?.addOverlay(params.polygonOptions)
            val polygonOverlay = overlay as? Polygon ?: return null
            bindPolygon(polygonOverlay)
        }
    }

    fun <T : TraceLineAnnotation> createTraceLineAnnotation(
        params: TraceLineAnnotationParamsScope,
        clazz: Class<T>,
    ): T? {
        return clazz.getConstructor(MMap::class.java).newInstance(map).apply {
            params.click?.run { clickFun = this }
            // Uses addTraceOverlay with the scope's animation listener rather than addOverlay; a
            // null result ends the function with null.
            val traceOverlay = map.map?.addTraceOverlay(
                params.options,
                params.animationListener
            ) ?: return null
            bindTraceOverlay(traceOverlay)
        }
    }

    fun <T : MultiPointAnnotation> createMultiPointAnnotation(
        params: MultiPointAnnotationParamsScope,
        clazz: Class<T>,
    ): T? {
        // This class also needs the params scope in its constructor, and the scope's click handler
        // is set on every item before the overlay is added.
        return clazz.getConstructor(MMap::class.java, MultiPointAnnotationParamsScope::class.java)
            .newInstance(map, params).apply {
                params.multiPointItems.forEach { (_, item) ->
                    params.click?.run { item.clickFun = this }
                }
                // A null map or a null overlay yields null, while a non-null overlay of another
                // type makes the cast throw ClassCastException.
                val mp = map.map?.addOverlay(params.multiPointOption) as MultiPoint? ?: return null
                bindMultiPoint(mp)
            }
    }

}
