/*
 * Bridges an OkHttp callback to a suspended coroutine, and every path ends by resuming the given
 * continuation with a value or an exception. onFailure turns transport errors into
 * NetworkException. onResponse reads the body once and passes error payloads through
 * HandleResponseUtil. For secure calls it then verifies and decrypts a signed envelope before
 * converting the payload according to generateType. Because generateType is fixed at Any,
 * non-secure responses resolve to a bare Any(), and only the secure path hands data to Moshi.
 */
package com.dorrerix.sksh.home.repository

import com.squareup.moshi.Types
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
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/**
 * Holds the continuation to resume and the call whose extra flags (showToast, security, requestId)
 * steer how the response is handled.
 */
class CheckPermissionClickCallback constructor(private val continuation: CancellableContinuation<Any?>, private val networkCall: NetworkCall) : Callback {
    // Type the response body is parsed into
    private val generateType: KClass<*> = Any::class

    /**
     * Any I/O failure, including a cancelled call, ends the coroutine with a NetworkException
     * carrying the exception's message, or an empty message when it has none.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra
        HandleResponseUtil.run {
            Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
            // Status 500 is let through alongside 2xx so that a JSON error payload in its body can
            // still reach handleError; any other status skips the body entirely.
            if (response.isSuccessful || response.code == 500) {
                try {
                    Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")

                    val url = response.request.url
                    // An OkHttp body can be consumed only once, so it is read into a string here
                    // and reused; a missing body becomes an empty string.
                    val body = response.body?.string() ?: ""
                    // Order matters: an empty 500 body must be reported as a server error before
                    // the generic empty check. Example: code 500 with body "" gives
                    // ServerException 500, while code 200 with body "" gives Any() because
                    // generateType is Any.
                    val result = if (body.isEmpty() && response.code == 500) {
                        throw ServerException("服务器错误", 500)
                    } else if (body.isEmpty() && generateType == Any::class) {
                        Any()
                    } else if (body.isEmpty()) {
                        throw NetworkException("response 数据为空")
                    } else {
                        // A 500 reaches handleError only when its body is a JSON object that
                        // hasError flags; otherwise a generic ServerException 500 is raised.
                        if (response.code == 500) {
                            if (isJSONObject(body)) {
                                val jsonObject = JSONObject(body)
                                val hasError = hasError(jsonObject)
                                if (hasError) {
                                    val showToast = extra.showToast
                                    handleError(body, showToast, url)
                                } else {
                                    throw ServerException("服务器错误", 500)
                                }
                            } else {
                                throw ServerException("服务器错误", 500)
                            }
                        } else {
                            // Successful JSON bodies also go through handleError with the call's
                            // showToast flag, and processing then continues with the same body.
                            if (isJSONObject(body)) {
                                val showToast = extra.showToast
                                handleError(body, showToast, url)
                            }
                        }
                        // A secure body is an envelope with sign and data; data that fails
                        // checkSign is rejected before any decryption is attempted.
                        if (extra.security) {
                            val jsonObject = JSONObject(body)
                            val sign = jsonObject.optString("sign")
                            val data = jsonObject.optString("data")
                            if (!SecurityUtil.checkSign(data, sign)) {
                                throw ServerException("服务器错误", 500)
                            }
                            val decryptString = SecurityUtil.decryptString(data)
                            val decryptJsonObject = JSONObject(decryptString)
                            val decryptQzRequestId = decryptJsonObject.optString("qzRequestId")
                            // The decrypted payload must echo the request id stored on this call;
                            // a mismatch is treated as a server error.
                            if (decryptQzRequestId != extra.requestId) {
                                throw ServerException("服务器错误", 500)
                            }
                            val decryptData = decryptJsonObject.optString("data")
                            if (generateType == List::class) {
                                // Element type names are turned into a Class for Moshi;
                                // kotlin.String is swapped for the Java String class because
                                // Class.forName accepts only JVM class names.
                                val type = typeOf<Any?>().arguments.first().type?.let {
                                    if (it.toString() == String::class.qualifiedName) {
                                        String::class.java
                                    } else {
                                        Class.forName(it.toString())
                                    }
                                }
                                type?.let {
                                    val parameterizedType = Types.newParameterizedType(List::class.java, it)
                                    MoshiUtil.create().adapter<Any?>(parameterizedType).fromJson(decryptData)
                                }
                            } else {
                                // With generateType at Any, secure calls take this branch. The
                                // decrypted data string is parsed by Moshi's adapter for Any, and
                                // a null result is turned into ParseDataException by the elvis
                                // after the if.
                                MoshiUtil.create().adapter(generateType.java).fromJson(decryptData)
                            } ?: throw ParseDataException("moshi fromJson return null json: $decryptData")
                        } else {
                            // Non-secure calls end here with a bare Any(), so the body text is not
                            // passed back to the caller.
                            if (generateType == Any::class) {
                                Any()
                            } else {
                                if (generateType == List::class) {
                                    // A body of "{}" is treated as an empty list by parsing "[]"
                                    // instead.
                                    if (body.isEmpty() || body == "{}") {
                                        val type = typeOf<Any>().arguments.first().type?.let {
                                            if (it.toString() == String::class.qualifiedName) {
                                                String::class.java
                                            } else {
                                                Class.forName(it.toString())
                                            }
                                        } ?: throw ParseDataException("typeOf return null")
                                        val parameterizedType = Types.newParameterizedType(List::class.java, type)
                                        val json = "[]"
                                        MoshiUtil.create().adapter<Any?>(parameterizedType).fromJson(json)
                                                ?: throw ParseDataException("moshi fromJson return null json: $json")
                                    } else {
                                        // A JSON object body contributes its data field as text;
                                        // anything else, such as a bare JSON array, is parsed as
                                        // it stands.
                                        val json = if (isJSONObject(body)) {
                                            val jsonObject = JSONObject(body)
                                            jsonObject.optString("data")
                                        } else {
                                            body
                                        }
                                        val type = typeOf<Any>().arguments.first().type?.let {
                                            if (it.toString() == String::class.qualifiedName) {
                                                String::class.java
                                            } else {
                                                Class.forName(it.toString())
                                            }
                                        } ?: throw ParseDataException("typeOf return null")
                                        val parameterizedType = Types.newParameterizedType(List::class.java, type)
                                        MoshiUtil.create().adapter<Any?>(parameterizedType).fromJson(json)
                                                ?: throw ParseDataException("moshi fromJson return null json: $json")
                                    }
                                } else {
                                    val adapter = MoshiUtil.create().adapter(generateType.java)
                                    val jsonObject = JSONObject(body)
                                    // Uses the data field when it is present and non-null,
                                    // otherwise the whole body; for a String target that text is
                                    // returned unparsed.
                                    val content = if (!jsonObject.isNull("data")) jsonObject.optString("data") else body
                                    if (generateType == String::class) {
                                        content
                                    } else {
                                        adapter.fromJson(content)
                                                ?: throw ParseDataException("moshi fromJson return null content: $body")
                                    }
                                }
                            }
                        }.apply {
                            Timber.d("okhttp result :${this}")
                        }
                    }
                    continuation.resume(result)
                } catch (e: Exception) {
                    // Any exception thrown above, including ParseDataException and JSON parsing
                    // errors, is logged through Network.log and delivered to the suspended caller
                    // instead of escaping onResponse.
                    Network.log(e.toStackTraceString())
                    continuation.resumeWithException(e)
                }
            } else {
                // The unread response is closed to release its connection before the status
                // message is reported as a NetworkException.
                response.close()
                continuation.resumeWithException(NetworkException(response.message))
            }
        }
    }
}
