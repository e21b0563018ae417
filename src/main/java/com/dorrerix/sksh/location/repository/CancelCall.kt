/*
 * Invoked with any cause, it cancels the wrapped OkHttp call unless that call is already canceled.
 */
package com.dorrerix.sksh.location.repository

import okhttp3.Call

class CancelCall(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
