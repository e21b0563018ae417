/*
 * Cancels the OkHttp call when the waiting coroutine is cancelled, unless it was already
 * cancelled.
 */
package com.dorrerix.sksh.home.repository

import okhttp3.Call

/**
 * 取消请求
 */
class ReportAdCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) call.cancel()
    }
}
