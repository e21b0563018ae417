// Stand-in for the Umeng common SDK: configuration. Nothing is sent anywhere.
package com.umeng.commonsdk

import android.content.Context

object UMConfigure {
    const val DEVICE_TYPE_PHONE = 1

    @JvmStatic fun preInit(context: Context, appKey: String, channel: String) {}
    @JvmStatic fun setLogEnabled(enabled: Boolean) {}
    @JvmStatic fun submitPolicyGrantResult(context: Context, granted: Boolean) {}
    /**
     * init has an empty body here, unlike Umeng's, which sets up its SDK with the key and channel.
     */
    @JvmStatic fun init(context: Context, appKey: String, channel: String, deviceType: Int, pushSecret: String) {}
    @JvmStatic fun setEncryptEnabled(enabled: Boolean) {}
    @JvmStatic fun setProcessEvent(enabled: Boolean) {}
}
