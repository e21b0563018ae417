/*
 * Cancels the wrapped OkHttp call when invoked, unless it is already canceled.
 */
package com.dorrerix.sksh.friend

import okhttp3.Call

class CallCancelHandler(private val call: Call) : (Throwable?) -> Unit {
  override operator fun invoke(cause: Throwable?) {
    if (!call.isCanceled()) {
      call.cancel()
    }
  }
}
