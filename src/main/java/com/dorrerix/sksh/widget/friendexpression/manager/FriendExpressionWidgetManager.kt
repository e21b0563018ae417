/*
 * Fetches the most recently active friend from a REST endpoint and pushes that friend's name and a
 * chat deep link into every installed instance of the friend-expression home-screen widget. update
 * checks that a widget exists, fetches in a GlobalScope coroutine, then hands the result to
 * updateUI, which builds RemoteViews in a MainScope coroutine. sendBoom separately sends one boom
 * emoji to a user over the socket client.
 */
package com.dorrerix.sksh.widget.friendexpression.manager

import android.annotation.SuppressLint
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.RemoteViews

import com.dalnolio.storage.entity.EmojiResouce
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import com.dorrerix.sksh.R
import com.dorrerix.sksh.chat.UniquePath
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.widget.friendexpression.FriendExpressionWidgetProvider
import com.dorrerix.sksh.widget.friendexpression.entity.FriendExpressionEntity
import com.dorrerix.socket.SocketClient
import com.dorrerix.socket.model.ClientMessage
import com.dorrerix.socket.model.RequestEmojiData

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.MainScope

object FriendExpressionWidgetManager {

    fun update(context: Context) {
        val isInstall = FriendExpressionWidgetProvider.isInstalled(context)
        DorrerixLog.log("FriendExpressionWidgetManager install $isInstall")
        // Returns before any network request when no widget instance is placed.
        if (!isInstall) return

        GlobalScope.launchSafe {
            DorrerixLog.log("FriendExpressionWidgetManager 请求信息")
            Network.get<FriendExpressionEntity>(
                "/rest/widget/last/active/friend/geo"
            )?.let {
                // A null response skips the update, so the widget keeps its previous content.
                updateUI(context, it)
            }
        }
    }

    private fun updateUI(context: Context, data: FriendExpressionEntity) {
        val widgetManager = AppWidgetManager.getInstance(context)
        MainScope().launchSafe {
            val remoteViews = RemoteViews(context.packageName, R.layout.widget_friend_expression)

            try {
                var intent = Intent(context, HomepageActivity::class.java)
                // The chat deep link is built from the entity, so userId 7 and chatId 3 yield
                // otherUserId=7&chatId=3 plus the emoji-notification path.
                intent.data =
                    Uri.parse("findyou://link.example/chatPage?otherUserId=${data.userId}&chatId=${data.chatId}&path=${UniquePath.EmojiNotification.value}")

                // FLAG_IMMUTABLE stops the widget host from altering the intent, and
                // FLAG_UPDATE_CURRENT refreshes the extras of a matching PendingIntent that
                // already exists.
                val pIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                )

                remoteViews.setTextViewText(R.ViewIds.tvName, data.name)
                remoteViews.setOnClickPendingIntent(R.ViewIds.llIcon, pIntent)

                // One RemoteViews object is applied to every widget id returned by getIdList.
                widgetManager.updateAppWidget(
                    FriendExpressionWidgetProvider.getIdList(context),
                    remoteViews
                )
                DorrerixLog.log("FriendExpressionWidgetManager onReceive update success")
            } catch (e: Exception) {
                // Failures are only logged, and any widget not yet updated keeps its old views.
                DorrerixLog.log("FriendExpressionWidgetManager onReceive update error:${e.message}")
            }
        }
    }

    @SuppressLint("CheckResult")
    fun sendBoom(userId: String) {
        val emojiResource = EmojiResouce.Boom().unicode
        val client = SocketClient.get()
        // Sends a single emoji (number = 1) to userId, with the current epoch milliseconds as its
        // message id.
        client.send(
            ClientMessage.Emoji(
                data = RequestEmojiData(
                    messageId = System.currentTimeMillis().toString(),
                    data = "$emojiResource",
                    receiver = userId,
                    number = 1
                )
            )
        )
    }
}
