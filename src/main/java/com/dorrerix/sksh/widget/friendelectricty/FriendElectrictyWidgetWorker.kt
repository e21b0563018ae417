/*
 * Background worker for the same widget: it gives the base worker its own class, the provider's
 * WORKER_NAME and a loop time of 300 seconds, and each work() call asks
 * FriendElectrictyWidgetManager to update. It checks installation through WidgetHelper rather than
 * the provider's companion.
 */
package com.dorrerix.sksh.widget.friendelectricty

import android.content.Context

import androidx.work.WorkerParameters

import com.dorrerix.lglocation.base.BaseUpdateWidgetWorker
import com.dorrerix.sksh.widget.WidgetHelper
import com.dorrerix.sksh.widget.friendelectricty.manager.FriendElectrictyWidgetManager

class FriendElectrictyWidgetWorker(context: Context, workerParams: WorkerParameters) :
    BaseUpdateWidgetWorker(context, workerParams) {
    override fun getWorker(): Class<out BaseUpdateWidgetWorker> {
        return FriendElectrictyWidgetWorker::class.java
    }

    override fun getWorkerName(): String {
        return FriendElectricityWidgetProvider.WORKER_NAME
    }

    override fun isInstallWidget(): Boolean {

        return WidgetHelper.isInstalled(context, FriendElectricityWidgetProvider::class.java)
    }

    override suspend fun work() {
        FriendElectrictyWidgetManager.update(context)
    }

    override fun getLoopTimeSeconds(): Long {
        return 300
    }
}
