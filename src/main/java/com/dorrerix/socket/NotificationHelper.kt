/*
 * Posts and clears the app's chat and emoji push notifications on one high-importance channel, and
 * deletes old channels. notifyChat and notifyEmoji first ask RoomListener whether the user is
 * already viewing that conversation or friend with the app not paused, and skip posting if so.
 * Otherwise they build an intent for the route resolved from "/friend/map", wrap it in a
 * PendingIntent and post it through one shared builder. Chat notifications are tagged by
 * conversation key and their ids are tracked in chatNotifyIds, so the remove methods, which
 * RoomListener calls on entering a room, can cancel them.
 */
package com.dorrerix.socket

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.alibaba.android.arouter.core.LogisticsCenter
import com.alibaba.android.arouter.launcher.ARouter
import com.dorrerix.chat.R
import com.dorrerix.log.DorrerixLog
import com.dorrerix.socket.model.ChatNotificationRoute
import com.dorrerix.socket.model.ChatRouteParams
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

class NotificationHelper(val context: Context) {
    private val notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    private val idProvider = StableIdProvider()

    /**
     * Per-user count of emoji notifications posted since the user last opened that friend's page;
     * RoomListener.enterFriendRoom removes the entry, so the next emoji starts again at 1.
     */
    val notifyEmojiNumCache = HashMap<String, Int>()
    /**
     * Ids posted per conversation key (a user id, or "group:" plus a chat id), capped at
     * MAX_CHAT_NOTIFY_IDS entries per key.
     */
    private val chatNotifyIds = ConcurrentHashMap<String, CopyOnWriteArrayList<Int>>()
    /**
     * One builder is reused for every notification: each build overwrites the title, text, intent
     * and time, while options set once carry over to later calls.
     */
    private val chatBuilder: NotificationCompat.Builder

