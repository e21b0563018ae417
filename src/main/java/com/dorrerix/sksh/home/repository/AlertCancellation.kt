/*
 * Cancels the wrapped OkHttp call unless it is already canceled; the cause is ignored.
 */
package com.dorrerix.sksh.home.repository

import okhttp3.Call

internal class AlertCancellation(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
