/*
 * Declares what an annotation must expose: its overlay view, a mutable map location, and callbacks
 * for visibility, screen presence, pause/resume and moves.
 */
package com.dorrerix.map.overlay

import com.dalnolio.storage.entity.MLatLng

interface INativeAnnotationApi {
    val coreView: NativeOverlayView
    var location: MLatLng
    fun show()
    fun hide()
    fun inScreen()
    fun outScreen()
    fun pause()
    fun resume()
    /**
     * Each move callback gets the latitude and longitude together with the matching screen
     * coordinates.
     */
    fun onMoveStart(lat: Double, lon: Double, screenX: Float, screenY: Float)
    fun onMoving(lat: Double, lon: Double, screenX: Float, screenY: Float)
    fun onMoveFinish(lat: Double, lon: Double, screenX: Float, screenY: Float)
}
