/*
 * Android widget provider for the icon widget. It hooks into the shared base provider by naming
 * IconWidgetWorker as its worker and WORKER_NAME as its work name. Its companion lets other code
 * look up the placed widget ids and decide whether the widget is installed, which
 * IconWidgetManager checks before every redraw.
 */
package com.dorrerix.sksh.widget.icon

import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context

import com.dorrerix.lglocation.base.BaseAppWidgetProvider
import com.dorrerix.lglocation.base.BaseUpdateWidgetWorker
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.widget.WidgetHelper

import kotlin.reflect.jvm.jvmName

class IconWidgetProvider : BaseAppWidgetProvider() {

    override fun getWorker(): Class<out BaseUpdateWidgetWorker> {
        return IconWidgetWorker::class.java
    }

    override fun getWorkerName(): String {
        return WORKER_NAME
    }

    override fun reportInstallInfo() {
        WidgetHelper.checkWidgetInstall(SkshApplication.getInstance())
    }

    companion object {
        /**
         * IconWidgetWorker returns this same name, so the provider and the worker use one work
         * name.
         */
        const val WORKER_NAME = "IconUpdateWorker"

        fun getIdList(context: Context): IntArray {
            val appWidgetManager = AppWidgetManager.getInstance(context)
            // The lookup is keyed by this class's JVM name, so only widgets bound to this provider
            // are returned.
            return appWidgetManager.getAppWidgetIds(
                ComponentName(context.packageName, IconWidgetProvider::class.jvmName)
            )
        }

        fun isInstalled(context: Context): Boolean {
            val appWidgetIds = getIdList(context)
            // Examples: [] gives false, [0] gives false, while [7] or [0, 5] give true.
            return when (appWidgetIds.isEmpty()) {
                true -> false
                // a single id of 0 does not count as an installed widget
                else -> appWidgetIds.size != 1 || appWidgetIds[0] != 0
            }
        }
    }
}
