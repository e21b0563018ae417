/*
 * Posts a high-importance notification that opens HomepageActivity when tapped. On Android O and
 * later, a channel whose id is the package name is created first. The builder uses that same
 * package name as its channel id, so the two must stay equal. The notification cancels itself on
 * tap and uses the app icon as both its small and large icon.
 */
package com.dorrerix.sksh.util

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Build
import androidx.core.app.NotificationCompat
import com.dorrerix.sksh.R
import com.dorrerix.sksh.home.HomepageActivity

fun createNotification(
    context: Context,
    id: Int,
    title: String,
    message: String,
) {
    val notificationManager = context.getSystemService(Context.NOTIFICATION_SERVICE)
        as NotificationManager
    //创建 通知
    //如果APP是在8.0以上
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        // createNotificationChannel with an id that already exists does not add a second channel,
        // so this can run on every call.
        val channelId = context.packageName
        val channelName = "sksk"
        notificationManager.createNotificationChannel(
            NotificationChannel(channelId, channelName, NotificationManager.IMPORTANCE_HIGH)
        )
    }

    val builder = NotificationCompat.Builder(context, context.packageName)
    val homeIntent = Intent(context, HomepageActivity::class.java)

    // Every notification uses request code 0, so they all share one PendingIntent to
    // HomepageActivity.
    val contentIntent = PendingIntent.getActivity(context, 0, homeIntent, 0)
    builder.setContentIntent(contentIntent)
    builder.setContentTitle(title)
    builder.setContentText(message)
    builder.setSmallIcon(R.drawable.icon)
    builder.setAutoCancel(true)
    builder.setShowWhen(true)
    builder.setTicker(message)
    val largeBitmap = BitmapFactory.decodeResource(context.resources, R.drawable.icon)
    builder.setLargeIcon(largeBitmap)
    // Notifying with an id that is already shown replaces that notification rather than adding
    // another.
    notificationManager.notify(id, builder.build())
}
