/*
 * Handles push callbacks by reading the JSON "extra" object from each message's raw payload. A
 * notification's link goes to dealWithAddFriend, and its type "4" reports sender and message ids
 * through reportPush. A custom action passes the extra link to PushUtil.push. Registration saves
 * the device token, then uploads it.
 */
package com.dorrerix.sksh.util.umeng

import android.content.Context
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.sdk.common.CommonNetwork
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.event.RestUserEvent
import com.dorrerix.sksh.model.MessageListItem
import com.dorrerix.sksh.util.MyLog
import com.dorrerix.sksh.util.reportPush
import com.dorrerix.umeng.UMessage
import com.dorrerix.umeng.UmengPushListener
import com.dorrerix.network.Network
import kotlinx.coroutines.GlobalScope
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.util.regex.Pattern

class UmengPushHelper(val context: Context) : UmengPushListener {

    override fun handleMessage(context: Context?, msg: UMessage?) {
        Timber.d("UmengPush handleMessage ${msg?.raw}")
    }

    override fun dealWithNotificationMessage(context: Context, msg: UMessage) {
        Timber.d("UmengPush dealWithNotificationMessage ${msg.raw}")
        val ex = msg.raw
        try {
            Timber.d("")
            // A failed lookup here, or of sendUserId or messageId below, jumps to the catch and
            // skips any later checks for that message.
            val extra = ex.getJSONObject("extra")
            if (extra.has("link")) {
                val link = extra.getString("link")
                dealWithAddFriend(link!!)
            }
            if (extra.has("type")) {
                val type = extra.getString("type")
                // The type is compared as a string, so only the exact text "4" triggers the
                // report.
                if (type == "4") {
                    MyLog.d("dealWithNotificationMessage $type")
                    reportPush(extra.getString("sendUserId"), extra.getString("messageId"))
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    override fun dealWithCustomAction(context: Context?, msg: UMessage?) {
        val ex = msg!!.raw
        try {
            val link = ex.getJSONObject("extra").getString("link")
            PushUtil.push(
                context!!,
                link!!
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun registerSuccess(deviceToken: String) {
        Timber.d("UmengPush onSuccess deviceToken $deviceToken")
        // The token is stored before the upload call, which receives only the context and not the
        // token.
        BaseValue.savePushToken(deviceToken)
        CommonNetwork.uploadPushToken(context)
    }

    /**
     * 处理添加好友的推送链接
     */
    private fun dealWithAddFriend(link: String) {
        try {
            Timber.d("Umengpush dealWithAddFriend link $link")
            val p =
                Pattern.compile("http[s]?://${Constants.PATTERN_URL}/addRelation\\?msgId=(.*)")
            val m = p.matcher(link)
            if (m.find()) {
                val msgId = m.group(1)
                if(!msgId.isNullOrEmpty()){
                    // The fetched item is only logged. RestUserEvent is posted after the request
                    // returns, for any EventBus subscriber.
                    GlobalScope.launchSafe {
                        val messageItem = Network.get<MessageListItem>(
                            "/rest/relation/getMessage",
                            mapOf("msgId" to msgId)
                        )
                        Timber.d("Umengpush dealWithAddFriend matcher $messageItem")
                        EventBus.getDefault().post(RestUserEvent())
                    }
                }

            }
        } catch (e: Exception) {}
    }
}
