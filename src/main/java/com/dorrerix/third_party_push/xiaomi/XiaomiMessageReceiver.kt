/*
 * Receives Xiaomi push callbacks and hands them to the shared XiaomiPushManager singleton, which
 * each handler fetches with the callback's Context. Notification arrivals, clicks and command
 * results are only logged there. The register result is the only callback with effects. A
 * successful "register" command reports its first argument as the push token, and a failed one
 * tells the manager that registration failed. Any other command reaching the register callback is
 * logged and then ignored.
 */
package com.dorrerix.third_party_push.xiaomi

import android.content.Context
import com.xiaomi.mipush.sdk.MiPushCommandMessage
import com.xiaomi.mipush.sdk.MiPushMessage
import com.xiaomi.mipush.sdk.PushMessageReceiver

/**
 * 接收小米推送的消息
 */
class XiaomiMessageReceiver : PushMessageReceiver() {

    /**
     * 用户点击了通知栏消息
     *
     * @param context
     * @param message 通知消息实体类
     */
    override fun onNotificationMessageClicked(context: Context, message: MiPushMessage) {
        // Only the click handler runs the parent implementation; the arrival and command handlers
        // do not call super.
        super.onNotificationMessageClicked(context, message)
        XiaomiPushManager.getInstance(context).log("onNotificationMessageClicked context: " + message.getContent())

        XiaomiPushManager.getInstance(context).log("onNotificationMessageClicked extra: " + message.getExtra())
    }

    /**
     * 通知栏消息到达客户端
     *
     * @param context
     * @param message 通知消息实体类
     */
    override fun onNotificationMessageArrived(context: Context, message: MiPushMessage) {
        XiaomiPushManager.getInstance(context).log("onNotificationMessageArrived context: " + message.getContent())
        XiaomiPushManager.getInstance(context).log("onNotificationMessageArrived extra: " + message.getExtra())
    }

    override fun onCommandResult(context: Context, message: MiPushCommandMessage) {
        XiaomiPushManager.getInstance(context).log("onCommandResult  "+message.command)
    }

    /**
     * 接收客户端注册结果，注册成功时上报regId
     *
     * @param context
     * @param message message.getResultCode() 值为0代表注册成功
     */
    override fun onReceiveRegisterResult(context: Context, message: MiPushCommandMessage) {
        XiaomiPushManager.getInstance(context).log("onReceiveRegisterResult " + message.command+" "+message.resultCode+" "+message.reason)
        val command = message.command
        if ("register" == command) {
            // The regId is read from the first command argument. If the argument list is empty,
            // nothing more happens: no token is reported and registerFailed is not called either.
            if (message.resultCode.toInt() == 0) {
                val commandArguments: List<String> = message.commandArguments
                commandArguments.getOrNull(0)?.let {
                    XiaomiPushManager.getInstance(context).reportPushToken(it)
                    XiaomiPushManager.getInstance(context).log("onReceiveRegisterResult regId: " + it)
                    return
                }
            } else {
                XiaomiPushManager.getInstance(context).registerFailed()
            }
        }

    }
}
