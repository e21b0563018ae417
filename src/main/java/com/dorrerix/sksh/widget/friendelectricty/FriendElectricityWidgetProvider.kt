/*
 * Home-screen widget provider that calls FriendElectrictyWidgetManager.update after the superclass
 * call, both when the widget is first enabled and on each system update request. It hands the base
 * class the worker class and WORKER_NAME, and the worker returns that same name. Its companion
 * reads the placed widget ids to tell whether the widget is installed.
 */
package com.dorrerix.sksh.widget.friendelectricty

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import com.dorrerix.lglocation.base.BaseAppWidgetProvider
import com.dorrerix.lglocation.base.BaseUpdateWidgetWorker
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.widget.WidgetHelper
import com.dorrerix.sksh.widget.friendelectricty.manager.FriendElectrictyWidgetManager

class FriendElectricityWidgetProvider : BaseAppWidgetProvider() {
    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        FriendElectrictyWidgetManager.update(context)
    }

    override fun onUpdate(
        context: Context,
        appWidgetManager: AppWidgetManager,
        appWidgetIds: IntArray
    ) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        FriendElectrictyWidgetManager.update(context)
    }

    override fun getWorker(): Class<out BaseUpdateWidgetWorker> {
        return FriendElectrictyWidgetWorker::class.java
    }

    override fun getWorkerName(): String {
        return WORKER_NAME
    }

    override fun reportInstallInfo() {
        WidgetHelper.checkWidgetInstall(SkshApplication.instance)
    }
    companion object{
        /**
         * Also returned by FriendElectrictyWidgetWorker.getWorkerName, so the provider and the
         * worker report the same name.
         */
        const val WORKER_NAME = "FriendElectrictyWidgetUpdateWorker"

        /**
         * Returns the ids AppWidgetManager holds for this provider's component within this
         * package.
         */
        fun getIdList(context: Context): IntArray {
            return AppWidgetManager.getInstance(context).getAppWidgetIds(
                ComponentName(
                    context.packageName,
                    FriendElectricityWidgetProvider::class.java.name
                )
            )

        }

        fun isInstalled(context: Context): Boolean {
            val idList = getIdList(context)
            if (idList.isEmpty()) {
                return false
            }
            // A lone id of 0 counts as not installed. For example, [] and [0] give false, while
            // [7] and [0, 3] give true.
            return !(idList.size == 1 && idList[0] == 0)
        }
    }
}
