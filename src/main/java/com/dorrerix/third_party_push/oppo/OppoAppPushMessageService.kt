/*
 * Receives OPPO push data messages through DataMessageCallbackService and logs its lifecycle and
 * each message through the shared OppoPushManager, adding nothing beyond logging.
 */
package com.dorrerix.third_party_push.oppo

import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.msp.push.mode.DataMessage
import com.heytap.msp.push.service.DataMessageCallbackService

class OppoAppPushMessageService : DataMessageCallbackService() {

    override fun onCreate() {
        super.onCreate()
        OppoPushManager.getInstance(this).log("AppPushMessageService onCreate")
    }

    override fun onBind(intent: Intent?): IBinder? {
        OppoPushManager.getInstance(this).log("AppPushMessageService onBind")
        return super.onBind(intent)
    }

    /**
     * The message is logged only after the base class has processed it.
     */
    override fun processMessage(context: Context?, message: DataMessage?) {
        super.processMessage(context, message)
        OppoPushManager.getInstance(context!!).log("AppPushMessageService $message")
    }
}
