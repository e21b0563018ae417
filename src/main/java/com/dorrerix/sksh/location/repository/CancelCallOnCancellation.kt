/*
 * Cancels the wrapped OkHttp call whenever the handler fires, for any cause, unless it is already
 * cancelled.
 */
package com.dorrerix.sksh.location.repository

import kotlinx.coroutines.CompletionHandler
import okhttp3.Call

class CancelCallOnCancellation(
    private val call: Call
) : CompletionHandler {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
