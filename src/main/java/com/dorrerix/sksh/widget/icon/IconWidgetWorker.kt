/*
 * Background worker that redraws the icon widget by calling IconWidgetManager.update each time it
 * runs. It reports the same class and work name as IconWidgetProvider, so both sides agree.
 */
package com.dorrerix.sksh.widget.icon

import android.content.Context

import androidx.work.WorkerParameters

import com.dorrerix.lglocation.base.BaseUpdateWidgetWorker
import com.dorrerix.sksh.widget.WidgetHelper

class IconWidgetWorker(context: Context, workerParams: WorkerParameters) :
    BaseUpdateWidgetWorker(context, workerParams) {

    override fun getWorker(): Class<out BaseUpdateWidgetWorker> {
        return IconWidgetWorker::class.java
    }

    override fun getWorkerName(): String {
        return IconWidgetProvider.WORKER_NAME
    }

    override fun isInstallWidget(): Boolean {
        // Installation is checked through WidgetHelper against the provider class.
        return WidgetHelper.isInstalled(context, IconWidgetProvider::class.java)
    }

    override suspend fun work() {
        IconWidgetManager.update(context)
    }

    override fun getLoopTimeSeconds(): Long {
        // 300 seconds, which is five minutes.
        return 300
    }

}
