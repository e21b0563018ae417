// Stand-in for OPPO (HeyTap) push: the services that receive data messages (none arrive here).
package com.heytap.msp.push.service

import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.IBinder
import com.heytap.msp.push.mode.DataMessage

open class DataMessageCallbackService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
    open fun processMessage(context: Context?, message: DataMessage?) {}
}

open class CompatibleDataMessageCallbackService : DataMessageCallbackService()
