/*
 * Connects the friend expression home-screen widget to a base provider and its background update
 * worker, supplying the worker class and shared worker name. Whenever the widget is first enabled
 * or receives an update broadcast, FriendExpressionWidgetManager refreshes it after the base
 * handling. An intent whose action equals SEND_BOOM and carries a "userId" extra is forwarded to
 * FriendExpressionWidgetManager.sendBoom. The companion finds the placed widget ids.
 */
package com.dorrerix.sksh.widget.friendexpression

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent

import com.dorrerix.lglocation.base.BaseAppWidgetProvider
import com.dorrerix.lglocation.base.BaseUpdateWidgetWorker
import com.dorrerix.log.DorrerixLog
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.widget.WidgetHelper
import com.dorrerix.sksh.widget.friendexpression.manager.FriendExpressionWidgetManager

class FriendExpressionWidgetProvider : BaseAppWidgetProvider() {
    override fun getWorker(): Class<out BaseUpdateWidgetWorker> {
        return FriendExpressionWidgetWorker::class.java
    }

    override fun getWorkerName(): String {
        return WORKER_NAME
    }

    override fun reportInstallInfo() {
        WidgetHelper.checkWidgetInstall(SkshApplication.instance)
    }

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        FriendExpressionWidgetManager.update(context)
    }

    /**
     * super.onReceive runs first for every intent. A SEND_BOOM intent with no extras bundle or no
     * "userId" string is only logged.
     */
    override fun onReceive(context: Context, intent: Intent) {
        super.onReceive(context, intent)
        DorrerixLog.log("FriendExpressionWidgetProvider onReceive ${intent.action}")
        if (intent.action == SEND_BOOM) {
            val userId = intent.extras?.getString("userId")
            if (userId != null) {
                DorrerixLog.log("FriendExpressionWidgetProvider SEND_BOOM $userId")
                FriendExpressionWidgetManager.sendBoom(userId)
            } else {
                DorrerixLog.log("FriendExpressionWidgetProvider SEND_BOOM noUser")
            }
        }
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        FriendExpressionWidgetManager.update(context)
    }

    companion object {

        const val SEND_BOOM = "com.dorrerix.sksh.LG_WIDGET_UPDATE"
        /**
         * FriendExpressionWidgetWorker.getWorkerName returns this same constant, so the provider
         * and the worker agree on one name.
         */
        const val WORKER_NAME = "FriendExpressionWidgetUpdateWorker"

        /**
         * AppWidgetManager returns the ids of widgets bound to this provider class in the app's
         * own package. An empty array means none are placed.
         */
        fun getIdList(context: Context): IntArray {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            return appWidgetManager.getAppWidgetIds(
                ComponentName(context.packageName, FriendExpressionWidgetProvider::class.java.name)
            )
        }

        /**
         * Example: [] gives false, [0] gives false, and [7] or [0, 5] give true.
         */
        fun isInstalled(context: Context): Boolean {
            val idList = getIdList(context)
            if (idList.isEmpty()) {
                return false
            }
            // A lone id of 0 is not treated as a placed widget
            return !(idList.size == 1 && idList[0] == 0)
        }
    }
}
