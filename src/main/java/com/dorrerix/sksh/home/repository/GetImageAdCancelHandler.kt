/*
 * Cancels the wrapped OkHttp call when invoked, unless that call is already canceled.
 */
package com.dorrerix.sksh.home.repository

import kotlinx.coroutines.CompletionHandler
import okhttp3.Call

class GetImageAdCancelHandler(private val call: Call) : CompletionHandler {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
