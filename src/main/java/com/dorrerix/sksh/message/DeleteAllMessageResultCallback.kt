/*
 * Turns an asynchronous OkHttp response into the result of a suspended coroutine by resuming its
 * continuation on every path. Transport failures, error statuses other than 500, and any exception
 * raised while processing all fail the continuation. A 500 is let through so that a JSON error
 * body can reach the shared error handling. When extra.security is set, the body is treated as a
 * signed, encrypted envelope and its inner data is decoded as an untyped value. Otherwise the body
 * is used only for error checks.
 */
package com.dorrerix.sksh.message

import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.security.SecurityUtil
import java.io.IOException
import java.net.HttpURLConnection
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import org.json.JSONObject
import timber.log.Timber

class DeleteAllMessageResultCallback(
    private val continuation: CancellableContinuation<Any>,
    private val networkCall: NetworkCall
) : okhttp3.Callback {
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        Timber.d("networklog onFailure")
        // A null exception message becomes an empty string, and the IOException is not attached as
        // the cause.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        Timber.d("networklog onResponse code: ${response.code}")

        val extra = networkCall.extra

        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // For example, a 404 fails here with the HTTP reason phrase, while a 500 continues so its
        // body can be inspected.
        if (!response.isSuccessful && response.code != 500) {
            // The body is never read on this path, so the response is closed here to release it.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url = response.request.url
            // string() consumes the body, so it can only be read once; a missing body counts as
            // empty.
            val content = response.body?.string() ?: ""
            // This is always true, so an empty body on a non-500 status resolves to a bare Any()
            // instead of throwing.
            val isAnyClass = Any::class == Any::class

            // An empty 500 body skips this branch and fails with the empty-data NetworkException
            // below.
            val obj = if (content.isEmpty() && isAnyClass && response.code != 500) {
                Any()
            } else {
                if (content.isEmpty()) {
                    throw NetworkException("response 数据为空")
                }

                // A 500 is handed to HandleResponseUtil only when its body is a JSON object that
                // reports an error. Anything else becomes a generic ServerException.
                if (response.code == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    // Internal Server Error
                    if (content.isJSONObject() && HandleResponseUtil.hasError(JSONObject(content))) {
                        //处理公共错误
                        HandleResponseUtil.handleError(content, extra.showToast, url)
                    } else {
                        throw ServerException("服务器错误", 500)
                    }
                } else {
                    //处理公共错误
                    if (content.isJSONObject()) {
                        HandleResponseUtil.handleError(content, extra.showToast, url)
                    }
                }

                val result = if (extra.security) {
                    val jsonObject = JSONObject(content)
                    val sign = jsonObject.optString("sign")
                    val encryptData = jsonObject.optString("data")

                    //验证签名失败
                    if (!SecurityUtil.checkSign(encryptData, sign)) {
                        // The signature is checked against the still-encrypted data string before
                        // decryption is attempted.
                        throw ServerException("服务器错误", 500)
                    }
                    //解密
                    val decrypt = SecurityUtil.decryptString(encryptData)
                    val decryptedObject = JSONObject(decrypt)

                    //返回的请求id不一致
                    if (decryptedObject.optString("qzRequestId") != extra.requestId) {
                        // A payload whose echoed request id differs from the id this call sent is
                        // rejected.
                        throw ServerException("服务器错误", 500)
                    }
                    val json = decryptedObject.optString("data")
                    // Decoding to Any yields Moshi's generic maps, lists, strings, numbers or
                    // booleans. A JSON null literal returns null, which becomes a
                    // ParseDataException.
                    MoshiUtil.create().adapter(Any::class.java).fromJson(json)
                        ?: throw ParseDataException("moshi fromJson return null json: $json")
                } else {
                    Any()
                }

                Timber.d("okhttp result :$result")
                result
            }

            continuation.resume(obj)
        } catch (e: Exception) {
            Network.log(e.toStackTraceString())
            // JSON parse errors, security failures and anything HandleResponseUtil throws all end
            // here, so the awaiting coroutine fails instead of hanging.
            continuation.resumeWithException(e)
        }
    }
}
