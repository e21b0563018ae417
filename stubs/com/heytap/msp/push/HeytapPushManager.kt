// Stand-in for OPPO (HeyTap) push, 3.0.x API. Registration gives a token made on this machine.
package com.heytap.msp.push

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.heytap.msp.push.callback.ICallBackResultService
import java.util.UUID

object HeytapPushManager {
    private var context: Context? = null
    private var appKey: String? = null
    private var callback: ICallBackResultService? = null

    @JvmStatic fun init(context: Context, debug: Boolean) {
        this.context = context.applicationContext ?: context
    }

    /**
     * Always true here, while the real SDK checks whether the phone supports HeyTap push.
     */
    @JvmStatic fun isSupportPush(context: Context): Boolean = true

    @JvmStatic fun register(context: Context, appKey: String?, appSecret: String?, callback: ICallBackResultService) {
        this.context = context.applicationContext ?: context
        this.appKey = appKey
        this.callback = callback
        getRegister()
    }

    @JvmStatic fun unRegister() {
        callback?.let { cb -> Handler(Looper.getMainLooper()).post { cb.onUnRegister(0) } }
    }

    @JvmStatic fun getRegister() {
        val ctx = context ?: return
        val cb = callback ?: return
        val token = UUID.nameUUIDFromBytes("oppo:$appKey:${ctx.packageName}".toByteArray()).toString()
        Handler(Looper.getMainLooper()).post { cb.onRegister(0, token) }
    }
}
