/*
 * Sends a booting type code and an app close time to the run-info endpoint, turning OkHttp's
 * callback into a suspending call with suspendCancellableCoroutine. Responses that are neither
 * successful nor status 500 fail at once; a 500 must carry a JSON error body that
 * HandleResponseUtil accepts, or it becomes a ServerException. When the call's extra marks it as
 * secure, the body's signature is checked, its data is decrypted, and the echoed request id must
 * match before Moshi parses the inner data. Each failure reaches the awaiting coroutine as an
 * exception, and cancelling that coroutine cancels the OkHttp call.
 */
package com.dorrerix.lglocation.network

import com.dorrerix.base.BaseValue
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.ServerException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.security.SecurityUtil
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object RestrictCheckApi {

    const val SKSH_HOST_DEV = "https://assist-api-d.service.example"
    const val SKSH_HOST_RELEASE = "https://assist-api.service.example"
    /**
     * Read once from the apiHost setting (asset config.properties) when the object is first
     * initialised. Being a var,
     * it can be reassigned later.
     */
    var SKSH_HOST = BaseValue.getHost("apiHost")


    /**
     * The caller gets no value back, because the continuation's result is discarded, so this only
     * completes or throws.
     */
    suspend fun uploadPauseTime(type: BootingType, time: Long) {
        val params = mapOf(
            "type" to type.type,
            "appCloseTime" to time
        )
        val networkCallParams = NetworkCallParams(
            "/rest/geo/permission/run/info",
            params,
            true,
            false,
        )
        val networkCall = PostNetworkCall(networkCallParams)
        // Suspends until one of the callbacks or the outer catch resumes the continuation; the
        // resume may come from OkHttp's callback thread.
        suspendCancellableCoroutine<Any> { continuation ->
            try {
                // Creating and enqueueing sit inside the try, so an error while building the
                // request is delivered to the coroutine as a NetworkException.
                val call = networkCall.createCall()
                call.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Timber.d("networklog onFailure")
                        // A null exception message becomes an empty string.
                        continuation.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    override fun onResponse(call: Call, response: Response) {

                        Timber.d("networklog onResponse code: ${response.code}")
                        // extra supplies the showToast, security and requestId values that the
                        // checks below read.
                        val extra = networkCall.extra
                        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                        // Status 500 is let through so that a structured error body can be
                        // inspected; any other failure status ends with the HTTP reason phrase,
                        // and the unread body is closed.
                        if (!response.isSuccessful && response.code != 500) {
                            response.close()
                            continuation.resumeWithException(NetworkException(response.message))
                            return
                        }
                        try {
                            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                            val requestUrl = response.request.url
                            // string() consumes the body, so it can be read only once; the log
                            // line above prints the body object, not its text.
                            val content = response.body?.string() ?: ""

                            // An empty body on a status other than 500 resumes with a plain Any()
                            // and skips all error and signature checks.
                            val data: Any = if (content.isEmpty() && response.code != 500) {
                                Any() // 响应体为空时直接返回空对象
                            } else {
                                // Only a 500 with an empty body reaches this throw.
                                if (content.isEmpty()) {
                                    throw NetworkException("response 数据为空")
                                }
                                if (response.code == 500) {
                                    // On a 500, a body that is not a JSON object, or that hasError
                                    // rejects, is reported as a generic ServerException with code
                                    // 500.
                                    if (!content.isJSONObject() || !HandleResponseUtil.hasError(
                                            JSONObject(
                                                content
                                            )
                                        )
                                    ) {
                                        throw ServerException(
                                            "服务器错误",
                                            500
                                        )
                                    }
                                    HandleResponseUtil.handleError(content, extra.showToast, requestUrl)
                                } else {
                                    // For other statuses, a body that is not a JSON object skips
                                    // handleError and goes straight to the security step.
                                    if (content.isJSONObject()) {
                                        HandleResponseUtil.handleError(content, extra.showToast, requestUrl)
                                    }
                                }
                                // The outer JSON must hold a "data" string and a "sign". The sign
                                // is verified over that string before decrypting it, and the
                                // decrypted JSON must echo qzRequestId equal to extra.requestId,
                                // which ties the reply to this request.
                                val parsed: Any = if (extra.security) {
                                    val jsonObject = JSONObject(content)
                                    val sign = jsonObject.optString("sign")
                                    val dataStr = jsonObject.optString("data")
                                    if (!SecurityUtil.checkSign(dataStr, sign))
                                        throw ServerException(
                                            "服务器错误",
                                            500
                                        )
                                    val result = SecurityUtil.decryptString(dataStr)
                                    val resultJsonObject = JSONObject(result)
                                    val qzRequestId = resultJsonObject.optString("qzRequestId")
                                    if (qzRequestId != extra.requestId)
                                        throw ServerException(
                                            "服务器错误",
                                            500
                                        )
                                    // optString returns a nested object as JSON text, so Moshi
                                    // parses it again into a generic value.
                                    val json = resultJsonObject.optString("data")
                                    MoshiUtil.create().adapter(Any::class.java).fromJson(json)
                                        ?: throw ParseDataException("moshi fromJson return null json: $json")
                                } else {
                                    // Without the security flag the body is never parsed, and the
                                    // result is a placeholder object.
                                    Any()
                                }
                                Timber.d("okhttp result :$parsed")
                                parsed
                            }
                            continuation.resume(data)
                        } catch (e: Exception) {
                            // Thrown check failures and JSON parse errors are logged and then
                            // handed to the awaiting coroutine.
                            Network.log(e.toStackTraceString())
                            continuation.resumeWithException(e)
                        }

                    }

                })
                // Registered after enqueue, so the in-flight call is cancelled when the coroutine
                // is.
                continuation.invokeOnCancellation {
                    if (!call.isCanceled()) {
                        call.cancel()
                    }
                }


            } catch (e: Exception) {
                // Exceptions thrown while creating or enqueueing the call are wrapped as
                // NetworkException.
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }

        }
    }
}
