/*
 * Bridges an asynchronous OkHttp call to a suspended coroutine by resuming the continuation with a
 * parsed LocationAndStatisticResponse or an exception. Transport errors, non-success statuses
 * other than 500, empty bodies, recognised error payloads, failed signature or request-id checks,
 * and Moshi failures all end as exceptions. Per-request flags come from networkCall.extra. When
 * security is set, the body is a signed, encrypted envelope. Otherwise it is plain JSON,
 * optionally wrapped in a "data" field.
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
import com.dorrerix.sksh.model.LocationAndStatisticResponse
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
 * The continuation is resumed once per response. Each path either resumes and returns, or throws
 * into the catch in onResponse, which resumes with that exception.
 */
class LocationHistoryCallback(private val continuation: CancellableContinuation<Any?>, private val networkCall: NetworkCall):Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // A null message from the IOException becomes an empty string, so the NetworkException
        // always gets a message.
        continuation.resumeWithException(NetworkException(e.message?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        // Supplies showToast for error handling, plus security and requestId for the signed path.
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // For example, a 404 fails here with the HTTP status message. A 500 continues so its body
        // can be checked for a structured error.
        if (!response.isSuccessful && response.code != 500) {
            // The body is closed because it is never read on this path. On the other paths,
            // string() below consumes it.
            response.body?.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url = response.request.url
            // string() reads the whole body and closes it. A missing body counts as empty content.
            val content = response.body?.string() ?: ""

            // 空结果
            if (content.isEmpty() && LocationAndStatisticResponse::class == Any::class) {
                continuation.resume(Any() as LocationAndStatisticResponse)
                return
            } else if (content.isEmpty()) {
                // This is thrown inside the try, so the catch below delivers it to the coroutine
                // as a failure, like every throw in this block.
                throw NetworkException("response 数据为空")
            }

            // A 500 whose body is a JSON object with an error recognised by HandleResponseUtil
            // goes to handleError with the toast flag and URL. Any other 500 body, such as an HTML
            // page, becomes a ServerException with code 500.
            if (response.code == 500) {
                if (content.isJSONObject() && HandleResponseUtil.hasError(JSONObject(content))) {
                    val showToast = extra.showToast
                    HandleResponseUtil.handleError(content, showToast, url)
                } else {
                    throw ServerException("服务器错误", 500)
                }
            } else if (content.isJSONObject()) {
                val showToast = extra.showToast
                HandleResponseUtil.handleError(content, showToast, url)
            }

            // The envelope holds "sign" and "data". The signature is verified over the
            // still-encrypted data string before anything is decrypted.
            if (extra.security) {
                val jsonObject = JSONObject(content)
                val sign = jsonObject.optString("sign")
                val data = jsonObject.optString("data")
                if (!SecurityUtil.checkSign(data, sign)) {
                    throw ServerException("服务器错误", 500)
                }
                val decrypted = SecurityUtil.decryptString(data)
                val dataJsonObject = JSONObject(decrypted)
                val qzRequestId = dataJsonObject.optString("qzRequestId")
                // The decrypted payload must echo the request id sent with this call. A response
                // carrying any other id is rejected as a server error.
                if (qzRequestId != extra.requestId) {
                    throw ServerException("服务器错误", 500)
                }
                // The decrypted payload wraps the real body in its own "data" field, and only that
                // string is parsed.
                val json = dataJsonObject.optString("data")
                val parseData:Any? = if (LocationAndStatisticResponse::class == List::class) {
                    val listType = typeOf<LocationAndStatisticResponse?>().arguments.first().type
                    if (listType == null) {
                        null
                    } else {
                        val child = if (listType.toString() == String::class.qualifiedName) String::class.java else Class.forName(listType.toString())
                        val type = Types.newParameterizedType(List::class.java, child)
                        val adapter = MoshiUtil.create().adapter<Any>(type)
                        adapter.fromJson(json)
                    }
                } else {
                    val adapter = MoshiUtil.create().adapter(LocationAndStatisticResponse::class.java)
                    adapter.fromJson(json)
                }

                // fromJson returns null for a JSON literal null. That case becomes a
                // ParseDataException that includes the JSON text.
                if (parseData != null) {
                    Timber.d("okhttp result :$parseData")
                    continuation.resume(parseData)
                    return
                } else {
                    throw ParseDataException("moshi fromJson return null json: $json")
                }

            } else {
                val result = when (LocationAndStatisticResponse::class) {
                    Any::class -> Any() as LocationAndStatisticResponse
                    List::class -> {
                        if (content.length == 0 || "{}" == content) {
                            val listType = typeOf<LocationAndStatisticResponse>().arguments.first().type
                                    ?: throw ParseDataException("typeOf return null")
                            val child = if (listType.toString() == String::class.qualifiedName) String::class.java else Class.forName(listType.toString())
                            val type = Types.newParameterizedType(List::class.java, child)
                            MoshiUtil.create().adapter<Any>(type).fromJson("[]")
                                    ?: throw ParseDataException("moshi fromJson return null json: []")
                        } else {
                            val data = if (content.isJSONObject()) {
                                content.let { JSONObject(it).optString("data") }
                            } else content
                            val listType = typeOf<LocationAndStatisticResponse>().arguments.first().type
                                    ?: throw ParseDataException("typeOf return null")
                            val child = if (listType.toString() == String::class.qualifiedName) String::class.java else Class.forName(listType.toString())
                            val type = Types.newParameterizedType(List::class.java, child)
                            MoshiUtil.create().adapter<Any>(type).fromJson(data)
                                    ?: throw ParseDataException("moshi fromJson return null json: $data")
                        }
                    }
                    else -> {
                        // Plain path: the response is parsed with a Moshi adapter for
                        // LocationAndStatisticResponse.
                        val adapter: JsonAdapter<LocationAndStatisticResponse> = MoshiUtil.create().adapter(
                                LocationAndStatisticResponse::class.java)

                        // Use the "data" field when present, otherwise the whole body
                        val json = JSONObject(content)
                        // isNull is true when "data" is absent or JSON null. For example,
                        // {"data":{...}} parses the inner object, while {"x":1} parses the whole
                        // body.
                        val data = if (!json.isNull("data")) {
                            json.optString("data")
                        } else {
                            content
                        }

                        if (LocationAndStatisticResponse::class.java == String::class.java) {
                            when (data) {
                                null -> throw NullPointerException("null cannot be cast to non-null type " +
                                        "com.dorrerix.sksh.model.LocationAndStatisticResponse")
                                else -> data as LocationAndStatisticResponse
                            }
                        } else {
                            // If Moshi yields null, the whole response body is included in the
                            // ParseDataException.
                            adapter.fromJson(data)
                                    ?: throw ParseDataException("moshi fromJson return null content: $content")
                        }
                    }
                }
                Timber.d("okhttp result :$result")
                continuation.resume(result)
            }
        } catch (e: Exception) {
            // Exceptions from the checks, from handleError and from parsing are all logged as a
            // stack trace before being delivered to the coroutine.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }

}
