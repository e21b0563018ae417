/*
 * Cancels the wrapped OkHttp call on invocation unless already cancelled, ignoring the throwable.
 */
package com.dorrerix.sksh.message

import okhttp3.Call

class MessageLoadMoreCancelHandler(
    private val call: Call
) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (call.isCanceled().not()) {
            call.cancel()
        }
    }
}
