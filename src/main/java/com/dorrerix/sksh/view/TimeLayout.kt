/*
 * Container that reports touches to callers and takes gestures that move more vertically than
 * horizontally away from its children. Its callbacks are plain lambdas that default to no-ops.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import kotlin.math.abs

class TimeLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    var touchEvent: (MotionEvent) -> Unit = {}

    /**
     * Forwards every event to touchEvent first, then keeps the default handling and its return
     * value.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchEvent(event)
        return super.onTouchEvent(event)
    }

    private var startX = 0f
    private var startY = 0f
    var touchDownEvent: (Float) -> Unit = {}

    // Intercepts moves that are more vertical than horizontal
    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        val x = ev.rawX
        val y = ev.rawY
        var shouldIntercept = false
        when (ev.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownEvent.invoke(y)
            }
            MotionEvent.ACTION_MOVE -> {
                // Deltas compare with the previous event, not with the down point. Moving from
                // (100,200) to (105,230) gives deltaY 30 over deltaX 5, so the gesture is
                // intercepted.
                val deltaY = (y - startY).toInt()
                val deltaX = (x - startX).toInt()
                if (abs(deltaY) > abs(deltaX)) {
                    shouldIntercept = true
                }
            }
            MotionEvent.ACTION_UP -> {
            }
        }
        startX = x
        startY = y
        return shouldIntercept
    }

    var scrollViewIsTop = true
    var bottomLayoutIsTop = false


}
