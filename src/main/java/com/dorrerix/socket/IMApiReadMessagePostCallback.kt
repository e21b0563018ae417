/*
 * Resumes a suspended coroutine from an OkHttp callback, turning each outcome into either a value
 * or an exception on the CancellableContinuation. onResponse rejects non-2xx statuses except 500,
 * reads the body once, and routes JSON bodies through HandleResponseUtil. Then, depending on
 * networkCall.extra.security, it either validates, decrypts and Moshi-decodes a signed envelope,
 * or resumes with a bare Any(). The showToast, security and requestId settings all come from the
 * NetworkCall passed at construction.
 */
package com.dorrerix.socket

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
import kotlin.reflect.typeOf

class IMApiReadMessagePostCallback(private val continuation: CancellableContinuation<Any?>, private val networkCall: NetworkCall) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // Network-level failures, including a cancelled call, are rewrapped as NetworkException
        // carrying only the original message.
        val networkException = NetworkException(e.message ?: "")
        continuation.resumeWithException(networkException)
    }

    @OptIn(ExperimentalStdlibApi::class)
    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Non-2xx statuses other than 500 resume with NetworkException(response.message), so a 403
        // fails here without touching the body. A 500 continues because it may hold a parsable
        // error. The response is closed first to release its connection.
        if (!response.isSuccessful && response.code != 500) {
            val networkException = NetworkException(response.message)
            response.close()
            continuation.resumeWithException(networkException)
            return
        }
        try {
            @Suppress("BlockingMethodInNonBlockingContext")
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url = response.request.url
            // string() drains and closes the body, so it must be read only this once; a null body
            // is treated as empty.
            val content = response.body?.string() ?: ""
            // 结果类型为 Any, 类型判断均按 Any 进行
            val result = if (Any::class == Any::class && content.isEmpty() && response.code != 500) {
                Any()
            } else {
                // After the check above, an empty body here implies status 500, which is reported
                // as a NetworkException.
                if (content.isEmpty()) throw NetworkException("response 数据为空")
                when (response.code) {
                    500 -> {
                        // A 500 survives only if its body is a JSON object with an error that
                        // hasError detects; that body is passed to handleError with the showToast
                        // flag. Otherwise it becomes ServerException(…, 500).
                        if (content.isJSONObject() && HandleResponseUtil.hasError(JSONObject(content))) {
                            HandleResponseUtil.handleError(content, extra.showToast, url)
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    }
                    else -> {
                        // Every JSON-object body on a 2xx also goes through handleError, so errors
                        // wrapped in a success status are processed as well.
                        if (content.isJSONObject()) {
                            HandleResponseUtil.handleError(content, extra.showToast, url)
                        }
                    }
                }
                // Secured replies carry data and sign fields; the sign is checked against the
                // encrypted data before decryption, and a failure raises a 500 ServerException.
                if (extra.security) {
                    val contentJson = JSONObject(content)
                    val sign = contentJson.optString("sign")
                    val dataFromServer = contentJson.optString("data")
                    if (!SecurityUtil.checkSign(dataFromServer, sign)) {
                        throw ServerException("服务器错误", 500) // 签名错误
                    }
                    // 解密
                    val dataJsonString = SecurityUtil.decryptString(dataFromServer)
                    val dataJson = JSONObject(dataJsonString)
                    val qzRequestId = dataJson.optString("qzRequestId")
                    // The qzRequestId inside the decrypted payload must equal extra.requestId,
                    // which rejects replies that belong to another request.
                    if (qzRequestId != extra.requestId) {
                        throw ServerException("服务器错误", 500) // RequestId 错误
                    }
                    val dataJsonFinalString = dataJson.optString("data")
                    // Moshi 反序列化
                    (if (Any::class == List::class) {
                        typeOf<Any?>().arguments.first().type?.toString()?.let {
                            val elementClass = if (it == String::class.qualifiedName)
                                String::class.java
                            else Class.forName(it)
                            val type = Types.newParameterizedType(List::class.java, elementClass)
                            MoshiUtil.create().adapter<Any>(type).fromJson(dataJsonFinalString)
                        }
                    } else {
                        // The inner data string is parsed with Moshi's Any adapter; a null result,
                        // such as from a JSON null, raises ParseDataException.
                        MoshiUtil.create().adapter(Any::class.java).fromJson(dataJsonFinalString)
                    }) ?: throw ParseDataException("moshi fromJson return null json: $dataJsonFinalString")
                } else {
                    // An unsecured reply that clears the error checks resolves to a bare Any()
                    // rather than to its body.
                    if (Any::class == Any::class) {
                        Any()
                    } else if (Any::class == List::class) {
                        if (content.isEmpty() || content == "{}") {
                            val json = "[]"
                            val elementClass = typeOf<Any>().arguments.first().type?.toString()?.let {
                                if (it == String::class.qualifiedName)
                                    String::class.java
                                else Class.forName(it)
                            } ?: throw ParseDataException("typeOf return null")
                            val type = Types.newParameterizedType(List::class.java, elementClass)
                            MoshiUtil.create().adapter<Any>(type).fromJson(json) ?: throw ParseDataException("moshi fromJson return null json: $json")
                        } else {
                            val json = if (content.isJSONObject()) JSONObject(content).optString("data") else content
                            val elementClass = typeOf<Any>().arguments.first().type?.toString()?.let {
                                if (it == String::class.qualifiedName)
                                    String::class.java
                                else Class.forName(it)
                            } ?: throw ParseDataException("typeOf return null")
                            val type = Types.newParameterizedType(List::class.java, elementClass)
                            MoshiUtil.create().adapter<Any>(type).fromJson(json) ?: throw ParseDataException("moshi fromJson return null json: $json")
                        }
                    } else {
                        val adapter = MoshiUtil.create().adapter(Any::class.java)
                        val contentJson = JSONObject(content)
                        val json = if (!contentJson.isNull("data")) contentJson.optString("data") else content
                        if (Any::class.java == String::class.java) {
                            json ?: throw NullPointerException("null cannot be cast to non-null type kotlin.Any")
                        } else {
                            adapter.fromJson(json) ?: throw ParseDataException("moshi fromJson return null content: $content")
                        }
                    }
                }.also {
                    Timber.d("okhttp result :${it}")
                }
            }
            continuation.resume(result)
        } catch (e: Exception) {
            // Any exception thrown above is logged via Network.log with its stack trace, then
            // passed to the waiting coroutine through resumeWithException.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }
}