    /**
     * On Android O and later, legacy channels are deleted before the push channel is created and
     * the builder is bound to CHANNEL_ID; older versions have no channels and use the context-only
     * builder.
     */
    init {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val importance = NotificationManager.IMPORTANCE_HIGH
            cleanUnusedChannels(context)
            val channel = NotificationChannel(
                CHANNEL_ID, notificationChannelName(context), importance
            )
            channel.description = notificationChannelDescribe(context)
            channel.enableLights(true)
            channel.enableVibration(true)
            channel.lightColor = Color.GREEN
            channel.lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            channel.setShowBadge(true)
            notificationManager.createNotificationChannel(channel)
            chatBuilder = NotificationCompat.Builder(context, CHANNEL_ID)
        } else {
            @Suppress("DEPRECATION")
            chatBuilder = NotificationCompat.Builder(context)
        }
    }

    private fun buildPushNotification(
        title: String, text: String,
        intent: PendingIntent, type: NotificationType
    ): Notification {
        // The when is exhaustive over NotificationType, so adding an enum value needs a branch
        // here before the code compiles.
        return when (type) {
            NotificationType.Chat -> buildChatNotification(title, text, intent)
        }
    }

    private fun buildChatNotification(
        title: String,
        text: String,
        intent: PendingIntent
    ): Notification {
        // Alert settings are identical for every chat and emoji notification; the same intent
        // serves as both the full-screen intent and the content intent, under category CALL.
        val builder = chatBuilder
            .setSmallIcon(R.drawable.logo_round)
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setVibrate(longArrayOf(0, 100))
            .setDefaults(Notification.DEFAULT_SOUND or Notification.DEFAULT_VIBRATE)
            .setCategory(NotificationCompat.CATEGORY_CALL)
            .setFullScreenIntent(intent, true)

        builder.setContentTitle(title)
            .setContentText(text)
            .setAutoCancel(true)
            .setContentIntent(intent)
            .setWhen(System.currentTimeMillis())
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.build()
        } else {
            @Suppress("DEPRECATION")
            builder.getNotification()
        }
    }

    fun notifyEmoji(userId: String, title: String, content: String) {
        // Skips posting while this friend's page is open and the app is not paused; when paused,
        // the notification is shown even for that page.
        if (RoomListener.currentBrowseUser[userId] == true && !RoomListener.isPause) return
        val postcard = ARouter.getInstance().build("/friend/map")
        LogisticsCenter.completion(postcard)
        val intent = Intent(context, postcard.destination)
        val bundle = Bundle()
        bundle.putString("userId", userId)
        intent.putExtras(bundle)
        intent.addChatLaunchFlags()
        // One request code per user, so each notification keeps its own extras
        val pendingIntent = PendingIntent.getActivity(
            context, getEmojiNotificationId(userId), intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        // Counts emoji for this user: the third one since the page was last opened gives count 3,
        // and the text becomes notification_count formatted with 3 and the content; the first
        // emoji shows the content unchanged.
        val count = notifyEmojiNumCache.getOrDefault(userId, 0) + 1
        notifyEmojiNumCache[userId] = count
        val displayContent = if (count > 1)
            context.getString(R.string.notification_count, count, content)
        else content
        val notification =
            buildPushNotification(title, displayContent, pendingIntent, NotificationType.Chat)
        // The id depends only on the user, so each new emoji replaces that user's previous
        // notification instead of stacking; it is posted without a tag, which is why
        // removeEmojiNotification cancels by id alone.
        val notifyId = getEmojiNotificationId(userId)
        notificationManager.notify(notifyId, notification)
    }

    fun notifyChat(
        userId: String,
        chatId: String,
        senderName: String,
        content: String,
        route: ChatNotificationRoute,
        messageId: String = ""
    ) {
        val isGroupChat = route.isGroup
        // Group notifications are titled with the group name, falling back to the sender name when
        // the route has none.
        val groupSenderName = route.groupName.ifEmpty { senderName }
        // Group chats are suppressed by chat id and single chats by user id, in each case only
        // while the app is not paused.
        if (isGroupChat) {
            if (RoomListener.isInGroupChat(chatId) && !RoomListener.isPause) return
        } else {
            if (RoomListener.currentChatUser[userId] == true && !RoomListener.isPause) return
        }
        val postcard = ARouter.getInstance().build("/friend/map")
        LogisticsCenter.completion(postcard)
        val intent = Intent(context, postcard.destination)
        val bundle = Bundle()
        bundle.putString("userId", userId)
        bundle.putString("chatId", chatId)
        if (isGroupChat) {
            bundle.putString("groupId", route.groupId)
            bundle.putString("groupName", groupSenderName)
            bundle.putInt("path", ChatRouteParams.PATH_GROUP)
        } else {
            bundle.putInt("path", ChatRouteParams.PATH_SINGLE)
        }
        intent.putExtras(bundle)
        intent.addChatLaunchFlags()
        // The "group:" prefix gives a group whose chat id equals some user id its own tag and its
        // own id list.
        val conversationKey = chatKey(isGroupChat, if (isGroupChat) chatId else userId)
        // The sender is put in front of the text only for a named group with a known sender;
        // otherwise the content is shown alone.
        val displayContent = if (isGroupChat && route.groupName.isNotEmpty() && senderName.isNotEmpty())
            context.getString(R.string.group_message_notify, senderName, content)
        else content
        val notifyId = messageNotificationId(conversationKey, messageId)
        // Once a list passes MAX_CHAT_NOTIFY_IDS, the oldest id is dropped from tracking; that
        // notification stays visible and is found later only by removeChatByKey's scan of active
        // notifications.
        chatNotifyIds.getOrPut(conversationKey) { CopyOnWriteArrayList() }.apply {
            add(notifyId)
            if (size > MAX_CHAT_NOTIFY_IDS) removeAt(0)
        }
        // Using the per-message id as the request code gives each message its own PendingIntent,
        // so FLAG_UPDATE_CURRENT does not overwrite the extras of another notification's intent.
        val pendingIntent = PendingIntent.getActivity(
            context, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationTitle = if (isGroupChat) groupSenderName else senderName
        val notification =
            buildPushNotification(notificationTitle, displayContent, pendingIntent, NotificationType.Chat)
        // Posted with the conversation key as tag; the system identifies the notification by tag
        // and id together.
        notificationManager.notify(conversationKey, notifyId, notification)
    }

    private fun getEmojiNotificationId(userId: String): Int {
        return idProvider.id("${userId}emoji")
    }

    private fun chatKey(isGroup: Boolean, id: String): String {
        return if (isGroup) "group:$id" else id
    }

    private fun messageNotificationId(conversationKey: String, messageId: String): Int {
        // Without a messageId the nanosecond clock is the seed, so repeated calls get different
        // ids and stack; with a messageId the same message maps to the same id and replaces its
        // earlier notification.
        val seed = messageId.ifEmpty { System.nanoTime().toString() }
        val raw = "$conversationKey:$seed".hashCode()
        // Keeps the low 30 bits of the hash and sets bit 30, so the result always lies in
        // 0x40000000..0x7fffffff and is positive; a hash of -1 gives 0x7fffffff.
        return (raw and 0x3fffffff) or 0x40000000
    }

    private fun removeChatByKey(key: String) {
        // Cancels the tracked ids first, then any still-active notification with this tag, which
        // also catches ids evicted from the capped list.
        chatNotifyIds.remove(key)?.forEach { notificationManager.cancel(key, it) }
        notificationManager.activeNotifications.filter { it.tag == key }.forEach {
            notificationManager.cancel(key, it.id)
        }
    }

    fun removeEmojiNotification(userId: String) {
        notificationManager.cancel(getEmojiNotificationId(userId))
    }

    fun removeChatNotification(userId: String) {
        removeChatByKey(chatKey(false, userId))
    }

    fun removeGroupChatNotification(chatId: String) {
        removeChatByKey(chatKey(true, chatId))
    }

    companion object {
        /**
         * The deprecated channel ids are referenced only by cleanUnusedChannels, which deletes
         * them.
         */
        @Deprecated("废弃或不在使用")
        const val EMOJI_CHANNEL_ID = "com.dorrerix.sksh.emoji"
        const val CHANNEL_ID = "com.dorrerix.sksh.push"
        const val CONTINUE_UPDATE_CHANNEL_ID = "com.dorrerix.sksh.background.location"

        @Deprecated("废弃或不在使用")
        const val DEVICE_CHANNEL_ID = "com.dorrerix.sksh.devicepush"

        @Deprecated("废弃或不在使用")
        const val OLD_CHANNEL_ID = "com.dorrerix.sksh.location"

        @Deprecated("废弃或不在使用")
        const val OLD_CHANNEL_ID2 = "com.dorrerix.sksh.background:location"

        private const val MAX_CHAT_NOTIFY_IDS = 50

        fun notificationChannelName(context: Context): String {
            return context.getString(R.string.notification_channel_name)
        }

        fun notificationChannelDescribe(context: Context): String {
            return context.getString(R.string.notification_channel_describe)
        }

        fun continueUpdateChannelName(context: Context): String {
            return context.getString(R.string.continue_update_channel_name)
        }

        fun continueUpdateChannelDescribe(context: Context): String {
            return context.getString(R.string.continue_update_channel_describe)
        }

        /**
         * 清理未使用的通知渠道
         */
        fun cleanUnusedChannels(context: Context) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val channelsToDelete = listOf(
                    EMOJI_CHANNEL_ID, DEVICE_CHANNEL_ID,
                    OLD_CHANNEL_ID, OLD_CHANNEL_ID2
                )
                // Each legacy channel is deleted independently; a failure is logged and the loop
                // moves on to the next id.
                for (channelId in channelsToDelete) {
                    try {
                        notificationManager.deleteNotificationChannel(channelId)
                    } catch (e: Exception) {
                        DorrerixLog.log("删除通知渠道失败: ${e.message}", true)
                    }
                }
            }
        }

        /**
         * 查询并记录所有通知渠道，删除未使用的
         */
        fun queryAndCleanUnusedChannels(context: Context) {
            // Unlike cleanUnusedChannels, this deletes every channel not listed as in use, except
            // ids starting with a push vendor prefix, compared case-insensitively: "MiPush_x" is
            // kept and "com.dorrerix.sksh.location" is deleted.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

                val channels = notificationManager.notificationChannels
                val usedChannelIds = listOf(
                    CHANNEL_ID,
                    CONTINUE_UPDATE_CHANNEL_ID
                )

                // 常见厂商的系统渠道（不删除）
                val systemChannelPrefixes = listOf(
                    "mipush", "fcm", "hwpush", "oppo", "vivo"
                )

                for (channel in channels) {
                    val channelId = channel.id
                    val shouldSkip =
                        systemChannelPrefixes.any { channelId.startsWith(it, ignoreCase = true) }

                    if (channelId !in usedChannelIds && !shouldSkip) {
                        DorrerixLog.log(
                            "发现未使用的通知渠道: ${channel.id}, ${channel.name}",
                            true
                        )
                        try {
                            notificationManager.deleteNotificationChannel(channelId)
                        } catch (e: Exception) {
                            DorrerixLog.log("删除通知渠道失败: ${e.message}", true)
                        }
                    }
                }
            }
        }
    }
}
