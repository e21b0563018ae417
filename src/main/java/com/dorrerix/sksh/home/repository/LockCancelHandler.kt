/*
 * When invoked with a cause, this cancels the held OkHttp call, skipping a call that is already
 * canceled.
 */
package com.dorrerix.sksh.home.repository

import okhttp3.Call

class LockCancelHandler(
    private val call: Call
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
