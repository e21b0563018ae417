/*
 * Resumes a suspended coroutine with the outcome of an OkHttp call, decoded as
 * NoLocationDialogShowState. Network errors and statuses outside 2xx other than 500 resume the
 * continuation with NetworkException. Otherwise the body is screened by HandleResponseUtil. It is
 * then either verified, decrypted and matched to the request id when networkCall.extra.security is
 * on, or read from its data field. Finally it is decoded by a Moshi adapter. Each path resumes the
 * continuation once, and decoding failures are logged before being delivered.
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
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sksh.model.NoLocationDialogShowState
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

@PublishedApi
internal class ReportLocationDialogShowStateCallback<T : Any>(
    private val continuation: CancellableContinuation<T>,
    private val networkCall: NetworkCall
) : Callback {

    /**
     * Runs for requests that never produced a response, such as network errors or cancellation. It
     * keeps only the IOException message, or an empty string when that is null.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        val error = NetworkException(e.message ?: "")
        continuation.resumeWithException(error)
    }

    override fun onResponse(call: Call, response: Response) {

        Timber.d("networklog onResponse code: ${response.code}")

        val extra = networkCall.extra

        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Only 2xx and 500 continue past this point. Any other status, such as 403, closes the
        // response so its connection is released, then fails with the HTTP status message.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }


        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")

            val url = response.request.url
            // Consumes and closes the body in one read. A null body becomes empty and triggers the
            // NetworkException below.
            val bodyContent = response.body?.string() ?: ""
            // With the target fixed to NoLocationDialogShowState::class, neither the Any nor the
            // List comparison can match. Decoding therefore goes through the when's else branch,
            // or through the single-object adapter in secure mode.
            val targetClass: KClass<*> = NoLocationDialogShowState::class
            val body: Any? = if (targetClass == Any::class && bodyContent.isEmpty()) {
                Any() as NoLocationDialogShowState
            } else {

                if (bodyContent.isEmpty()) {
                    throw NetworkException("response 数据为空")
                }

                if (response.code == 500) {
                    // A 500 continues only if its body is a JSON object for which hasError is
                    // true. Anything else, for example plain text, throws ServerException 500.
                    // When handleError returns, the 500 body is decoded like a success.
                    if (isJSONObject(bodyContent) && HandleResponseUtil.hasError(JSONObject(bodyContent))) {
                        HandleResponseUtil.handleError(bodyContent, extra.showToast, url)
                    } else {
                        //非处理错误,抛出自定义的错误
                        throw ServerException("服务器错误", 500)
                    }
                } else if (isJSONObject(bodyContent)) {
                    // Success bodies that are JSON objects are screened by handleError too, while
                    // a JSON array body is not.
                    HandleResponseUtil.handleError(bodyContent, extra.showToast, url)
                }

                // Secure responses wrap the payload: data must verify against sign, then decrypt
                // to an object that carries qzRequestId and its own data string.
                if (extra.security) {
                    val jsonObject = JSONObject(bodyContent)
                    val sign = jsonObject.optString("sign")
                    val data = jsonObject.optString("data")
                    val invalidateSign = !SecurityUtil.checkSign(data, sign)

                    if (invalidateSign) {
                        //非处理错误,抛出自定义的错误
                        throw ServerException("服务器错误", 500)
                    }

                    val decryptContent = SecurityUtil.decryptString(data)
                    val decryptJsonObject = JSONObject(decryptContent)

                    // Requires the decrypted qzRequestId to equal the requestId sent with this
                    // call. A stale or foreign payload is rejected with the same ServerException
                    // used for a failed signature.
                    val invalidateQZRequestId =
                        decryptJsonObject.optString("qzRequestId") != extra.requestId

                    if (invalidateQZRequestId) {
                        //非处理错误,抛出自定义的错误
                        throw ServerException("服务器错误", 500)
                    }

                    val result = decryptJsonObject.optString("data")
                    if (targetClass == List::class) {
                        typeOf<NoLocationDialogShowState?>().arguments.first().type?.let {
                            // kotlin.String 无法通过 Class.forName 加载，直接使用 String.class
                            val clazz = if (it.toString() == String::class.qualifiedName)
                                String::class.java
                            else
                                Class.forName(it.toString())
                            val type = Types.newParameterizedType(List::class.java, clazz)
                            MoshiUtil.create().adapter<Any>(type).fromJson(result)
                        }
                    } else {
                        // If fromJson gives null, as it does for the text null, the elvis below
                        // raises ParseDataException.
                        MoshiUtil.create().adapter(NoLocationDialogShowState::class.java).fromJson(result)
                    } ?: throw ParseDataException("moshi fromJson return null json: $result")
                } else {
                    when (targetClass) {
                        Any::class -> {
                            Any() as NoLocationDialogShowState
                        }
                        List::class -> {
                            if (bodyContent.isEmpty() || bodyContent == "{}") {
                                val type = typeOf<NoLocationDialogShowState>().arguments.first().type?.let {
                                    // kotlin.String 无法通过 Class.forName 加载，直接使用 String.class
                                    val clazz = if (it.toString() == String::class.qualifiedName)
                                        String::class.java
                                    else
                                        Class.forName(it.toString())
                                    Types.newParameterizedType(List::class.java, clazz)
                                } ?: throw ParseDataException("typeOf return null")
                                MoshiUtil.create().adapter<Any>(type).fromJson("[]")
                                    ?: throw ParseDataException("moshi fromJson return null json: []")
                            } else {
                                val target = if (isJSONObject(bodyContent)) {
                                    JSONObject(bodyContent).optString("data")
                                } else {
                                    bodyContent
                                }

                                val type = typeOf<NoLocationDialogShowState>().arguments.first().type?.let {
                                    // kotlin.String 无法通过 Class.forName 加载，直接使用 String.class
                                    val clazz = if (it.toString() == String::class.qualifiedName)
                                        String::class.java
                                    else
                                        Class.forName(it.toString())
                                    Types.newParameterizedType(List::class.java, clazz)
                                } ?: throw ParseDataException("typeOf return null")
                                MoshiUtil.create().adapter<Any>(type).fromJson(target)
                                    ?: throw ParseDataException("moshi fromJson return null json: $target")
                            }
                        }
                        else -> {
                            val adapter: JsonAdapter<NoLocationDialogShowState> =
                                MoshiUtil.create().adapter(NoLocationDialogShowState::class.java)
                            // Throws for a body that is not a JSON object, and the catch below
                            // delivers that exception.
                            val jsonObject = JSONObject(bodyContent)
                            // 有 data 字段时解析 data，否则解析整个内容
                            val content = if (!jsonObject.isNull("data")) {
                                // A nested object comes back as its JSON text, so {"data":{"b":2}}
                                // gives {"b":2}. When data is absent or JSON null, the full body
                                // is decoded instead.
                                jsonObject.optString("data")
                            } else {
                                bodyContent
                            }
                            if (targetClass == String::class) {
                                content as NoLocationDialogShowState
                            } else {
                                adapter.fromJson(content)
                                    ?: throw ParseDataException("moshi fromJson return null content: $bodyContent")
                            }
                        }
                    }
                }.apply {
                    Timber.d("okhttp result :${this.toString()}")
                }
            }

            // Suppressed because the erased T cannot be checked at runtime.
            @Suppress("UNCHECKED_CAST")
            continuation.resume(body as T)
        } catch (e: Exception) {
            // Any exception raised in the try, including JSON, Moshi, signature, decryption and
            // handleError failures, is written to Network.log as a stack trace and then resumes
            // the caller exceptionally.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }
}
