// Stand-in for the Tencent GDT (Youlianghui) ad SDK: initialisation. No ad network here; start reports success.
package com.qq.e.comm.managers

import android.content.Context

object GDTAdSdk {
    interface OnStartListener {
        fun onStartSuccess()
        fun onStartFailed(e: Exception?)
    }

    @JvmStatic
    fun initWithoutStart(context: Context, appId: String) {}

    @JvmStatic
    fun start(listener: OnStartListener) = listener.onStartSuccess()
}
