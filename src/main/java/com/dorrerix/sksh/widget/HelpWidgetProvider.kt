/*
 * Provides a home-screen widget whose whole surface, once tapped, opens HomepageActivity. onUpdate
 * gives each placed instance a view whose root sends a broadcast with ACTION_CLICK back to this
 * same receiver. onReceive handles that action by saving the "widget_help" flag and starting the
 * activity. Every other broadcast goes to the AppWidgetProvider default handling, which is what
 * calls onUpdate.
 */
package com.dorrerix.sksh.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent
import android.util.AndroidRuntimeException
import android.widget.RemoteViews
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.home.HomepageActivity
import timber.log.Timber

@Deprecated("已经废弃")
class HelpWidgetProvider : AppWidgetProvider() {
    companion object {
        const val ACTION_CLICK = "action_click_call"
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        for (appWidgetId in appWidgetIds) {
            val intent = Intent(context, HelpWidgetProvider::class.java).apply { action = ACTION_CLICK }
            // Request code 0 and an identical intent are used for every widget id, so all
            // instances share one PendingIntent.
            val pendingIntent = PendingIntent.getBroadcast(context, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)
            val views = RemoteViews(context.packageName, R.layout.widget_help).apply {
                setOnClickPendingIntent(/* viewId = */ R.ViewIds.root_view, /* pendingIntent = */ pendingIntent)
            }
            Timber.d("HelpWidgetProvider onUpdate  $views")
            appWidgetManager.updateAppWidget(appWidgetId, views)
        }
    }



    override fun onReceive(context: Context?, intent: Intent) {
        if (intent.action == ACTION_CLICK) {
            Timber.d("widget onReceive widget_call_phone")
            BaseValue.save("widget_help", true)
            context?.apply {
                 // This shadows the received intent; only the new activity intent is used from
                 // here on.
                 val intent = Intent(this, HomepageActivity::class.java)
                try {
                    startActivity(intent)
                } catch (e: AndroidRuntimeException) {
                    // Starting an activity from a non-activity context without
                    // FLAG_ACTIVITY_NEW_TASK throws AndroidRuntimeException, so the start is
                    // retried once with that flag.
                    startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            }
        } else {
            // Without this forwarding, update broadcasts would never reach onUpdate.
            super.onReceive(context, intent)
        }
    }

}
