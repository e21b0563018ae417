/*
 * Receives callbacks from the Huawei push service: a refreshed token is passed to the shared
 * HuaweiPushManger for reporting, and incoming messages are only logged.
 */
package com.dorrerix.third_party_push.huawei

import android.os.Bundle
import com.huawei.hms.push.HmsMessageService
import com.huawei.hms.push.RemoteMessage

/**
 * 消息处理服务，处理token
 */
class HuaweiHmsMessageService: HmsMessageService() {

    /**
     * 当收到最新令牌时，将令牌发送到应用服务器。
     */
    override fun onNewToken(token: String, bundle: Bundle) {
        HuaweiPushManger.getInstance(this).log("have received refresh token:$token")
        // An empty token is logged but never reported.
        if (token.isNotEmpty()) {
            refreshedTokenToServer(token)
        }
    }

    /**
     * 将令牌上报到应用服务器。
     */
    private fun refreshedTokenToServer(token: String) {
        HuaweiPushManger.getInstance(this).log("sending token to server. token:$token")
        HuaweiPushManger.getInstance(this).reportPushToken(token)
    }

    /**
     * 获取消息。
     */
    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        // The base handling runs first; this override adds only logging of the message and its
        // data map.
        super.onMessageReceived(remoteMessage)
        HuaweiPushManger.getInstance(this).log("onMessageReceived:$remoteMessage")
        HuaweiPushManger.getInstance(this).log("onMessageReceived:" + remoteMessage.dataOfMap)
    }
}
