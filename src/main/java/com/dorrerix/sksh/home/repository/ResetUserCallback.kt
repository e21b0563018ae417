/*
 * Connects an OkHttp asynchronous callback to a suspended coroutine that expects a UserInfo
 * result. On success the continuation resumes with the parsed value. It resumes with an exception
 * on any of these: transport failure, a rejected status, an empty body, an invalid 500 body, a
 * failed signature or request-id check, or a parse error. When the call's extra marks it as
 * secured, the body's data field is sign-checked and decrypted, and its request id is compared
 * before Moshi parses it. Otherwise the data field, or the whole body, is parsed directly.
 */
package com.dorrerix.sksh.home.repository

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallExtra
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sksh.model.UserInfo

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

import timber.log.Timber

/**
 * Holds the waiting continuation and the NetworkCall whose extra supplies the showToast, security
 * and requestId settings read while handling the response.
 */
class ResetUserCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val networkCall: NetworkCall
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // Failures with no HTTP response surface as NetworkException, and a null message becomes
        // an empty string.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra: NetworkCallExtra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Status 500 is let through so that an error payload in its body can be examined. Any
        // other non-2xx code fails at once with the HTTP reason phrase; for example, a 404 resumes
        // with a NetworkException carrying the response message. The response is closed here
        // because its body is not read on this path.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val requestUrl = response.request.url
            // string() reads the whole body, and a missing body is treated like an empty one.
            val content = response.body?.string() ?: ""
            val result: Any? = run {
                val resultClass = UserInfo::class
                when {
                    // Because resultClass is UserInfo rather than Any, an empty body reaches the
                    // throwing branch below.
                    content.isEmpty() && resultClass == Any::class -> Any()
                    content.isEmpty() -> throw NetworkException("response 数据为空")
                    else -> {
                        // A 500 body must be a JSON object for which hasError reports true,
                        // otherwise a generic ServerException with code 500 is thrown. A
                        // qualifying body is passed to handleError with the toast flag and request
                        // URL.
                        if (response.code == 500) {
                            if (!(isJSONObject(content) && HandleResponseUtil.hasError(
                                    JSONObject(
                                        content
                                    )
                                ))
                            ) {
                                throw ServerException("服务器错误", 500)
                            }
                            HandleResponseUtil.handleError(
                                content,
                                extra.showToast, requestUrl
                            )
                        } else if (isJSONObject(content)) {
                            // Successful bodies that are JSON objects also go through handleError,
                            // so an error payload in a 2xx body is treated like one in a 500.
                            // Non-object bodies skip this step.
                            HandleResponseUtil.handleError(
                                content,
                                extra.showToast, requestUrl
                            )
                        }

                        // Secured responses carry a signed, encrypted data field. The signature
                        // check, decryption and request id match must all pass, and each failure
                        // raises ServerException with code 500.
                        if (extra.security) {
                            val jsonObject = JSONObject(content)
                            val sign = jsonObject.optString("sign")
                            val dataContent = jsonObject.optString("data")
                            if (!SecurityUtil.checkSign(dataContent, sign)) {
                                throw ServerException("服务器错误", 500)
                            }
                            val resultContent = SecurityUtil.decryptString(dataContent)
                            val decryptedObject = JSONObject(resultContent)
                            val qzRequestId = decryptedObject.optString("qzRequestId")
                            // The decrypted payload carries a request id. Comparing it with
                            // extra.requestId rejects a response whose id differs from this
                            // call's.
                            if (qzRequestId != extra.requestId) {
                                throw ServerException("服务器错误", 500)
                            }
                            val dataStr = decryptedObject.optString("data")
                            val parsed: Any? = if (resultClass == List::class) {
                                val type = typeOf<UserInfo?>().arguments.first().type
                                if (type == null) {
                                    null
                                } else {
                                    val jsonClass = if (type.toString() == String::class.qualifiedName) {
                                        String::class.java
                                    } else {
                                        Class.forName(type.toString())
                                    }
                                    val listType = Types.newParameterizedType(List::class.java, jsonClass)
                                    MoshiUtil.create().adapter<Any>(listType).fromJson(dataStr)
                                }
                            } else {
                                // The decrypted inner data string is parsed into UserInfo. A null
                                // result, such as from the JSON literal null, becomes a
                                // ParseDataException below.
                                MoshiUtil.create().adapter(resultClass.java).fromJson(dataStr)
                            }
                            parsed
                                ?: throw ParseDataException("moshi fromJson return null json: $dataStr")
                        } else {
                            // Unsecured path. With resultClass being UserInfo, the else branch is
                            // the one taken.
                            when (resultClass) {
                                Any::class -> Any()
                                List::class -> {
                                    val json = if (content.isEmpty() ||
                                        content == "{}"
                                    ) {
                                        "[]"
                                    } else {
                                        if (isJSONObject(content)) {
                                            JSONObject(content).optString("data")
                                        } else {
                                            content
                                        }
                                    }
                                    val type = typeOf<UserInfo>().arguments.first().type
                                        ?: throw ParseDataException("typeOf return null")
                                    val jsonClass = if (type.toString() == String::class.qualifiedName) {
                                        String::class.java
                                    } else {
                                        Class.forName(type.toString())
                                    }

                                    @Suppress("UNCHECKED_CAST") val listType =
                                        Types.newParameterizedType(List::class.java, jsonClass)
                                    MoshiUtil.create().adapter<Any>(listType)
                                        .fromJson(json)
                                        ?: throw ParseDataException("moshi fromJson return null json: $json")
                                }
                                else -> {
                                    val jsonAdapter: JsonAdapter<UserInfo> =
                                        MoshiUtil.create().adapter(resultClass.java)
                                    // If the body has a non-null data field, that field's text is
                                    // parsed; otherwise the whole body is taken as the UserInfo
                                    // JSON. For example, {"data":{...}} parses the inner object,
                                    // while a bare object without data parses itself. JSONObject
                                    // throws on a body that is not an object, and that exception
                                    // lands in the catch below.
                                    val jsonObject = JSONObject(content)
                                    val dataString = when {
                                        !jsonObject.isNull("data") -> {
                                            jsonObject.optString("data")
                                        }
                                        else -> {
                                            content
                                        }
                                    }
                                    if (UserInfo::class == String::class) {
                                        dataString as UserInfo
                                    } else {
                                        jsonAdapter.fromJson(dataString)
                                            ?: throw ParseDataException("moshi fromJson return null content: $content")
                                    }
                                }
                            }
                        }.apply {
                            // Logs the parsed result through its toString.
                            Timber.d("okhttp result :$this")
                        }
                    }
                }
            }
            // Hands the parsed UserInfo back to the suspended caller.
            continuation.resume(result)
        } catch (e: Exception) {
            // Any exception from reading, checking, decrypting or parsing is logged with its stack
            // trace and delivered to the coroutine, instead of escaping onto OkHttp's callback
            // thread.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }
}
