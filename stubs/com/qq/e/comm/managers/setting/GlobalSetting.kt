// Stand-in for the Tencent GDT ad SDK: global privacy settings (kept, not used).
package com.qq.e.comm.managers.setting

object GlobalSetting {
    @JvmStatic
    fun setEnableCollectAppInstallStatus(enable: Boolean) {}

    @JvmStatic
    fun setConvOptimizeInfo(info: Map<String, Boolean>) {}
}
