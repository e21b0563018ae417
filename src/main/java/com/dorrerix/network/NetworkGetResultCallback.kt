/*
 * Adapts an OkHttp response into the value of a suspended coroutine. A failed connection and any
 * non-success status except 500 end with NetworkException. Other responses have their body read as
 * text and passed through HandleResponseUtil. When extra.security is set, the body is verified,
 * decrypted and matched to the request id; otherwise it is mapped directly. Errors thrown during
 * this work are logged and delivered through resumeWithException, so they do not propagate into
 * OkHttp's dispatcher.
 */
package com.dorrerix.network

import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.security.SecurityUtil

class NetworkGetResultCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val networkCall: NetworkCall
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // An IOException without a message yields a NetworkException with an empty string.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: " + response.code)
        val handler = HandleResponseUtil
        val extra = networkCall.extra

        Timber.d("networklog HandleResponseUtil handle code: " + response.code)
        // Status 500 is deliberately not rejected here, because its body may hold a server error
        // description. A 403, for instance, closes the response and resumes with its status
        // message.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            Timber.d("networklog handleResponse response code: " + response.code + " body: " + response.body)
            val url = response.request.url
            // The body is consumed and closed by string(); a null body maps to an empty string.
            val bodyData = response.body?.string() ?: ""

            // The type comparison always holds, so an empty body on a non-500 status produces a
            // plain Any(). An empty 500 body reaches the next branch and throws NetworkException.
            val result: Any? = if (bodyData.isEmpty() && Any::class == Any::class && response.code != 500) {
                Any()
            } else {
                if (bodyData.isEmpty()) {
                    throw NetworkException("response 数据为空")
                }
                // On 500, handleError runs only when the body is a JSON object that hasError
                // accepts. Otherwise a ServerException with code 500 is raised.
                if (response.code == 500) {
                    if (bodyData.isJSONObject() && handler.hasError(JSONObject(bodyData))) {
                        handler.handleError(
                            bodyData,
                            extra.showToast,
                            url
                        )
                    } else {
                        throw ServerException("服务器错误", 500)
                    }
                } else {
                    // Non-500 JSON bodies still go through handleError with showToast and the
                    // request URL, so errors embedded in a 2xx reply are seen; plain-text bodies
                    // bypass it.
                    if (bodyData.isJSONObject()) {
                        handler.handleError(
                            bodyData,
                            extra.showToast,
                            url
                        )
                    }
                }

                // security
                if (extra.security) {
                    // The sign field is verified against the encrypted data text before any
                    // decryption, so a tampered payload fails with ServerException.
                    val jsonObject = JSONObject(bodyData)
                    val sign = jsonObject.optString("sign")
                    val encryptData = jsonObject.optString("data")
                    if (SecurityUtil.checkSign(encryptData, sign)) {
                        val json = SecurityUtil.decryptString(encryptData)
                        val optJSONObject = JSONObject(json)
                        val requestId = optJSONObject.optString("qzRequestId")
                        // A decrypted payload whose request id differs from extra.requestId is
                        // refused, so a reply cannot be matched to the wrong call.
                        if (requestId != extra.requestId) {
                            throw ServerException("服务器错误", 500)
                        }
                        val content = optJSONObject.optString("data")

                        if (Any::class == List::class) {
                            throw NullPointerException()
                        }
                        // Moshi parses the decrypted inner data as Any; when fromJson gives null,
                        // ParseDataException is thrown.
                        val adapter = MoshiUtil.create().adapter(Any::class.java)
                        adapter.fromJson(content) ?: throw ParseDataException(
                            "moshi fromJson return null json: $content"
                        )
                    } else {
                        throw ServerException("服务器错误", 500)
                    }
                } else {
                    // Since the subject is Any::class, the Any branch is taken and an unsecured
                    // reply yields a fresh Any(), leaving the body text unparsed.
                    when (Any::class) {
                        Any::class -> {
                            Any()
                        }
                        List::class -> {
                            // T is List
                            val arrayData = if (bodyData.isEmpty() || bodyData == "{}") {
                                throw NullPointerException()
                            } else {
                                if (bodyData.isJSONObject()) {
                                    JSONObject(bodyData).optString("data")
                                } else {
                                    bodyData
                                }
                            }
                            throw NullPointerException()
                        }
                        else -> {
                            if (Any::class == String::class) {
                                val jsonObject = JSONObject(bodyData)
                                if (!jsonObject.isNull("data")) {
                                    jsonObject.optString("data")
                                } else {
                                    bodyData
                                }
                            } else {
                                val jsonAdapter = MoshiUtil.create().adapter(Any::class.java)
                                val content = if (!JSONObject(bodyData).isNull("data")) {
                                    JSONObject(bodyData).optString("data")
                                } else {
                                    bodyData
                                }
                                jsonAdapter.fromJson(content) ?: throw ParseDataException("moshi fromJson return null content: $bodyData")
                            }
                        }
                    }
                }.also {
                    Timber.d("okhttp result :$it")
                }
            }

            continuation.resume(result)

        } catch (exc: Exception) {
            // Any exception raised inside the try is logged as a stack trace and then resumes the
            // coroutine with that same exception.
            Network.log(exc.toStackTraceString())
            continuation.resumeWithException(exc)
        }

    }
}
