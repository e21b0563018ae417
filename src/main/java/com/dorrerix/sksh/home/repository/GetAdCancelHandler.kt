/*
 * Cancels the wrapped OkHttp call when invoked, unless it is already cancelled, whatever the
 * cause.
 */
package com.dorrerix.sksh.home.repository

import okhttp3.Call

class GetAdCancelHandler constructor(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
