// Stand-in for the Umeng push SDK. Registration gives a device token made on this machine; no message arrives.
package com.umeng.message

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.umeng.message.api.UPushRegisterCallback
import com.umeng.message.entity.UMessage
import java.util.UUID

open class UmengMessageHandler {
    open fun dealWithNotificationMessage(context: Context, msg: UMessage) {}
    open fun handleMessage(context: Context?, msg: UMessage?) {}
}

open class UmengNotificationClickHandler {
    open fun dealWithCustomAction(context: Context?, msg: UMessage?) {}
}

class PushAgent private constructor(private val context: Context) {
    fun register(callback: UPushRegisterCallback) {
        val token = UUID.nameUUIDFromBytes("umeng:${context.packageName}".toByteArray()).toString()
        Handler(Looper.getMainLooper()).post { callback.onSuccess(token) }
    }

    fun setMessageHandler(handler: UmengMessageHandler) {}
    fun setNotificationClickHandler(handler: UmengNotificationClickHandler) {}
    fun onAppStart() {}

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = PushAgent(context.applicationContext ?: context)
    }
}
