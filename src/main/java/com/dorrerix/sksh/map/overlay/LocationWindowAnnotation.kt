/*
 * Subclasses `ViewAnnotation` without adding behavior, passing the map, overlay view and
 * coordinate straight through.
 */
package com.dorrerix.sksh.map.overlay

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.overlay.NativeOverlayView
import com.dorrerix.map.overlay.impl.ViewAnnotation

class LocationWindowAnnotation(
    map: MMap,
    nativeOverlayView: NativeOverlayView,
    latLng: MLatLng
) : ViewAnnotation(map, nativeOverlayView, latLng)
