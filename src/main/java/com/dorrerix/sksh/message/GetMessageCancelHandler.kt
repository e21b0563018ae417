/*
 * Cancels the wrapped OkHttp call when invoked with any cause, unless it is already cancelled.
 */
package com.dorrerix.sksh.message

class GetMessageCancelHandler(private val call: okhttp3.Call) : ((Throwable?) -> Unit) {
    override fun invoke(cause: Throwable?) {
        if (call.isCanceled().not()) {
            call.cancel()
        }
    }
}
