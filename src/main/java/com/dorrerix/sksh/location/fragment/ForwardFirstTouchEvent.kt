package com.dorrerix.sksh.location.fragment

import android.view.MotionEvent

/**
 * 转发触摸事件
 */
fun LocationDetailFragment.forwardFirstTouchEvent(
    event: MotionEvent
) {
    // Shares handleTouchEvent with forwardSecondTouchEvent, so both sources behave identically.
    handleTouchEvent(event)
}
