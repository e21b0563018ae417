/*
 * Wraps a click callback so that clicks arriving less than an interval (default 1000 ms) after the
 * last accepted click are dropped, and adds a View extension that installs it with that default.
 */
package com.dorrerix.sksh.util

import android.os.SystemClock
import android.view.View

/**
 * 防抖动OnClickListener
 *
 */
class SafeClickListener constructor(
    private var defaultInterval: Int = 1000,
    private val onSafeCLick: (View) -> Unit
) : View.OnClickListener {
    private var lastTimeClicked: Long = 0
    override fun onClick(v: View) {
        // For example, with 1000 ms, after a click accepted at 5000 a click at 5600 is ignored and
        // one at 6000 passes.
        if (SystemClock.elapsedRealtime() - lastTimeClicked < defaultInterval) {
            return
        }
        lastTimeClicked = SystemClock.elapsedRealtime()
        onSafeCLick(v)
    }
}

fun View.setSafeOnClickListener(onSafeClick: (View) -> Unit) {
    val safeClickListener = SafeClickListener {
        onSafeClick(it)
    }
    setOnClickListener(safeClickListener)
}
