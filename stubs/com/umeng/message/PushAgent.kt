// Stand-in for the Umeng push SDK. Registration gives a device token made on this machine; the handlers the app
// sets are kept, so a message handed to them reaches the app as the SDK delivers it (shown, then tapped).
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

    fun setMessageHandler(handler: UmengMessageHandler) { messageHandler = handler }
    fun setNotificationClickHandler(handler: UmengNotificationClickHandler) { notificationClickHandler = handler }
    fun onAppStart() {}

    companion object {
        var messageHandler: UmengMessageHandler? = null
            private set
        var notificationClickHandler: UmengNotificationClickHandler? = null
            private set

        @JvmStatic
        fun getInstance(context: Context) = PushAgent(context.applicationContext ?: context)
    }
}
