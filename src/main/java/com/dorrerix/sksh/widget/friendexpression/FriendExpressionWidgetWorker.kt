/*
 * Background worker for the friend expression widget that reports the provider's class name, a
 * 300-second loop time and whether the widget is placed, which WidgetHelper decides for the
 * provider class. Each run of work() only asks FriendExpressionWidgetManager to refresh the
 * widget.
 */
package com.dorrerix.sksh.widget.friendexpression

import android.content.Context

import androidx.work.WorkerParameters

import com.dorrerix.lglocation.base.BaseUpdateWidgetWorker
import com.dorrerix.sksh.widget.WidgetHelper
import com.dorrerix.sksh.widget.friendexpression.manager.FriendExpressionWidgetManager

class FriendExpressionWidgetWorker constructor(context: Context, workerParams: WorkerParameters) :
    BaseUpdateWidgetWorker(context, workerParams) {
    override fun getWorker(): Class<out BaseUpdateWidgetWorker> {
        return FriendExpressionWidgetWorker::class.java
    }

    override fun getWorkerName(): String {
        return FriendExpressionWidgetProvider.WORKER_NAME
    }

    /**
     * 300 seconds is five minutes.
     */
    override fun getLoopTimeSeconds(): Long {
        return 300
    }

    override fun isInstallWidget(): Boolean {
        return WidgetHelper.isInstalled(context, FriendExpressionWidgetProvider::class.java)
    }

    override suspend fun work() {
        FriendExpressionWidgetManager.update(context)
    }
}
