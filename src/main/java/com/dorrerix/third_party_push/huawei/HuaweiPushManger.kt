/*
 * Huawei version of BasePushManger: it checks whether Huawei Mobile Services are available and, on
 * register, fetches a token off the caller's thread and passes it to reportPushToken.
 */
package com.dorrerix.third_party_push.huawei

import android.content.Context
import android.text.TextUtils
import com.huawei.hms.aaid.HmsInstanceId
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.common.ApiException
import com.dorrerix.third_party_push.BasePushManger
import kotlin.concurrent.thread

class HuaweiPushManger private constructor(context: Context) : BasePushManger(context) {

    companion object {
        @Volatile
        private var INSTANCE: HuaweiPushManger? = null
        fun getInstance(context: Context) =
            INSTANCE ?: synchronized(this) {
                INSTANCE ?: HuaweiPushManger(context).apply { INSTANCE = this }
            }
    }

    override val channel: String get() {
        return "huawei"
    }

    //判断是否支持
    override fun isSupport(): Boolean {
        val resultCode = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(context)
        return resultCode == com.huawei.hms.api.ConnectionResult.SUCCESS
    }

    //注册
    override fun register() {
        // getToken blocks, so it runs on a new thread; an empty token is neither reported nor
        // treated as a failure, and only an ApiException calls registerFailed.
        thread {
            try {
                val appId = getMetaData().getInt("com.dorrerix.push.huawei.appId").toString()
                val token = HmsInstanceId.getInstance(context).getToken(appId, "HCM")
                log("get token:$token")
                if (!TextUtils.isEmpty(token)) {
                    reportPushToken(token)
                }
            } catch (e: ApiException) {
                logError("get token failed, $e")
                registerFailed()
            }

        }
    }
}
