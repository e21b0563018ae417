/*
 * Wraps Bugly's CrashReport. init reads the app id from the "buglyAppId" manifest metadata, fills
 * a UserStrategy with channel, device id, model and upload rules, and then initializes reporting.
 * The remaining methods forward directly to CrashReport or CrashModule.
 */
package com.dorrerix.crash

import android.content.Context
import android.os.Build
import com.tencent.bugly.CrashModule
import com.tencent.bugly.crashreport.CrashReport
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.DeviceUtil
import com.dorrerix.base.utils.ManifestUtil
import com.dorrerix.base.utils.ProcessUtil
import timber.log.Timber

object DorrerixCrash {

    fun init(context: Context) {
        val appId = ManifestUtil.getStringMetaData(context, "buglyAppId")
        Timber.d("DorrerixCrashLog appId:$appId")
        val strategy = CrashReport.UserStrategy(context)
        strategy.setAppChannel(BaseValue.getChannel())
        strategy.setDeviceID(BaseValue.getDeviceId())
        strategy.setDeviceModel(Build.MODEL)
        // Only the main process is set as the upload process.
        strategy.setUploadProcess(ProcessUtil.isMainProcess(context))
        // Bugly log upload is enabled only in non-debug builds on devices that are neither
        // emulators nor rooted.
        strategy.setBuglyLogUpload(
            !BaseValue.isDebug() && !DeviceUtil.isEmulator() && !DeviceUtil.isRoot(
                context
            )
        )
        // The app's debug flag is passed as Bugly's debug-mode argument.
        CrashReport.initCrashReport(context, appId, BaseValue.isDebug(), strategy)
    }

    fun setUserId(userId: String) {
        CrashReport.setUserId(userId)
    }

    fun customException(e: Throwable) {
        // Reports a throwable that was caught, without crashing the app.
        CrashReport.postCatchedException(e)
    }

    fun hasInitialized() = CrashModule.getInstance().hasInitialized()

    /**
     * This and testNativeCrash deliberately trigger Java and native crashes to test reporting.
     */
    fun testJavaCrash() = CrashReport.testJavaCrash()

    fun testNativeCrash() = CrashReport.testNativeCrash()
}
