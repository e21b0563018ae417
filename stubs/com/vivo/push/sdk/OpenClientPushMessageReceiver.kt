// Stand-in for vivo push: the receiver of messages and regIds (none are broadcast here).
package com.vivo.push.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.vivo.push.model.UPSNotificationMessage
import com.vivo.push.model.UnvarnishedMessage

abstract class OpenClientPushMessageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {}
    open fun onTransmissionMessage(context: Context?, message: UnvarnishedMessage?) {}
    open fun onNotificationMessageClicked(context: Context?, message: UPSNotificationMessage?) {}
    open fun onReceiveRegId(context: Context?, regId: String?) {}
}
