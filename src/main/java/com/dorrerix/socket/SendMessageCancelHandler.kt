/*
 * When invoked, cancels the wrapped OkHttp call unless it is already cancelled.
 */
package com.dorrerix.socket

import okhttp3.Call

class SendMessageCancelHandler(private val call: Call): Function1<Throwable?, Unit> {

    override fun invoke(cause: Throwable?) {
        if (call.isCanceled().not()) {
            call.cancel()
        }
    }

}
