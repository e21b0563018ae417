/*
 * Resumes a suspended coroutine with a list of BarAdEntity built from an OkHttp response, or with
 * an exception. Transport failures become NetworkException, and a 2xx or 500 body is screened
 * through HandleResponseUtil. Secure calls are signature-checked, decrypted and matched to the
 * request id. The payload is then parsed by Moshi as a List whose element class comes from typeOf.
 * Since generateType is List, an empty body fails rather than yielding Any().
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
import com.dorrerix.sksh.model.BarAdEntity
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
 * Holds the continuation for a nullable list of nullable ads and the call whose extra settings
 * control toasts, security and the request-id check.
 */
class GetAdCallback constructor(
    private val continuation: CancellableContinuation<List<BarAdEntity?>?>,
    private val networkCall: NetworkCall
) : Callback {
    // Type the response body is parsed into
    private val generateType: KClass<*> = List::class

    /**
     * A failure before any response arrives, a cancelled call included, resumes with a
     * NetworkException holding the IOException's message, or an empty string when it has none.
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
            // Besides 2xx, status 500 is accepted so its JSON error body can be examined; other
            // statuses close the response and fail with its status message.
            if (response.isSuccessful || response.code == 500) {
                try {
                    Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")

                    val url = response.request.url
                    // Read once into a string, since an OkHttp body cannot be consumed twice.
                    val body = response.body?.string() ?: ""
                    val result = if (body.isEmpty() && generateType == Any::class) {
                        Any()
                    } else if (body.isEmpty()) {
                        throw NetworkException("response 数据为空")
                    } else {
                        // A 500 is passed to handleError only if its body is a JSON object that
                        // hasError flags; any other 500 becomes ServerException 500.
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
                            if (isJSONObject(body)) {
                                val showToast = extra.showToast
                                handleError(body, showToast, url)
                            }
                        }
                        // For secure calls, data must pass checkSign against sign and then decrypt
                        // to JSON whose qzRequestId equals the call's requestId; either failure is
                        // reported as ServerException 500.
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
                            if (decryptQzRequestId != extra.requestId) {
                                throw ServerException("服务器错误", 500)
                            }
                            val decryptData = decryptJsonObject.optString("data")
                            if (generateType == List::class) {
                                // typeOf<List<BarAdEntity>>() has one argument, whose name
                                // com.dorrerix.sksh.model.BarAdEntity is loaded with
                                // Class.forName; only kotlin.String needs mapping by hand to the
                                // Java String class.
                                val type = typeOf<List<BarAdEntity>?>().arguments.first().type?.let {
                                    if (it.toString() == String::class.qualifiedName) {
                                        String::class.java
                                    } else {
                                        Class.forName(it.toString())
                                    }
                                }
                                type?.let {
                                    val parameterizedType = Types.newParameterizedType(List::class.java, it)
                                    // Moshi parses the decrypted data string as a list of
                                    // BarAdEntity; a null result is turned into ParseDataException
                                    // by the elvis after this if.
                                    MoshiUtil.create().adapter<List<BarAdEntity?>?>(parameterizedType).fromJson(decryptData)
                                }
                            } else {
                                MoshiUtil.create().adapter(generateType.java).fromJson(decryptData)
                            } ?: throw ParseDataException("moshi fromJson return null json: $decryptData")
                        } else {
                            if (generateType == Any::class) {
                                Any()
                            } else {
                                if (generateType == List::class) {
                                    // Empty bodies were rejected earlier, so only "{}" can make
                                    // this true; it becomes an empty list by parsing "[]".
                                    if (body.isEmpty() || body == "{}") {
                                        val type = typeOf<List<BarAdEntity>>().arguments.first().type?.let {
                                            if (it.toString() == String::class.qualifiedName) {
                                                String::class.java
                                            } else {
                                                Class.forName(it.toString())
                                            }
                                        } ?: throw ParseDataException("typeOf return null")
                                        val parameterizedType = Types.newParameterizedType(List::class.java, type)
                                        val json = "[]"
                                        MoshiUtil.create().adapter<List<BarAdEntity?>?>(parameterizedType).fromJson(json)
                                                ?: throw ParseDataException("moshi fromJson return null json: $json")
                                    } else {
                                        // Example: the body {"data":[...]} yields the array text
                                        // held in data, while a bare body [...] is parsed
                                        // directly.
                                        val json = if (isJSONObject(body)) {
                                            val jsonObject = JSONObject(body)
                                            jsonObject.optString("data")
                                        } else {
                                            body
                                        }
                                        val type = typeOf<List<BarAdEntity>>().arguments.first().type?.let {
                                            if (it.toString() == String::class.qualifiedName) {
                                                String::class.java
                                            } else {
                                                Class.forName(it.toString())
                                            }
                                        } ?: throw ParseDataException("typeOf return null")
                                        val parameterizedType = Types.newParameterizedType(List::class.java, type)
                                        // A JSON null in the chosen text makes fromJson return
                                        // null, which is raised as ParseDataException.
                                        MoshiUtil.create().adapter<List<BarAdEntity?>?>(parameterizedType).fromJson(json)
                                                ?: throw ParseDataException("moshi fromJson return null json: $json")
                                    }
                                } else {
                                    val adapter = MoshiUtil.create().adapter(generateType.java)
                                    val jsonObject = JSONObject(body)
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
                    // The cast can check only that the result is a List, since element types are
                    // erased at runtime; a ClassCastException would still be caught below and
                    // passed to the caller.
                    continuation.resume(result as List<BarAdEntity?>?)
                } catch (e: Exception) {
                    // Every exception from parsing or from the signature and id checks is logged
                    // and handed to the coroutine rather than thrown out of the callback.
                    Network.log(e.toStackTraceString())
                    continuation.resumeWithException(e)
                }
            } else {
                // Closing frees the unread body's connection before failing with the HTTP status
                // message.
                response.close()
                continuation.resumeWithException(NetworkException(response.message))
            }
        }
    }
}
