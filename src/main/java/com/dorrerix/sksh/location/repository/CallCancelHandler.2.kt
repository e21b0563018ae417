package com.dorrerix.sksh.location.repository

import okhttp3.Call

/**
 * Cancels the wrapped call when invoked, whatever the throwable. A call that is already cancelled
 * is left alone.
 */
class CallCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(it: Throwable?) {
        if (!call.isCanceled) {
            call.cancel()
        }
    }
}
