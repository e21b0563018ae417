/*
 * Logs the action of every broadcast it gets and stops the process if privacy has not been agreed.
 * Otherwise it queues a one-time StartLocationWorker through WorkManager, to run after a delay of
 * at least five seconds.
 */
package com.dorrerix.lglocation.reveiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.log.DorrerixLog
import timber.log.Timber
import java.util.concurrent.TimeUnit
import kotlin.system.exitProcess

class PackageReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context?, intent: Intent?) {
        DorrerixLog.log("覆盖安装自启动", true)
        Timber.tag("PackageReceiver").d("intent action:${intent?.action}")
        context ?: return
        if (!PrivacyAgreementDialog.isAgreedPrivacy()) {
            exitProcess(0)
        }
        val workRequest = OneTimeWorkRequest
            .Builder(StartLocationWorker::class.java)
            .setInitialDelay(5, TimeUnit.SECONDS)//延迟一点再启动定位
            .build()
        // Each broadcast enqueues a new, unnamed request, so repeated broadcasts can leave several
        // workers queued.
        WorkManager
            .getInstance(context)
            .enqueue(workRequest)
    }
}
