/*
 * Completes the configuration request started in AutoSettingManager.getPermissionConfig. OkHttp
 * calls onFailure or onResponse, and each path resumes the stored continuation once, either with a
 * parsed PermissionConfigResponse or with an exception. The response is checked for status, an
 * empty body and server error payloads. It is then decoded from a signed, encrypted envelope or
 * from plain JSON, as the NetworkCall's extra flags select.
 */
package com.dorrerix.lglocation.service.autosetting

import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.toStackTraceString
import com.dorrerix.security.SecurityUtil
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

// Parses the configuration response and resumes the waiting coroutine with it.
class GetPermissionConfigCallback(
    private val continuation: CancellableContinuation<PermissionConfigResponse>,
    private val networkCall: NetworkCall
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // Transport failures keep only the IOException message, or an empty string when it has
        // none.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")

        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Status 500 passes because its body may carry a structured error; any other non-2xx code
        // closes the response and fails with the HTTP reason phrase.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url = response.request.url
            // string() consumes the body, so it is read once here and reused below.
            val responseBody = response.body?.string() ?: ""
            if (responseBody.isEmpty()) {
                throw NetworkException("response 数据为空")
            } else if (response.code == 500) {
                // On 500, a non-JSON body, or JSON without error fields, fails with a generic
                // ServerException. JSON that hasError flags goes to handleError, and decoding
                // continues only if that call returns.
                if (!isJSONObject(responseBody)) {
                    throw ServerException("服务器错误", 500)
                } else {
                    val jsonObject = JSONObject(responseBody)
                    if (HandleResponseUtil.hasError(jsonObject)) {
                        HandleResponseUtil.handleError(
                            responseBody,
                            extra.showToast,
                            url
                        )
                    } else {
                        throw ServerException("服务器错误", 500)
                    }
                }
            } else if (isJSONObject(responseBody)) {
                // Successful JSON bodies also pass through handleError before decoding.
                HandleResponseUtil.handleError(
                    responseBody,
                    extra.showToast,
                    url
                )
            }
            val content: PermissionConfigResponse
            // In security mode the body is an envelope with sign and data. The signature must
            // verify, and the decrypted JSON must echo this call's requestId as qzRequestId. Only
            // then is its inner data decoded; any mismatch fails as a 500 ServerException.
            if (extra.security) {
                val result = JSONObject(responseBody)
                val sign = result.optString("sign")
                val data = result.optString("data")
                if (SecurityUtil.checkSign(data, sign)) {
                    val securityBody = SecurityUtil.decryptString(data)
                    val jsonObject = JSONObject(securityBody)
                    if (jsonObject.optString("qzRequestId") != extra.requestId) {
                        throw ServerException("服务器错误", 500)
                    } else {
                        val contentData = jsonObject.optString("data")
                        val moshi = MoshiUtil.create()
                        val adapter = moshi.adapter(PermissionConfigResponse::class.java)
                        content = adapter.fromJson(contentData)
                            ?: throw ParseDataException("moshi fromJson return null json: $contentData")
                    }
                } else {
                    throw ServerException("服务器错误", 500)
                }
            } else {
                val moshi = MoshiUtil.create()
                val adapter = moshi.adapter(PermissionConfigResponse::class.java)
                val jsonObject = JSONObject(responseBody)
                // If data is missing or JSON null, the whole body is decoded. Otherwise the data
                // field's text is, so for {"data":[...]} Moshi reads the array.
                content = adapter.fromJson(if (jsonObject.isNull("data")) responseBody else jsonObject.optString("data"))
                    ?: throw ParseDataException("moshi fromJson return null content: $responseBody")
            }
            Timber.d("okhttp result :$content")
            continuation.resume(content)
        } catch (e: Exception) {
            Network.log(e.toStackTraceString())
            // Any exception inside the try is logged and surfaces in the waiting coroutine.
            continuation.resumeWithException(e)
        }
    }

}
