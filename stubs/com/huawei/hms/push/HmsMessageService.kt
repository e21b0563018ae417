// Stand-in for Huawei HMS push: the service that receives new tokens and messages (none arrive here).
package com.huawei.hms.push

import android.app.Service
import android.content.Intent
import android.os.Bundle
import android.os.IBinder

class RemoteMessage(val dataOfMap: Map<String, String>)

open class HmsMessageService : Service() {
    override fun onBind(intent: Intent?): IBinder? = null
    open fun onNewToken(token: String, bundle: Bundle) {}
    open fun onMessageReceived(message: RemoteMessage) {}
}
