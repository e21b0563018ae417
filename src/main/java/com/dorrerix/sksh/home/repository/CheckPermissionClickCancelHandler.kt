/*
 * Cancels the held OkHttp call on invocation, whatever the cause, unless it is already cancelled.
 */
package com.dorrerix.sksh.home.repository

import okhttp3.Call

class CheckPermissionClickCancelHandler constructor(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
