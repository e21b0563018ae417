// Stands in for Tencent Bugly's CrashReport (com.tencent.bugly:crashreport needs its native library
// and reports to Tencent's servers): it keeps the settings and writes caught exceptions to the log.
package com.tencent.bugly.crashreport

import android.content.Context
import android.util.Log
import com.tencent.bugly.CrashModule

object CrashReport {

    class UserStrategy(context: Context) {
        private var appChannel: String? = null
        private var deviceID: String? = null
        private var deviceModel: String? = null
        private var uploadProcess = true
        private var buglyLogUpload = false

        fun setAppChannel(channel: String) { appChannel = channel }
        fun setDeviceID(id: String) { deviceID = id }
        fun setDeviceModel(model: String) { deviceModel = model }
        fun setUploadProcess(upload: Boolean) { uploadProcess = upload }
        fun setBuglyLogUpload(upload: Boolean) { buglyLogUpload = upload }
    }

    private var userId: String? = null

    /**
     * Only marks the module as started, while Bugly installs its crash handler and starts
     * reporting here.
     */
    @JvmStatic
    fun initCrashReport(context: Context, appId: String?, isDebug: Boolean, strategy: UserStrategy) {
        CrashModule.getInstance().initialized = true
    }

    @JvmStatic
    fun setUserId(id: String) { userId = id }

    @JvmStatic
    fun postCatchedException(e: Throwable) { Log.w("CrashReport", "caught exception, user $userId", e) }

    @JvmStatic
    fun testJavaCrash(): Unit = throw RuntimeException("This Crash create for Test! You can go to Bugly see more detail!")

    @JvmStatic
    fun testNativeCrash(): Unit = throw RuntimeException("native crash test (no native library in this build)")
}
