/*
 * Receives vivo push events through OpenClientPushMessageReceiver; each override keeps the base
 * behaviour and adds a log line through the shared VivoPushManager.
 */
package com.dorrerix.third_party_push.vivo

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage
import com.vivo.push.sdk.OpenClientPushMessageReceiver

class VivoPushMessageReceiverImpl : OpenClientPushMessageReceiver() {

    override fun onTransmissionMessage(context: Context?, unvarnishedMessage: UnvarnishedMessage?) {
        super.onTransmissionMessage(context, unvarnishedMessage)
        VivoPushManager.getInstance(context!!).log("onTransmissionMessage ${unvarnishedMessage?.message}")
    }

    override fun onNotificationMessageClicked(context: Context?, msg: UPSNotificationMessage?) {
        super.onNotificationMessageClicked(context, msg)
        VivoPushManager.getInstance(context!!).log("onNotificationMessageClicked ${msg?.msgId}")
    }

    /**
     * The registration ID that arrives here is only logged; reporting happens in
     * VivoPushManager.register.
     */
    override fun onReceiveRegId(context: Context?, regId: String?) {
        super.onReceiveRegId(context, regId)
        VivoPushManager.getInstance(context!!).log("onReceiveRegId $regId")
    }

    /**
     * Unlike the other overrides, this one logs before delegating, and it returns the base class's
     * binder unchanged.
     */
    override fun peekService(myContext: Context?, service: Intent?): IBinder {
        VivoPushManager.getInstance(myContext!!).log("peekService")
        return super.peekService(myContext, service)
    }
}
