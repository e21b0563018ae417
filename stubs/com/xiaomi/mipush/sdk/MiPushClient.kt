// Stand-in for Xiaomi MiPush. Registration gives a regId made on this machine and delivers it, as the SDK does,
// by a broadcast to the app's PushMessageReceiver.
package com.xiaomi.mipush.sdk

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.xiaomi.channel.commonutils.logger.LoggerInterface
import java.util.UUID

object MiPushClient {
    internal const val ACTION = "com.xiaomi.mipush.RECEIVE_MESSAGE"

    /**
     * Always true here; Xiaomi's checks the phone and answers false where MIUI push is
     * unavailable.
     */
    @JvmStatic
    fun shouldUseMIUIPush(context: Context): Boolean = true

    @JvmStatic
    fun registerPush(context: Context, appId: String?, appKey: String?) {
        val regId = UUID.nameUUIDFromBytes("xiaomi:$appId:${context.packageName}".toByteArray()).toString()
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName).putExtra("regId", regId))
    }
}

object Logger {
    @JvmStatic
    fun setLogger(context: Context, logger: LoggerInterface) {}
}

abstract class PushMessageReceiver : BroadcastReceiver() {
    /**
     * Only an intent carrying a regId is handled; no message ever reaches the click, arrival or
     * command callbacks.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val regId = intent.getStringExtra("regId") ?: return
        onReceiveRegisterResult(context, MiPushCommandMessage("register", 0L, "", listOf(regId)))
    }

    open fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {}
    open fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {}
    open fun onCommandResult(context: Context, message: MiPushCommandMessage) {}
    open fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {}
}
