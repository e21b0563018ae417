package com.dorrerix.sksh.location.fragment

import android.view.MotionEvent

/**
 * 转发触摸事件
 */
fun LocationDetailFragment.forwardLayoutTouchEvent(
    event: MotionEvent
) {
    // Shares handleTouchEvent with forwardMapTouchEvent, so both sources behave identically.
    handleTouchEvent(event)
}
