/*
 * Resumes a waiting coroutine from an OkHttp callback, with either a decoded value or an
 * exception. Transport failures arrive in onFailure. onResponse accepts 2xx and 500 responses and
 * runs error checks through HandleResponseUtil on JSON object bodies. It then chooses a decoding
 * path from the KType given at construction. The secure path verifies the sign of "data", decrypts
 * it, compares qzRequestId with the call's requestId and parses the inner "data". The plain path
 * treats lists, Any, String and other classes separately.
 */
package com.dorrerix.network

import com.squareup.moshi.Types
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.security.SecurityUtil
import java.io.IOException
import java.lang.reflect.Type
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

/** Post请求回调 */
class NetworkPostResultCallback<T>(
    private val continuation: CancellableContinuation<T>,
    private val networkCall: NetworkCall,
    private val type: KType
) : Callback {

    // 返回数据的运行时类型
    private val typeClass = type.classifier as KClass<*>

    // List<元素类型> 的解析类型
    private fun listType(): Type = Types.newParameterizedType(
        List::class.java,
        (type.arguments.firstOrNull()?.type?.classifier as? KClass<*>)?.java ?: Any::class.java
    )

    /**
     * An IOException here means no usable response arrived; its message, or "" if null, becomes a
     * NetworkException.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message.orEmpty()))
    }

    @Suppress("UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Status 500 is handled like success so that a JSON business error can be shown; other
        // failures skip to the final else.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val handleUrl = response.request.url
                // The body can only be read once; null becomes "", which the next two checks treat
                // as empty.
                val content = response.body?.string().orEmpty()
                // An empty body is accepted only for Any on a non-500 status; an empty 500 body
                // throws NetworkException next.
                if (typeClass == Any::class && content.isEmpty() && response.code != 500) {
                    continuation.resume(Any() as T)
                    return
                }
                if (content.isEmpty()) {
                    throw NetworkException("response 数据为空")
                }
                // A 500 without a JSON error body, as decided by hasError, fails as
                // ServerException 500; otherwise handleError gets the body, showToast and URL.
                if (response.code == 500) {
                    if (!content.isJSONObject() || !HandleResponseUtil.hasError(JSONObject(content))) {
                        throw ServerException("服务器错误", 500)
                    } else {
                        // 服务端错误业务提示
                        HandleResponseUtil.handleError(
                            content,
                            networkCall.extra.showToast,
                            handleUrl
                        )
                    }

                } else {
                    if (content.isJSONObject()) {
                        HandleResponseUtil.handleError(
                            content,
                            networkCall.extra.showToast,
                            handleUrl
                        )
                    }
                }

                val result: T = if (networkCall.extra.security) {
                    // 解密数据
                    val json = JSONObject(content)
                    val sign = json.optString("sign")
                    val encryptData = json.optString("data")
                    // Verification uses the still-encrypted "data" text and "sign", both "" when
                    // missing.
                    if (!SecurityUtil.checkSign(encryptData, sign)) {
                        // 验证签名不通过
                        throw ServerException("服务器错误", 500)
                    }
                    // The decrypted text must parse as a JSON object; a JSONException is caught
                    // below and passed on.
                    val decryptDataJson =
                        JSONObject(SecurityUtil.decryptString(encryptData))
                    val qzRequestId = decryptDataJson.optString("qzRequestId")
                    if (qzRequestId != networkCall.extra.requestId) {
                        // 请求ID校验不通过
                        throw ServerException("服务器错误", 500)
                    }
                    val data = decryptDataJson.optString("data")
                    // A List type gets a parameterized Moshi type from listType(); a missing or
                    // non-class element type falls back to Any.
                    val adapter = if (typeClass == List::class) {
                        MoshiUtil.create().adapter<T>(listType())
                    } else {
                        MoshiUtil.create().adapter<T>(typeClass.java)
                    }
                    adapter.fromJson(data)
                        ?: throw ParseDataException("moshi fromJson return null json: $data")
                } else {
                    if (typeClass == List::class) {
                        // Exactly "{}" maps to an empty list; other bodies supply their array from
                        // "data" or as raw text.
                        if (content.isNotEmpty() && content != "{}") {
                            val isJson = content.isJSONObject()
                            val arrayDataString = if (isJson) {
                                JSONObject(content).optString("data")
                            } else {
                                content
                            }
                            MoshiUtil
                                .create()
                                .adapter<T>(listType())
                                .fromJson(arrayDataString) as T
                        } else {
                            emptyList<Any>() as T
                        }
                    } else if (typeClass == Any::class) {
                        // For Any, the body is not parsed at all once the error checks have
                        // passed.
                        Any() as T
                    } else {
                        // This path needs a JSON object body; a top-level array or plain text
                        // makes JSONObject throw, and the caller gets that exception.
                        val adapter = MoshiUtil
                            .create()
                            .adapter<T>(
                                typeClass.java
                            )
                        // 获取data进行解析
                        val json = JSONObject(content)
                        // Example: {"data":{"n":2}} parses {"n":2}, while {"n":2} with no data key
                        // is parsed whole.
                        val data =
                            if (!json.isNull("data")) json.optString("data") else content
                        // String results are returned as the extracted text, never run through
                        // Moshi.
                        if (typeClass.java == String::class.java) {
                            data as T
                        } else {
                            adapter.fromJson(data)
                                ?: throw ParseDataException("moshi fromJson return null content: $content")
                        }
                    }
                }
                Timber.d("okhttp result :${result}")
                continuation.resume(result)
            } catch (e: Exception) {
                // Errors are logged with their stack trace, then passed unchanged to the caller
                // through the continuation.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            // Any other status is closed unread and turned into NetworkException carrying the
            // reason phrase.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        }
    }

}
