/*
 * Completes a suspended coroutine with the outcome of an OkHttp request, decoding the response
 * body into a UserInfo. onFailure, and any status that is neither successful nor 500, resume the
 * continuation with a NetworkException. Successful and 500 responses are read once as a string,
 * passed to HandleResponseUtil for error handling, and then decoded. When
 * networkCall.extra.security is set, the body's data field must match its sign, is decrypted, and
 * must echo the request id before its inner data is read with Moshi. Otherwise the data field is
 * read directly, or the whole body when data is missing or null. Any exception raised along the
 * way is logged and delivered to the continuation instead of a value.
 */
package com.dorrerix.sksh.location.repository

import com.squareup.moshi.JsonAdapter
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
import com.dorrerix.sksh.model.UserInfo
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf

class ResetUserCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val networkCall: NetworkCall
) : Callback {
    /**
     * Transport failures, where no response arrived, surface as a NetworkException carrying the
     * IOException message, or an empty string when the exception has no message.
     */
    override fun onFailure(call: Call, e: IOException) {
        timber.log.Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        timber.log.Timber.d("networklog onResponse code: " + response.code)
        timber.log.Timber.d("networklog HandleResponseUtil handle code: " + response.code)
        // A 500 is read like a success so that a JSON error body from the server can reach
        // HandleResponseUtil. Any other failing status, such as 404, goes straight to the final
        // else branch and is reported only by its status message.
        if (response.isSuccessful || response.code == 500) {
            try {
                timber.log.Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // The body can be consumed only once, so it is read here into content and every
                // later step parses this string. A missing body becomes an empty string, which the
                // emptiness check below rejects.
                val content = response.body?.string() ?: ""
                var result: Any? = null
                if (UserInfo::class == Any::class && content.isEmpty()) {
                    result = Any() as UserInfo
                } else {
                    if (content.isEmpty()) {
                        throw NetworkException("response 数据为空")
                    }
                    if (response.code == 500) {
                        // For a 500, the body is passed to error handling only if it is a JSON
                        // object that HandleResponseUtil reports as carrying an error. A
                        // plain-text 500 body, or one without an error, becomes a ServerException
                        // with code 500.
                        if (content.isJSONObject() && HandleResponseUtil.hasError(JSONObject(content))) {
                            HandleResponseUtil.handleError(content, networkCall.extra.showToast, url)
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        // Successful bodies that are JSON objects also go through error handling.
                        // A body that is not a JSON object, such as an array, skips this step.
                        if (content.isJSONObject()) {
                            HandleResponseUtil.handleError(content, networkCall.extra.showToast, url)
                        }
                    }
                    if (networkCall.extra.security) {
                        val jsonObject = JSONObject(content)
                        val sign = jsonObject.optString("sign")
                        val contentTemp = jsonObject.optString("data")
                        // Only a payload whose signature matches sign is decrypted. A mismatch is
                        // reported as a ServerException with code 500 by the else branch below.
                        if (SecurityUtil.checkSign(contentTemp, sign)) {
                            val decryptContent = SecurityUtil.decryptString(contentTemp)
                            val decryptObj = JSONObject(decryptContent)
                            // The decrypted envelope must echo the request id sent with this call,
                            // so a response that belongs to another request is rejected as a
                            // server error.
                            if (decryptObj.optString("qzRequestId") != networkCall.extra.requestId) {
                                throw ServerException("服务器错误", 500)
                            }
                            val decryptJson = decryptObj.optString("data")
                            if (UserInfo::class == List::class) {
                                val actualType = typeOf<UserInfo?>().arguments.first().type
                                result = if (actualType == null) {
                                    null
                                } else {
                                    val clazz: Class<*> = if (actualType.toString() == String::class.qualifiedName)
                                        String::class.java
                                    else
                                        Class.forName(actualType.toString())
                                    val listType = Types.newParameterizedType(List::class.java, clazz)
                                    val adapter: JsonAdapter<Any> = MoshiUtil.create().adapter(listType)
                                    adapter.fromJson(decryptJson)
                                }
                            } else {
                                // Moshi decodes the inner data string into UserInfo. If fromJson
                                // returns null, for example for the JSON literal null, the check
                                // below turns that into a ParseDataException.
                                val adapter: JsonAdapter<UserInfo> = MoshiUtil.create().adapter(UserInfo::class.java)
                                result = adapter.fromJson(decryptJson)
                            }
                            if (result == null) {
                                throw ParseDataException("moshi fromJson return null json: $decryptJson")
                            }
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        when (UserInfo::class) {
                            Any::class -> result = Any() as UserInfo
                            List::class -> {
                                if (content.isEmpty() || content == "{}") {
                                    //没有数据，返回默认值
                                    val actualType = typeOf<UserInfo>().arguments.first().type
                                        ?: throw ParseDataException("typeOf return null")
                                    val clazz: Class<*> = if (actualType.toString() == String::class.qualifiedName)
                                        String::class.java
                                    else
                                        Class.forName(actualType.toString())
                                    val listType = Types.newParameterizedType(List::class.java, clazz)
                                    val adapter: JsonAdapter<Any> = MoshiUtil.create().adapter(listType)
                                    result = adapter.fromJson("[]")
                                    if (result == null) {
                                        throw ParseDataException("moshi fromJson return null json: []")
                                    }
                                } else {
                                    var contentTemp = content
                                    if (content.isJSONObject()) {
                                        contentTemp = JSONObject(content).optString("data")
                                    }
                                    val actualType = typeOf<UserInfo>().arguments.first().type
                                        ?: throw ParseDataException("typeOf return null")
                                    val clazz: Class<*> = if (actualType.toString() == String::class.qualifiedName)
                                        String::class.java
                                    else
                                        Class.forName(actualType.toString())
                                    val listType = Types.newParameterizedType(List::class.java, clazz)
                                    val adapter: JsonAdapter<Any> = MoshiUtil.create().adapter(listType)
                                    result = adapter.fromJson(contentTemp)
                                    if (result == null) {
                                        throw ParseDataException("moshi fromJson return null json: $contentTemp")
                                    }
                                }
                            }
                            else -> {
                                val adapter: JsonAdapter<UserInfo> = MoshiUtil.create().adapter(UserInfo::class.java)
                                // Without security, the body must be a JSON object at this point.
                                // JSONObject throws for anything else, and that exception ends in
                                // the catch below.
                                val contentJsonObj = JSONObject(content)
                                // For example, a body of the form {"data":{...}} decodes the text
                                // of the inner object, while {"code":0} or {"data":null} decodes
                                // the whole body as UserInfo.
                                val jsonData: String? = if (!contentJsonObj.isNull("data"))
                                    contentJsonObj.optString("data")
                                else {
                                    content
                                }
                                result = if (UserInfo::class == String::class) {
                                    jsonData as UserInfo
                                } else {
                                    adapter.fromJson(jsonData)
                                }
                                if (result == null) {
                                    throw ParseDataException("moshi fromJson return null content: $content")
                                }
                            }
                        }
                    }

                    timber.log.Timber.d("okhttp result :${result}")
                }
                // This is the only resume on the success path. The catch below and the non-success
                // branch each resume once as well, so no path through onResponse leaves the
                // coroutine suspended.
                continuation.resume(result)
            } catch (e: Exception) {
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            // The body is never read on this path, so the response is closed here to release it.
            // The HTTP status message becomes the NetworkException text.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        }
    }
}
