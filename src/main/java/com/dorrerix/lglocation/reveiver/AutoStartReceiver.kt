/*
 * Handles the boot-completed broadcast. It raises the RestrictCheckHelper boot flag, then ends the
 * whole process if the privacy agreement has not been accepted. Otherwise it restarts location
 * updates through LocationManager, but only when LocationManagerCallBack.recordState is set.
 */
package com.dorrerix.lglocation.reveiver

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import com.dorrerix.base.ui.PrivacyAgreementDialog
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.lglocation.LocationManagerCallBack
import com.dorrerix.lglocation.helper.RestrictCheckHelper
import com.dorrerix.log.DorrerixLog
import timber.log.Timber
import kotlin.system.exitProcess

/**
 * 用于监听手机重启的广播接收者
 *
 */
class AutoStartReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        intent ?: return
        if (intent.action == Intent.ACTION_BOOT_COMPLETED) {
            // The flag is set before the null-context check, so it is raised even when no context
            // arrives.
            RestrictCheckHelper.startAutoBoot = true
            context ?: return
            if (!PrivacyAgreementDialog.isAgreedPrivacy()) {
                exitProcess(0)
            }
            if (LocationManagerCallBack.recordState) {
                LocationManager.startLocationUpdate(context = context)
            }
            Timber.tag("AutoStartOnBoot").d("开机自启动:")
            DorrerixLog.log("AutoStartOnBoot----开机自启动")
        }

    }
}
