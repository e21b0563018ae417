package com.dorrerix.sksh.location.fragment

import android.view.MotionEvent

/**
 * 转发触摸事件
 */
fun LocationDetailFragment.forwardSecondTouchEvent(
    event: MotionEvent
) {
    // Shares handleTouchEvent with forwardFirstTouchEvent, so both sources behave identically.
    handleTouchEvent(event)
}
