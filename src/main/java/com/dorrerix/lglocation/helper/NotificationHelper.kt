/*
 * Builds the location service's silent, ongoing notifications from one NotificationCompat.Builder
 * per instance, creating the channel described by NotifyInfo first on API 26 and above. Each build
 * method re-applies the same ongoing, silent, no-timestamp settings, changing only the content
 * text, which is resolved in a requested locale through a configuration context. Because the
 * builder is shared, every build mutates it and the most recent text wins. Posting goes through
 * NotificationManagerCompat, either under a given id or a fixed default one.
 */
package com.dorrerix.lglocation.helper

import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import com.dorrerix.lglocation.R
import com.dorrerix.lglocation.entity.NotifyInfo
import com.dorrerix.lglocation.util.AppLocaleStore
import java.util.Locale

/**
 * 统一提供普通通知渠道和位置服务运行通知的构造。
 */
class NotificationHelper(private val context: Context, private val notifyInfo: NotifyInfo) {
    /**
     * Used only to create the channel. It is declared before builder because the builder's
     * initializer calls createNotificationChannel, and property initializers run in declaration
     * order.
     */
    private var notificationManager: NotificationManager =
        context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
    /**
     * On API 26+ the channel must exist before notifications posted with its id are shown, so it
     * is created before the builder is bound to the channel id.
     */
    private var builder: NotificationCompat.Builder = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        createNotificationChannel()
        NotificationCompat.Builder(context, notifyInfo.channelId)
    } else {
        /**
         * 新建一个通知构造器
         * 因为新版本的Android针对通知新增了通知频道的概念，由此如果要使用通知，必须先定义通知渠道，
         * 这里使用使用兼容包建的通知构造器*/
        NotificationCompat.Builder(context)
    }

    /**
     * Runs after builder is initialized, since init blocks and property initializers run in source
     * order.
     */
    init {
        // 关闭声音与震动
        builder.setSound(null)
        builder.setVibrate(null)
    }

    /**
     * 创建通知渠道
     */
    private fun createNotificationChannel() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return
        // High importance, with lights, vibration and sound switched off below. Once the channel
        // exists, Android ignores most later changes to these settings for the same id.
        val channel = NotificationChannel(
            notifyInfo.channelId,
            notifyInfo.channelName,
            NotificationManager.IMPORTANCE_HIGH
        )
        channel.description = notifyInfo.channelDescribe
        // 设置是否显示呼吸灯
        channel.enableLights(false)
        // 设置是否应该震动
        channel.enableVibration(false)
        channel.setSound(null, null)
        // 设置通知的灯光
        channel.lightColor = Color.GREEN
        // 锁屏时不显示此通知
        channel.lockscreenVisibility = Notification.VISIBILITY_SECRET
        // 设置此频道的小白点
        channel.setShowBadge(false)

        notificationManager.createNotificationChannel(channel)
    }

    /**
     * 创建一个运行中的定位通知
     * @return Notification
     */
    fun buildLocationRunningNotification(locale: Locale = AppLocaleStore.current()): Notification {
        // Ongoing and not auto-cancelled, so the user cannot swipe it away or dismiss it by
        // tapping while tracking runs.
        builder.setOngoing(true)
            .setSmallIcon(notifyInfo.resourceId)
            .setShowWhen(false)
            .setContentText(localizedContext(locale).getString(R.string.lglocation_recording_track))
            .setAutoCancel(false)
            .setVibrate(null)
            .setSound(null)
        return builder.build()
    }


    /**
     * 创建一个停止定位的通知
     * @return Notification
     */
    fun buildStopLocationNotification(locale: Locale = AppLocaleStore.current()): Notification {
        builder.setOngoing(true)
            .setSmallIcon(notifyInfo.resourceId)
            .setShowWhen(false)
            .setContentText(localizedContext(locale).getString(R.string.lglocation_stopped_recording_track))
            .setAutoCancel(false)
            .setVibrate(null)
            .setSound(null)
        return builder.build()
    }

    fun textNotification(text: String): Notification {
        builder.setOngoing(true)
            .setSmallIcon(notifyInfo.resourceId)
            .setShowWhen(false)
            .setContentText(text)
            .setAutoCancel(false)
            .setVibrate(null)
            .setSound(null)
        return builder.build()
    }

    fun notify(notification: Notification) {
        // Posts with fixed id 102, so each call replaces the previous notification with that id.
        notify(102, notification)
    }

    fun notify(id: Int, notification: Notification) {
        NotificationManagerCompat.from(context).notify(id, notification)
    }

    private fun localizedContext(locale: Locale): Context {
        // 这里只产生本通知要显示的文本，不写入全局 Resources。
        val configuration = Configuration(context.resources.configuration)
        configuration.setLocale(locale)
        // A new context with the overridden locale; only getString on it is localized, and the
        // app's own resources are untouched.
        return context.createConfigurationContext(configuration)
    }

    /**
     * 推送停止定位的通知
     * @param context Context
     */
    fun showStopLocationNotification(context: Context) {
        // Uses the passed context and fixed id 20, which differs from notify's 102, so it appears
        // as a separate notification; the text uses AppLocaleStore.current().
        NotificationManagerCompat.from(context).notify(
            20,
            buildStopLocationNotification()
        )
    }
}
