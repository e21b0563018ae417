/*
 * Uploads the client info from CommonNetwork.getClientInfo to the base/client endpoint, but only
 * when a token is set. It suspends until the enqueued call's callback resumes it, then stores the
 * uploaded appInstalls value in CommonNetwork.
 */
package com.dorrerix.sdk.common

import android.content.Context
import com.dorrerix.base.BaseValue
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resumeWithException

/**
 * 上传基础数据
 */
suspend fun uploadBaseValue(context: Context) {
    // token 为空则不上传
    if (BaseValue.token.isEmpty()) {
        return
    }
    // 调试模式下 deviceId 为空则抛出异常
    val deviceId = BaseValue.deviceId
    if (BaseValue.isDebug && deviceId.isEmpty()) {
        throw RuntimeException("deviceId 为空，检查是否调用了BaseValue.initDeviceId()")
    }
    val clientInfo = CommonNetwork.getClientInfo(context)
    val networkCall = PostNetworkCall(
        NetworkCallParams<Any>(
            url = Network.baseUrl + "/base/client",
            data = clientInfo,
            tokenVerify = true,
            showToast = false
        )
    )
    // Suspending here ties the HTTP call to the coroutine, and CancelCallHandler is registered
    // with that call for when the coroutine is cancelled.
    suspendCancellableCoroutine<Any?> {
        try {
            val call = networkCall.createCall()
            call.enqueue(UploadBaseValueCallback(it, networkCall))
            it.invokeOnCancellation(CancelCallHandler(call))
        } catch (e: Exception) {
            // A failure in createCall or enqueue reaches the caller as a NetworkException, with
            // empty text when the cause has no message.
            it.resumeWithException(NetworkException(e.message ?: ""))
        }
    }
    // This line runs only after a normal resume, so a failed upload leaves lastUploadBaseValue
    // unchanged; a missing key stores null.
    CommonNetwork.lastUploadBaseValue = clientInfo["appInstalls"]?.toString()
}
