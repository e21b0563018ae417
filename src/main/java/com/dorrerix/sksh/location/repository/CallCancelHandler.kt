package com.dorrerix.sksh.location.repository

import okhttp3.Call

/**
 * 在协程取消时取消关联的 [Call] 请求
 *
 * @param call 需要随协程一起取消的请求
 */
class CallCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(e: Throwable?) {
        // May be invoked with a null cause; skips calls that are already canceled.
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
