/*
 * Bridges an OkHttp asynchronous call to a suspended coroutine by resuming the given continuation
 * with a parsed MessageListResponse or an exception. Transport failures become a NetworkException.
 * Responses that are not successful are rejected unless the code is 500. Otherwise the body is
 * read once and error payloads are passed to HandleResponseUtil. The body is then parsed in one of
 * two ways: a signed, encrypted envelope is verified and decrypted, or a plain JSON object has its
 * "data" field unwrapped. The NetworkCall's extra flags (showToast, security, requestId) steer
 * this path, and each path ends by resuming the continuation with either a value or an exception.
 */
package com.dorrerix.sksh.message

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
import com.dorrerix.sksh.model.MessageListResponse
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl
import okhttp3.Response
import okhttp3.ResponseBody
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import java.lang.reflect.ParameterizedType
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf

/**
 * The continuation receives the outcome, and networkCall supplies the per-request extra flags that
 * onResponse reads.
 */
class MessageViewModelRefreshCallback(private val continuation: CancellableContinuation<MessageListResponse>, private val networkCall: NetworkCall) : Callback{
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // A null exception message becomes an empty string, so the NetworkException still carries
        // text.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is let through because the server may still send a JSON error body worth
        // reporting; any other non-success code fails at once.
        if (!response.isSuccessful && response.code != 500) {
            // Closed here because the body is never read on this path.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url: HttpUrl = response.request.url
            val body: ResponseBody? = response.body
            // string() consumes the body, so bodyText is the only copy; a missing body becomes an
            // empty string, which is rejected just below.
            val bodyText: String = body?.string() ?: ""
            val resultClass: KClass<*> = MessageListResponse::class
            val isAny = resultClass == Any::class
            val result: Any?
            if (bodyText.isEmpty() && isAny) {
                result = Any() as MessageListResponse
            } else {
                if (bodyText.isEmpty()) {
                    throw NetworkException("response \u6570\u636e\u4e3a\u7a7a")
                }
                if (response.code == 500) {
                    // A 500 is accepted only when the body is a JSON object that
                    // HandleResponseUtil.hasError recognises; otherwise it becomes a
                    // ServerException with code 500.
                    if (!bodyText.isJSONObject() || !HandleResponseUtil.hasError(JSONObject(bodyText))) {
                        throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                    }
                    HandleResponseUtil.handleError(bodyText, extra.showToast, url)
                } else if (bodyText.isJSONObject()) {
                    // For other codes the error check runs only on JSON-object bodies, so
                    // plain-text bodies go straight to parsing.
                    HandleResponseUtil.handleError(bodyText, extra.showToast, url)
                }
                // With security enabled, the body must be an envelope holding "sign" and "data".
                // The data is checked against the sign and then decrypted. Its inner qzRequestId
                // must match extra.requestId before its own "data" string is parsed.
                if (extra.security) {
                    val securityObject = JSONObject(bodyText)
                    val sign = securityObject.optString("sign")
                    val securityData = securityObject.optString("data")
                    if (!SecurityUtil.checkSign(securityData, sign)) {
                        throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                    }
                    val decrypted = JSONObject(SecurityUtil.decryptString(securityData))
                    // the decrypted payload must belong to this request
                    if (decrypted.optString("qzRequestId") != extra.requestId) {
                        throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                    }
                    val data = decrypted.optString("data")
                    if (resultClass == List::class) {
                        val type = typeOf<MessageListResponse?>().arguments.first().type
                        result = if (type == null) {
                            null
                        } else {
                            MoshiUtil.create().adapter<Any>(listTypeOf(type)).fromJson(data)
                        }
                    } else {
                        // The response is parsed from the decrypted inner data string, not from
                        // the envelope.
                        val adapter: JsonAdapter<MessageListResponse> = MoshiUtil.create().adapter(MessageListResponse::class.java)
                        result = adapter.fromJson(data)
                    }
                    // Moshi yields null for a JSON null literal; that case becomes a
                    // ParseDataException instead of a resumed null.
                    if (result == null) {
                        throw ParseDataException("moshi fromJson return null json: $data")
                    }
                } else if (resultClass == Any::class) {
                    result = Any() as MessageListResponse
                } else if (resultClass == List::class) {
                    if (bodyText.isEmpty() || bodyText == "{}") {
                        val type = typeOf<MessageListResponse>().arguments.first().type
                            ?: throw ParseDataException("typeOf return null")
                        result = MoshiUtil.create().adapter<Any>(listTypeOf(type)).fromJson("[]")
                            ?: throw ParseDataException("moshi fromJson return null json: []")
                    } else {
                        val arrayDataString = if (bodyText.isJSONObject()) JSONObject(bodyText).optString("data") else bodyText
                        val type = typeOf<MessageListResponse>().arguments.first().type
                            ?: throw ParseDataException("typeOf return null")
                        result = MoshiUtil.create().adapter<Any>(listTypeOf(type)).fromJson(arrayDataString)
                            ?: throw ParseDataException("moshi fromJson return null json: $arrayDataString")
                    }
                } else {
                    // In the unsecured path the body must be a JSON object; otherwise JSONObject
                    // throws and the catch forwards the error.
                    val adapter: JsonAdapter<MessageListResponse> = MoshiUtil.create().adapter(MessageListResponse::class.java)
                    val jsonObject = JSONObject(bodyText)
                    // A non-null "data" field is unwrapped, e.g. {"code":0,"data":{...}} parses
                    // the inner object; when "data" is absent or null, the whole body is parsed.
                    val content = if (!jsonObject.isNull("data")) jsonObject.optString("data") else bodyText
                    result = if ((MessageListResponse::class.java as Class<*>) == String::class.java) {
                        content as MessageListResponse
                    } else {
                        adapter.fromJson(content)
                            ?: throw ParseDataException("moshi fromJson return null content: $bodyText")
                    }
                }
                Timber.d("okhttp result :$result")
            }
            continuation.resume(result as MessageListResponse)
        } catch (e: Exception) {
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }

    /**
     * Builds a Moshi List<T> type by resolving the element class from the KType's printed name,
     * with String special-cased; Class.forName throws when that name is not a loadable class.
     */
    private fun listTypeOf(type: KType): ParameterizedType {
        val elementClass: Class<*> = if (type.toString() == String::class.qualifiedName) {
            String::class.java
        } else {
            Class.forName(type.toString())
        }
        return Types.newParameterizedType(List::class.java, elementClass)
    }
}
