/*
 * Function object that cancels its OkHttp call if not yet canceled, ignoring the cause.
 */
package com.dorrerix.sksh.home.repository

import okhttp3.Call

internal class CheckGuessCancellation(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
