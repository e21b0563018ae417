/*
 * Refreshes the home-screen icon widget so that tapping it opens SplashActivity. The public update
 * call first asks IconWidgetProvider whether any widget instance is placed. Only then does it
 * build the RemoteViews on a main-thread coroutine scope and push them to every id the provider
 * reports.
 */
package com.dorrerix.sksh.widget.icon

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.widget.RemoteViews

import com.dorrerix.base.utils.launchSafe
import com.dorrerix.log.DorrerixLog
import com.dorrerix.sksh.R
import com.dorrerix.sksh.login.activity.SplashActivity

import kotlinx.coroutines.MainScope

import timber.log.Timber

object IconWidgetManager {
    fun update(context: Context){
        val isInstall = IconWidgetProvider.isInstalled(context)
        Timber.d("APPWidgetManager install $isInstall")
        if (!isInstall) return //未安装，直接退出
        updateUI(context)
    }

    private fun updateUI(context: Context) {
        val appWidgetManager = AppWidgetManager.getInstance(context)
        MainScope().launchSafe {
            val views = RemoteViews(context.packageName, R.layout.widget_icon)
            try {
                val intent = Intent(context, SplashActivity::class.java)
                // Request code 0 with FLAG_UPDATE_CURRENT makes repeated updates match and reuse
                // one PendingIntent. FLAG_IMMUTABLE is required for PendingIntents on newer
                // Android versions.
                val pendingIntent = PendingIntent.getActivity(
                    context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                )
                views.setOnClickPendingIntent(R.ViewIds.root_view, pendingIntent)
                // The same views are applied to all placed widget ids in one call.
                appWidgetManager.updateAppWidget(IconWidgetProvider.getIdList(context), views)
                DorrerixLog.log("小组件 onReceive update success")
            } catch (e: Exception) {
                DorrerixLog.log("小组件 onReceive update error:${e.message}")
            }
        }
    }
}
