/*
 * Cancels the wrapped OkHttp call if not already canceled; the cause is unused.
 */
package com.dorrerix.sksh.home.repository

import okhttp3.Call

class TrajectoryVersionCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
