package com.dorrerix.socket

import okhttp3.Call

// Cancels the underlying HTTP call when the coroutine is cancelled
class ChatListPageCancellation(private val call: Call) : Function1<Throwable?, Unit> {
    override fun invoke(e: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
