/*
 * Function object that, when invoked with any cause, cancels the wrapped OkHttp call unless it is
 * already cancelled.
 */
package com.dorrerix.sksh.message

import okhttp3.Call

class MessageViewModelRefreshCancelHandler(private val call: Call): (Throwable) -> Unit {
    override fun invoke(cause: Throwable) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
