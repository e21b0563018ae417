// Stands in for Tencent Bugly's CrashModule (com.tencent.bugly:crashreport needs its native library
// and reports to Tencent's servers): it tells whether CrashReport.initCrashReport ran.
package com.tencent.bugly

class CrashModule private constructor() {
    internal var initialized = false

    fun hasInitialized(): Boolean = initialized

    companion object {
        private val instance = CrashModule()

        @JvmStatic
        fun getInstance(): CrashModule = instance
    }
}
