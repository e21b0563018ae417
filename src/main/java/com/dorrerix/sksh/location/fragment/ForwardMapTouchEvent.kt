package com.dorrerix.sksh.location.fragment

import android.view.MotionEvent

/**
 * 转发触摸事件
 */
fun LocationDetailFragment.forwardMapTouchEvent(
    event: MotionEvent
) {
    // Shares handleTouchEvent with forwardLayoutTouchEvent, so both sources behave identically.
    handleTouchEvent(event)
}
