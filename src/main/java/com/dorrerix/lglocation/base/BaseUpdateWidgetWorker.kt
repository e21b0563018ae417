package com.dorrerix.lglocation.base

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import java.util.concurrent.TimeUnit

/**
 * 小组件循环刷新：小组件还在时刷新一次，并在 getLoopTimeSeconds 秒后再次执行
 */
abstract class BaseUpdateWidgetWorker(protected val context: Context, params: WorkerParameters) :
    CoroutineWorker(context, params) {

    abstract fun getWorker(): Class<out BaseUpdateWidgetWorker>

    abstract fun getWorkerName(): String

    abstract fun isInstallWidget(): Boolean

    abstract suspend fun work()

    abstract fun getLoopTimeSeconds(): Long

    override suspend fun doWork(): Result {
        if (!isInstallWidget()) return Result.success()
        runCatching { work() }
        enqueue(context, getWorker(), getWorkerName(), getLoopTimeSeconds())
        return Result.success()
    }

    companion object {
        fun enqueue(context: Context, worker: Class<out BaseUpdateWidgetWorker>, name: String, delaySeconds: Long) {
            val request = OneTimeWorkRequest.Builder(worker).setInitialDelay(delaySeconds, TimeUnit.SECONDS).build()
            WorkManager.getInstance(context).enqueueUniqueWork(name, ExistingWorkPolicy.REPLACE, request)
        }
    }
}
