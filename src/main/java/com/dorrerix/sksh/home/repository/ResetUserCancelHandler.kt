/*
 * Cancels the wrapped OkHttp call when invoked, unless it has already been canceled.
 */
package com.dorrerix.sksh.home.repository

import okhttp3.Call

class ResetUserCancelHandler(
    private val call: Call
) : (Throwable?) -> Unit {
    override operator fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
