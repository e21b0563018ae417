/*
 * Completes the exception-report POST from AutoSettingManager.uploadException. On success it
 * resumes the continuation with an empty object or a decoded value, and on failure with an
 * exception. Status checks and error handling follow the configuration callback. Here, though, an
 * empty body counts as success, and the payload is decoded only in security mode, into an untyped
 * Moshi value that the caller discards.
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

// Handles the exception upload response; the body content itself is not used.
class PostExceptionCallback(
    private val continuation: CancellableContinuation<Any?>,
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
        // Other non-2xx codes close the response and fail; 500 goes on to the body checks.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url = response.request.url
            // An empty body, whether on 200 or 500, resumes with a new Any() and skips every check
            // below.
            val responseBody = response.body?.string() ?: ""
            val content: Any?
            if (responseBody.isEmpty()) {
                content = Any()
            } else {
                // A 500 succeeds only if its JSON has error fields and handleError returns;
                // otherwise it fails with a ServerException.
                if (response.code == 500) {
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
                    HandleResponseUtil.handleError(
                        responseBody,
                        extra.showToast,
                        url
                    )
                }
                // Security mode verifies the sign, decrypts data and requires qzRequestId to match
                // this call's requestId. Only then does it decode the inner data as a generic
                // value. Without security the body is not parsed and the result is a new Any().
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
                            content = MoshiUtil.create().adapter(Any::class.java)
                                .fromJson(contentData)
                                ?: throw ParseDataException("moshi fromJson return null json: $contentData")
                        }
                    } else {
                        throw ServerException("服务器错误", 500)
                    }
                } else {
                    content = Any()
                }
                // Logged only for non-empty bodies.
                Timber.d("okhttp result :$content")
            }
            continuation.resume(content)
        } catch (e: Exception) {
            Network.log(e.toStackTraceString())
            // Any exception from the checks or decoding is logged and passed to the waiting
            // coroutine.
            continuation.resumeWithException(e)
        }
    }

}
