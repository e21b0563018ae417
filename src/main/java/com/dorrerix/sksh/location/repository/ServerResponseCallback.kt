/*
 * Bridges an asynchronous OkHttp call into a suspended coroutine by resuming the given
 * continuation with a parsed List<OriginalLocation> or with an exception. onFailure wraps
 * transport errors, while onResponse rejects unsuccessful codes other than 500 and lets
 * HandleResponseUtil inspect the body for the agreed error structure. It then either verifies and
 * decrypts a signed envelope or parses plain JSON. The showToast, security and requestId values in
 * networkCall.extra steer this path.
 */
package com.dorrerix.sksh.location.repository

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
import com.dorrerix.sksh.model.OriginalLocation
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

@Suppress("UNCHECKED_CAST")
class ServerResponseCallback(
        private val continuation: CancellableContinuation<Any?>,
        private val networkCall: NetworkCall
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // An IOException without a message becomes a NetworkException with an empty message.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra

        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 status is let through because its body may carry the server's agreed error
        // structure. Any other unsuccessful code closes the response and fails with the HTTP
        // status message.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }

        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url = response.request.url
            // The body can be read only once. A missing body becomes an empty string, which is
            // rejected just below with a NetworkException.
            var content = response.body?.string() ?: ""
            // 检查空数据
            if (content.isEmpty() && List::class == Any::class) {
                continuation.resume(Any() as List<OriginalLocation>)
                return
            } else if (content.isEmpty()) {
                throw NetworkException("response 数据为空")
            }
            if (response.code == 500) {
                // On a 500, a body that is not a JSON object recognised by hasError becomes a
                // generic ServerException. Otherwise handleError interprets it, using showToast
                // and the request URL.
                if (!(isJSONObject(content) && HandleResponseUtil.hasError(JSONObject(content)))) {
                    // 如果不符合约定的错误结构
                    throw ServerException("服务器错误", 500, false)
                } else {
                    HandleResponseUtil.handleError(content, extra.showToast, url)
                }
            } else if (isJSONObject(content)) {
                // Successful responses whose body is a JSON object are also passed to handleError.
                // Whether that call throws is decided inside HandleResponseUtil.
                HandleResponseUtil.handleError(content, extra.showToast, url)
            }

            var result: Any?

            // 是否为加密数据
            if (extra.security) {
                // The encrypted envelope holds "sign" and "data". The signature is checked over
                // the still-encrypted data before decryption. The decrypted object must echo
                // qzRequestId equal to extra.requestId before its own "data" field is parsed. A
                // failure at either check becomes a ServerException with code 500.
                val jsonObject = JSONObject(content)
                val sign = jsonObject.optString("sign")
                val data = jsonObject.optString("data")
                if (SecurityUtil.checkSign(data, sign)) {
                    val decryptData = SecurityUtil.decryptString(data)
                    val decryptJsonObject = JSONObject(decryptData)
                    //验证请求ID
                    if (decryptJsonObject.optString("qzRequestId") == extra.requestId) {
                        val json = decryptJsonObject.optString("data")
                        // The parsed list is nullable, so a null result is turned into a
                        // ParseDataException instead of resuming with null.
                        result = MoshiUtil.fromJson<List<OriginalLocation>>(json, typeOf<List<OriginalLocation>?>())
                        if (result == null) {
                            throw ParseDataException("moshi fromJson return null json: $json")
                        }
                    } else {
                        // 如果请求ID验证失败
                        throw ServerException("服务器错误", 500, false)
                    }
                } else {
                    // 如果验签失败
                    throw ServerException("服务器错误", 500, false)
                }
            } else {
                // 非加密数据
                if (List::class == Any::class) {
                    // T 为 Any
                    result = Any() as List<OriginalLocation>
                } else if (List::class == List::class) {
                    // T 为 List
                    if (content.isEmpty() || content == "{}") {
                        // 如果是空数据 构造空的对象为返回值
                        val json = "[]"
                        // An empty body or a bare "{}" is treated as no points, by parsing "[]"
                        // into an empty list.
                        result = MoshiUtil.fromJson<List<OriginalLocation>>(json, typeOf<List<OriginalLocation>>())
                            ?: throw ParseDataException("moshi fromJson return null json: $json")
                    } else {
                        // When the body is a JSON object, the list is read from its "data" field.
                        // A bare JSON array is parsed as is.
                        if (isJSONObject(content)) {
                            val jsonObject = JSONObject(content)
                            content = jsonObject.optString("data")
                        }
                        result = MoshiUtil.fromJson<List<OriginalLocation>>(content, typeOf<List<OriginalLocation>>())
                            ?: throw ParseDataException("moshi fromJson return null json: $content")
                    }
                } else {
                    // 取 data 字段，没有则取整个响应
                    val json: String
                    json = if (!JSONObject(content).isNull("data")) {
                        JSONObject(content).optString("data")
                    } else {
                        content
                    }
                    result = if (List::class.java == String::class.java) {
                        json as List<OriginalLocation>
                    } else {
                        MoshiUtil.create().adapter(List::class.java).fromJson(json)
                            ?: throw ParseDataException("moshi fromJson return null content: $content")
                    }
                }
            }
            Timber.d("okhttp result :$result")
            // Success resumes with the parsed list, and the return keeps control from reaching the
            // catch block.
            continuation.resume(result)
            return
        } catch (e: Exception) {
            // Every exception raised after the status check is logged with its stack trace through
            // Network.log and then rethrown into the suspended caller. This includes parse
            // failures, failed checks and anything thrown by handleError.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }
}
