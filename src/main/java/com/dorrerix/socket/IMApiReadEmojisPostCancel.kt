/*
 * Cancels the wrapped OkHttp call when invoked, unless it is already cancelled; the throwable is
 * ignored.
 */
package com.dorrerix.socket

import okhttp3.Call

class IMApiReadEmojisPostCancel(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(throwable: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
