/*
 * Turns OkHttp's asynchronous result for the invite search into a resumption of the coroutine
 * suspended in checkGroupMobile. Transport failures and non-2xx codes other than 500 resume it
 * with a NetworkException. Otherwise the body is read once, checked for server errors, verified
 * and decrypted on the signed path, and parsed with Moshi into a GroupPhoneInviteSearchResponse.
 * Exceptions raised while handling a 2xx or 500 response are logged and passed to the
 * continuation, so the coroutine is resumed on each path rather than left suspended.
 */
package com.dorrerix.sksh.friend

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
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sksh.model.GroupPhoneInviteSearchResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

/**
 * 要求返回为指定类型
 */
internal class CheckGroupMobileCallback(
    private val continuation: CancellableContinuation<GroupPhoneInviteSearchResponse>,
    private val networkCall: NetworkCall
) : Callback {
    /**
     * OkHttp reports connection-level IOExceptions here; the message is wrapped in
     * NetworkException and falls back to an empty string when null.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        // extra carries the per-request flags read below: showToast for error handling, security
        // to choose the signed path, and requestId to match against the decrypted payload.
        val networkCallExtra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is let through because the server may still send a JSON error body; for example
        // code 404 skips parsing and resumes with NetworkException(response.message).
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val requestUrl = response.request.url
                // The body is consumed here and reused for every later check; a missing body
                // becomes empty content, which throws NetworkException at the isEmpty check below.
                val content = response.body?.string() ?: ""
                val expectedClass: KClass<*> = GroupPhoneInviteSearchResponse::class

                val result: Any = if (content.isEmpty() && expectedClass == Any::class) {
                    Any() as GroupPhoneInviteSearchResponse
                } else {
                    if (content.isEmpty())
                        throw NetworkException("response 数据为空")
                    // For 500, only a JSON object that hasError recognises is handed to
                    // handleError; any other body, such as a non-JSON error page, becomes
                    // ServerException with code 500.
                    if (response.code == 500) {
                        if (!(isJSONObject(content) && HandleResponseUtil.hasError(JSONObject(content)))
                        ) {
                            throw ServerException("服务器错误", 500)
                        } else {
                            HandleResponseUtil.handleError(
                                content,
                                networkCallExtra.showToast,
                                requestUrl
                            )
                        }
                    } else if (isJSONObject(content)) {
                        // Successful responses whose body is a JSON object also pass through
                        // handleError with the showToast flag and URL before parsing continues.
                        HandleResponseUtil.handleError(
                            content,
                            networkCallExtra.showToast,
                            requestUrl
                        )
                    }

                    // On the signed path the body is an envelope whose data field must pass
                    // checkSign against sign before it is decrypted; a failed check ends as
                    // ServerException 500.
                    val parsed: Any = if (networkCallExtra.security) {
                        val serverPublicKeyJson = JSONObject(content)
                        val sign = serverPublicKeyJson.optString("sign")
                        val data = serverPublicKeyJson.optString("data")
                        if (!SecurityUtil.checkSign(data, sign)) {
                            throw ServerException("服务器错误", 500)
                        }

                        val decryptData = SecurityUtil.decryptString(data)

                        val securityJson = JSONObject(decryptData)
                        // The decrypted JSON must carry this call's requestId in qzRequestId; any
                        // mismatch is reported as a server error rather than parsed.
                        if (securityJson.optString("qzRequestId") != networkCallExtra.requestId) {
                            throw ServerException("服务器错误", 500)
                        }

                        // Only the inner data string of the decrypted JSON is handed to Moshi, not
                        // the whole decrypted object.
                        val json = securityJson.optString("data")

                        val securityResult: Any? = if (expectedClass == List::class) {
                            val type = typeOf<GroupPhoneInviteSearchResponse?>().arguments.first().type
                            if (type == null) {
                                null
                            } else {
                                val rawType = if (type.toString() == String::class.qualifiedName) {
                                    String::class.java
                                } else {
                                    Class.forName(type.toString())
                                }
                                MoshiUtil.create().adapter<List<Any>>(
                                    Types.newParameterizedType(
                                        List::class.java, rawType
                                    )
                                ).fromJson(json)
                            }
                        } else {
                            // Parses the decrypted data into the response type; a null from
                            // fromJson, for example for the JSON literal null, becomes
                            // ParseDataException at the elvis below.
                            MoshiUtil.create()
                                .adapter(GroupPhoneInviteSearchResponse::class.java)
                                .fromJson(json)
                        }
                        securityResult ?: throw ParseDataException("moshi fromJson return null json: $json")
                    } else if (expectedClass == Any::class) {
                        Any() as GroupPhoneInviteSearchResponse
                    } else if (expectedClass == List::class) {
                        val emptyContent = content.isEmpty() || content == "{}"
                        var arrayDataString = content
                        val type = if (emptyContent) {
                            typeOf<GroupPhoneInviteSearchResponse>().arguments.first().type
                                ?: throw ParseDataException("typeOf return null")
                        } else {
                            if (isJSONObject(content))
                                arrayDataString = JSONObject(content).optString("data")
                            typeOf<GroupPhoneInviteSearchResponse>().arguments.first().type
                                ?: throw ParseDataException("typeOf return null")
                        }
                        val rawType = if (type.toString() == String::class.qualifiedName) {
                            String::class.java
                        } else {
                            Class.forName(type.toString())
                        }

                        // [] 对应的泛型映射
                        val listAdapter = MoshiUtil.create().adapter<List<Any>>(
                            Types.newParameterizedType(
                                List::class.java, rawType
                            )
                        )

                        val json = if (emptyContent) "[]" else arrayDataString
                        listAdapter.fromJson(json)
                            ?: throw ParseDataException("moshi fromJson return null json: $json")
                    } else {
                        val moshiAdapter = MoshiUtil.create()
                            .adapter(GroupPhoneInviteSearchResponse::class.java)

                        val successResult = JSONObject(content)
                        // isNull is true for both a missing key and an explicit null, so
                        // {"data":{...}} is parsed from its inner object while {"code":0} is
                        // parsed as the whole body.
                        val json = if (!successResult.isNull("data")) {
                            successResult.optString("data")
                        } else {
                            content
                        }

                        if (expectedClass == String::class) {
                            json as GroupPhoneInviteSearchResponse
                        } else {
                            // A null from Moshi is turned into ParseDataException that carries the
                            // full body, so the coroutine never receives a null response.
                            moshiAdapter.fromJson(json)
                                ?: throw ParseDataException("moshi fromJson return null content: $content")
                        }
                    }
                    Timber.d("okhttp result :$parsed")
                    parsed
                }
                // The value becomes the return value of suspendCancellableCoroutine in
                // checkGroupMobile.
                continuation.resume(result as GroupPhoneInviteSearchResponse)
            } catch (e: Exception) {
                // Parse, signature, decryption and server errors are logged with their stack trace
                // and then passed to the waiting coroutine instead of escaping onto OkHttp's
                // callback thread.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            // The body is never read on this path, so it is closed explicitly to release the
            // connection; on the success path string() closes it.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        }
    }

}
