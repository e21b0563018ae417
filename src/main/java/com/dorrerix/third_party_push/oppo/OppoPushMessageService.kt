/*
 * Works like OppoAppPushMessageService but is built on CompatibleDataMessageCallbackService;
 * lifecycle events and messages go to the shared OppoPushManager log with a "PushMessageService"
 * prefix, so the two services can be told apart.
 */
package com.dorrerix.third_party_push.oppo

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.CompatibleDataMessageCallbackService

class OppoPushMessageService : CompatibleDataMessageCallbackService() {
    override fun onCreate() {
        super.onCreate()
        OppoPushManager.getInstance(this).log("PushMessageService onCreate")
    }

    /**
     * Logs the bind, then returns whatever binder the base class provides.
     */
    override fun onBind(intent: Intent?): IBinder? {
        OppoPushManager.getInstance(this).log("PushMessageService onBind")
        return super.onBind(intent)
    }

    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
        OppoPushManager.getInstance(context!!).log("PushMessageService $message")
    }
}
