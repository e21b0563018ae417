package com.dorrerix.lglocation.base

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import androidx.work.WorkManager

/**
 * 桌面小组件：添加或更新时启动该小组件的循环刷新任务，全部移除时取消
 */
abstract class BaseAppWidgetProvider : AppWidgetProvider() {

    abstract fun getWorker(): Class<out BaseUpdateWidgetWorker>

    abstract fun getWorkerName(): String

    /**
     * 上报小组件安装情况
     */
    abstract fun reportInstallInfo()

    override fun onEnabled(context: Context) {
        super.onEnabled(context)
        BaseUpdateWidgetWorker.enqueue(context, getWorker(), getWorkerName(), 0)
        reportInstallInfo()
    }

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        super.onUpdate(context, appWidgetManager, appWidgetIds)
        BaseUpdateWidgetWorker.enqueue(context, getWorker(), getWorkerName(), 0)
    }

    override fun onDisabled(context: Context) {
        super.onDisabled(context)
        WorkManager.getInstance(context).cancelUniqueWork(getWorkerName())
        reportInstallInfo()
    }
}
