/*
 * A LinearLayoutManager whose smooth scrolls use an inner LinearSmoothScroller tuned by speed.
 * smoothScrollToPosition creates that scroller for the target position. Once the target view is
 * laid out, the scroller measures how far the view must move to become visible and decelerates
 * over a time taken from calculateSpeedPerPixel. Layout exceptions are swallowed, and predictive
 * item animations are turned off.
 */
package com.dorrerix.sksh.location.helper

import android.content.Context
import android.util.DisplayMetrics
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.LinearSmoothScroller
import androidx.recyclerview.widget.RecyclerView
import timber.log.Timber
import kotlin.math.abs
import kotlin.math.max

/**
 * 自定义平滑滚动速度
 */
class SmoothScrollLayoutManager(context: Context, orientation: Int, private val speed: Float = 1.0f, reverse: Boolean = false) : LinearLayoutManager(context, orientation, reverse) {

    override fun smoothScrollToPosition(recyclerView: RecyclerView?, state: RecyclerView.State?, position: Int) {
        // Inner class, so calculateSpeedPerPixel can read the outer speed.
        val smoothScroller = MyLinearSmoothScroller(recyclerView?.context)
        smoothScroller.targetPosition = position
        Timber.d("平滑滚动")
        startSmoothScroll(smoothScroller)
    }

    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        // Any exception from the normal layout pass is caught and dropped, so it never reaches the
        // RecyclerView.
        try {
            super.onLayoutChildren(recycler, state)
        } catch (e: Exception) {
        }
    }

    /**
     * False stops RecyclerView from running the predictive pre-layout pass for item animations.
     */
    override fun supportsPredictiveItemAnimations(): Boolean {
        return false
    }

    inner class MyLinearSmoothScroller(context: Context?) : LinearSmoothScroller(context) {
        override fun onTargetFound(targetView: View, state: RecyclerView.State, action: RecyclerView.SmoothScroller.Action) {
            val dx: Int = calculateDxToMakeVisible(targetView, horizontalSnapPreference)
            val dy: Int = calculateDyToMakeVisible(targetView, verticalSnapPreference)
            // The larger axis distance sets the duration, e.g. dx 0 and dy -300 give 300 pixels.
            val totalScroll = max(abs(dx), abs(dy))
            val time: Int = calculateTimeForDeceleration(totalScroll)

            // A target already in place gives zero distance and zero time, so no update is issued.
            if (time > 0) {
                Timber.d("减速时间:$time")
                // Offsets are negated because the view must move by the opposite of the scroll.
                action.update(-dx, -dy, time, mDecelerateInterpolator)
            }
        }

        override fun calculateSpeedPerPixel(displayMetrics: DisplayMetrics?): Float {
            return if (displayMetrics != null) {
                // Milliseconds per pixel: at densityDpi 480 and speed 1 this is about 0.208, and
                // speed 2 halves it, so larger speed scrolls faster.
                100f / displayMetrics.densityDpi / speed
            } else {
                super.calculateSpeedPerPixel(displayMetrics)
            }
        }

        /**
         * Measures the view's decorated edges plus margins against the padded width, and returns 0
         * when the layout cannot scroll horizontally.
         */
        override fun calculateDxToMakeVisible(view: View, snapPreference: Int): Int {
            val layoutManager = this.layoutManager
            if (layoutManager != null && layoutManager.canScrollHorizontally()) {
                val params = view.layoutParams as RecyclerView.LayoutParams
                val left = layoutManager.getDecoratedLeft(view) - params.leftMargin
                val right = layoutManager.getDecoratedRight(view) + params.rightMargin
                val start = layoutManager.paddingLeft
                val end = layoutManager.width - layoutManager.paddingRight
                return calculateDtToFit(left, right, start, end, snapPreference)
            }
            return 0
        }
    }
}
