/*
 * Cancels the held OkHttp call on invocation, unless already canceled, ignoring the given cause.
 */
package com.dorrerix.sksh.location.repository

import okhttp3.Call

class NoLocationDialogShowStateCancelHandler(private val call: Call): (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
