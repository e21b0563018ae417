package com.dorrerix.sksh.address.presenter

import okhttp3.Call

/** Cancels the pending request when the waiting coroutine is cancelled. */
class AddressAddCancelHandler(private val call: Call) : (Throwable?) -> Unit {

    /**
     * Invoked on coroutine cancellation. It skips calls already cancelled.
     */
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
