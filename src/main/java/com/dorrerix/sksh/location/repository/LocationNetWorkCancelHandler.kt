/*
 * Cancels the given OkHttp call when invoked, unless it is already cancelled, and ignores the
 * cause.
 */
package com.dorrerix.sksh.location.repository

import okhttp3.Call

internal class LocationNetWorkCancelHandler(
    private val call: Call
) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
