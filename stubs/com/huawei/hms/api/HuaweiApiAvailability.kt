// Stand-in for Huawei HMS Core: availability check. HMS push answers available here.
package com.huawei.hms.api

import android.content.Context

object ConnectionResult {
    const val SUCCESS = 0
}

class HuaweiApiAvailability private constructor() {
    fun isHuaweiMobileServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS

    companion object {
        private val instance = HuaweiApiAvailability()

        @JvmStatic
        fun getInstance() = instance
    }
}
