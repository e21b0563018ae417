/*
 * Cancels the OkHttp call when run as a coroutine cancellation handler, unless it is already
 * cancelled.
 */
package com.dorrerix.sksh.friend

import okhttp3.Call

/**
 * 取消请求
 */
internal class CallCanceller(val call: Call) : Function1<Throwable?, Unit> {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
