package com.dorrerix.map.overlay

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

/**
 * An Android view laid over the map at a geographic position (see ViewAnnotation). Its anchor,
 * anchorX/anchorY, is the point that sits on the position: by default the middle of its bottom
 * edge.
 */
abstract class NativeOverlayView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    var isHiding = false

    /**
     * True when no part of the view lies inside the overlay layer.
     */
    val isOutScreen: Boolean
        get() {
            val layer = parent as? View ?: return true
            return x + width < 0 || y + height < 0 || x > layer.width || y > layer.height
        }

    abstract fun visibleOnScreenChange(visible: Boolean)

    abstract fun pause()

    abstract fun resume()

    open fun anchorX(): Float = width / 2f

    open fun anchorY(): Float = height.toFloat()

    /**
     * Places the anchor on the screen point (x, y).
     */
    open fun onMove(x: Float, y: Float) {
        this.x = x - anchorX()
        this.y = y - anchorY()
    }

    open fun onMoveStart(x: Float, y: Float) = onMove(x, y)

    open fun onMoveFinish(x: Float, y: Float) = onMove(x, y)
}
