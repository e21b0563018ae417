/*
 * Bridges an OkHttp callback to a suspended coroutine. Transport failures and non-2xx responses
 * other than 500 resume it with a NetworkException, while successes and 500s go to handleResponse.
 * handleResponse reads the body and lets HandleResponseUtil inspect JSON error payloads. For
 * secured calls it verifies the signature, decrypts, matches the request id from NetworkCallExtra
 * and parses the inner data with Moshi. Exceptions in that path are logged through Network.log and
 * handed to the coroutine.
 */
package com.dorrerix.sdk.common

import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallExtra
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.Network
import com.dorrerix.security.SecurityUtil
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

class UploadBaseValueOnWarmCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val networkCall: NetworkCall
) : Callback {

    /**
     * OkHttp reports transport errors here as an IOException, and they surface as a
     * NetworkException with the exception's message or empty text.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is let through because the server may send a JSON error body for
        // HandleResponseUtil. Other non-2xx codes close the unread response and fail with the HTTP
        // status message.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        handleResponse(response, extra)
    }


    private fun handleResponse(response: Response, extra: NetworkCallExtra) {
        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url = response.request.url
            // The body is read once as a string, and a missing body counts as empty text.
            val content = response.body?.string() ?: ""
            val data =
                if (content.isEmpty() && Any::class == Any::class && response.code != 500) {
                    Any()
                } else if (content.isEmpty()) {
                    throw NetworkException("response 数据为空")
                } else {
                    if (response.code == 500) {
                        // A 500 counts as an error payload only if the body is a JSON object that
                        // hasError accepts; for example, an HTML error page becomes
                        // ServerException("服务器错误", 500).
                        if (!content.isJSONObject() || !HandleResponseUtil.hasError(JSONObject(content))) {
                            throw ServerException("服务器错误", 500)
                        }
                        // If handleError returns without throwing, a 500 continues into the same
                        // parsing path as a success.
                        HandleResponseUtil.handleError(content, extra.showToast, url)
                    } else {
                        if (content.isJSONObject()) {
                            HandleResponseUtil.handleError(content, extra.showToast, url)
                        }
                    }
                    //解密
                    (if (extra.security) {
                        // The sign field is checked against the still-encrypted data string before
                        // decrypting. The decrypted qzRequestId must equal extra.requestId, so a
                        // reply meant for another request fails as a 500 ServerException.
                        val responseJson = JSONObject(content)
                        val sign = responseJson.optString("sign")
                        val dataString = responseJson.optString("data")
                        if (!SecurityUtil.checkSign(dataString, sign)) {
                            throw ServerException("服务器错误", 500)
                        }
                        val decryptJsonString =
                            SecurityUtil.decryptString(dataString)
                        val decryptJson = JSONObject(decryptJsonString)
                        if (decryptJson.optString("qzRequestId") != extra.requestId) {
                            throw ServerException("服务器错误", 500)
                        }
                        val decryptDataString = decryptJson.optString("data")
                        // A null Moshi result for the inner data becomes a ParseDataException
                        // carrying that JSON.
                        MoshiUtil.fromJson<Any>(decryptDataString) ?: throw ParseDataException(
                            "moshi fromJson return null json: $decryptDataString"
                        )
                    } else {
                        // The subject here is Any::class, so the Any branch matches and the
                        // non-secured result is a bare Any(), whatever the body holds.
                        when (Any::class) {
                            Any::class -> {
                                Any()
                            }
                            List::class -> {
                                if (content.isEmpty() || content == "{}") {
                                    MoshiUtil.fromJsonMoshiReturnNonNull<Any>("[]")
                                } else {
                                    val actualJson = if (content.isJSONObject()) {
                                        JSONObject(content).optString("data")
                                    } else {
                                        content
                                    }
                                    MoshiUtil.fromJsonMoshiReturnNonNull<Any>(actualJson)
                                }
                            }

                            else -> {
                                val actualJson = JSONObject(content).let {
                                    if (!it.isNull("data")) {
                                        it.optString("data")
                                    } else {
                                        content
                                    }
                                }
                                if (String::class == Any::class) {
                                    //如果T是String类型, 则不使用moshi去转换
                                    actualJson
                                } else {
                                    MoshiUtil.fromJson<Any>(actualJson)
                                        ?: throw ParseDataException(
                                            "moshi fromJson return null content: $content"
                                        )
                                }
                            }
                        }
                    }).also {
                        Timber.d("okhttp result :" + it)
                    }
                }
            // This runs only when none of the checks above threw.
            continuation.resume(data)
        } catch (e: Exception) {
            // Any exception, including those from HandleResponseUtil, the signature check or
            // decryption, is logged with its stack trace and passed unchanged to the coroutine.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }
}
