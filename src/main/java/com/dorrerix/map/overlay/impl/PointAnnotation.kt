/*
 * Wraps a Baidu Marker so callers can move, style, animate, click and remove it through MLatLng
 * and StickerIcon types. Every property forwards straight to the marker, so bindMarker must run
 * first; because marker is lateinit, any access before binding throws. remove detaches the marker
 * and then tells the map to drop this annotation.
 */
package com.dorrerix.map.overlay.impl

import com.baidu.mapapi.map.BitmapDescriptor
import com.baidu.mapapi.map.Marker
import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.animation.MAnimation
import com.dorrerix.map.overlay.Annotation
import com.dorrerix.map.overlay.MMap
import com.dorrerix.map.params.StickerIcon

abstract class PointAnnotation(private val map: MMap) : Annotation(map) {

    fun getMap(): MMap {
        return map
    }

    internal var clickFun: ((PointAnnotation) -> Unit)? = null

    internal val id: String
        get() = marker.id

    private lateinit var marker: Marker

    /**
     * Width and height come from the current icon bitmap, so they change after setIcon or
     * setIcons.
     */
    val height: Int
        get() = marker.icon.bitmap.height

    val width: Int
        get() = marker.icon.bitmap.width

    /**
     * Converts between MLatLng and the map's LatLng on every read and write; nothing is cached
     * here.
     */
    var position: MLatLng
        set(value) {
            marker.position =
                LatLng(value.latitude, value.longitude)
        }
        get() = MLatLng(marker.position.latitude, marker.position.longitude)

    var alpha: Float
        get() = marker.alpha
        set(value) {
            marker.alpha = value
        }

    var scaleX: Float
        get() = marker.scaleX
        set(value) {
            marker.scaleX = value
        }

    var scaleY: Float
        get() = marker.scaleY
        set(value) {
            marker.scaleY = value
        }

    var rotation: Float
        get() = marker.rotate
        set(value) {
            marker.rotate = value
        }

    var visible: Boolean
        get() = marker.isVisible
        set(value) {
            marker.isVisible = value
        }

    var xOffset: Int
        get() = marker.xOffset
        set(value) {
            marker.xOffset = value
        }

    /**
     * Installs the animation and starts it at once, so callers need not call startAnimation
     * afterwards.
     */
    fun setAnimation(animation: MAnimation) {
        marker.setAnimation(animation.getAnimation())
        marker.startAnimation()
    }

    fun cancelAnimation() {
        marker.cancelAnimation()
    }
    fun startAnimation() {
        marker.startAnimation()
    }

    internal fun bindMarker(marker: Marker) {
        this.marker = marker
    }

    override fun remove() {
        marker.remove()
        getMap().removeStickerOverlay(this)
    }

    open fun onClick() {
        clickFun?.invoke(this)
    }

    fun setIcon(icon: StickerIcon) {
        marker.icon = icon.icon
    }

    /**
     * toInt truncates fractions toward zero, so x = 2.9 gives an offset of 2 and -1.5 gives -1.
     */
    fun offset(x: Float, y: Float) {
        marker.xOffset = x.toInt()
        marker.yOffset = y.toInt()
    }

    fun setIcons(list: ArrayList<StickerIcon>) {
        marker.setIcons(arrayListOf<BitmapDescriptor>().apply {
            addAll(list.map { it.icon })
        })
    }
}
