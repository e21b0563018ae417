/*
 * Provides a ConstraintLayout that forwards touches to outside callbacks and decides when to take
 * over a drag from its children. While intercepting, a down event hands its raw y to
 * touchDownEvent. A move event is compared with the raw coordinates saved from the previous
 * intercepted event. Interception happens only when the outside code has set both top flags to
 * true.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.constraintlayout.widget.ConstraintLayout
import timber.log.Timber
import kotlin.math.abs

class LocationLayout : ConstraintLayout {
    /**
     * These hold the raw screen coordinates of the last intercepted event, so each move measures a
     * per-event delta rather than the distance from the down point.
     */
    private var startX = 0F
    private var startY = 0F
    var scrollViewIsTop: Boolean = true
    /**
     * Defaults to false, so no drag is intercepted until the outside code sets it.
     */
    var bottomLayoutIsTop: Boolean = false
    var touchEvent: (MotionEvent) -> Unit = {}
    var touchDownEvent: (top: Float) -> Unit = {}

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(
        context,
        attrs,
        0
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    )

    /**
     * Every event that reaches this view's own handler goes to the callback first, including
     * events that follow an intercepted move. The return value still comes from ConstraintLayout.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        touchEvent.invoke(event)
        return super.onTouchEvent(event)
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        val x = event.rawX
        val y = event.rawY
        var result = false
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                touchDownEvent.invoke(y)
                result = false
            }
            MotionEvent.ACTION_MOVE -> {
                // For example, a previous event at (100, 500) and a new one at (105, 520) give dy
                // 20 and dx 5, so the drag is taken over if both flags are true.
                val dy = ((y - startY).toInt())
                val dx = ((x - startX).toInt())
                // Take over a mostly vertical downward drag once both scroll areas are at their top
                result = abs(dy) > abs(dx) && scrollViewIsTop && bottomLayoutIsTop && dy > 0
            }
            MotionEvent.ACTION_UP -> {
                Timber.tag("onInterceptTouchEvent").d("jdoe log onInterceptTouchEvent ACTION_UP")
                result = false
            }
        }
        startX = x
        startY = y
        return result
    }
}
