// Stand-in for Huawei HMS push: the push token, made on this machine from the app id and package.
package com.huawei.hms.aaid

import android.content.Context
import com.huawei.hms.common.ApiException
import java.util.UUID

class HmsInstanceId private constructor(private val context: Context) {
    @Throws(ApiException::class)
    fun getToken(appId: String, scope: String): String =
        UUID.nameUUIDFromBytes("huawei:$appId:${context.packageName}".toByteArray()).toString()

    companion object {
        @JvmStatic
        fun getInstance(context: Context) = HmsInstanceId(context)
    }
}
