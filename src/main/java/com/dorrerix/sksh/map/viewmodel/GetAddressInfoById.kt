/*
 * Fetches one saved address by id as a suspend call, bridging an asynchronous OkHttp request into
 * a cancellable coroutine. GetNetworkCall builds the request, the call is enqueued, and its
 * callback resumes the coroutine with either a parsed AddressEntity or an exception. The response
 * is handled in a fixed order: status check, empty-body check, server error handling through
 * HandleResponseUtil, then either signature check, decryption and request-id match for secured
 * calls or plain unwrapping of a data field, and finally Moshi parsing. Cancelling the coroutine
 * cancels the HTTP call.
 */
package com.dorrerix.sksh.map.viewmodel

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.toStackTraceString
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sksh.address.model.AddressEntity

import java.io.IOException

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf

import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

import timber.log.Timber

/**
 * Suspends until the HTTP callback resumes and never returns null; failures surface as
 * NetworkException, ServerException, ParseDataException or whatever HandleResponseUtil or JSON
 * parsing throws.
 */
suspend fun getAddressInfoByIdTask(
    addressId: Long
): AddressEntity {
    return suspendCancellableCoroutine { continuation ->
        val url = Network.url + "/rest/security/permanent/".plus(addressId)
        // No query parameters are sent and the id travels in the path, so addressId 42 gives
        // Network.url followed by /rest/security/permanent/42.
        val maps: Map<String, Any> = emptyMap()
        // The same networkCall object is read again in onResponse through its extra, so its
        // settings decide how the reply is handled.
        val networkCall = GetNetworkCall(NetworkCallParams(url, maps, true, false))

        try {
            // createCall can throw before anything is enqueued; that case falls to the outer catch
            // and becomes a NetworkException.
            val okCall = networkCall.createCall()
            // enqueue returns immediately; the callback methods run later on OkHttp's dispatcher
            // thread, outside the coroutine.
            okCall.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Timber.d("networklog onFailure")
                    // A null exception message is replaced with an empty string so
                    // NetworkException always gets a non-null message.
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }

                override fun onResponse(call: Call, response: Response) {
                    Timber.d("networklog onResponse code: ${response.code}")
                    // extra carries the values used below: showToast for error handling, security
                    // to choose the decrypting path, and requestId to match the decrypted reply.
                    val extra = networkCall.extra
                    Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                    // Status 500 is let through so its body can be inspected for a structured
                    // error; any other non-2xx status, such as 404, fails at once with the HTTP
                    // reason phrase after closing the response.
                    if (!response.isSuccessful && response.code != 500) {
                        response.close()
                        continuation.resumeWithException(NetworkException(response.message))
                        return
                    }
                    // Everything below sits inside this try, so an exception thrown while checking
                    // or parsing is logged and handed to the caller instead of escaping on the
                    // OkHttp thread.
                    try {
                        Timber.d("networklog handleResponse response code: ${response.code} " +
                                "body: ${response.body}")
                        val requestUrl = response.request.url
                        // string() reads the whole body once and closes it; a missing body is
                        // treated as empty text.
                        val content = response.body?.string() ?: ""
                        var resultList: Any? = null
                        if (content.isEmpty() && AddressEntity::class == Any::class) {
                            continuation.resume(Any() as AddressEntity)
                            return
                        }
                        // An empty body is an error; the throw is caught below and resumes the
                        // coroutine with it.
                        if (content.isEmpty()) {
                            throw NetworkException("response 数据为空")
                        }
                        // A 500 whose body is a JSON object that HandleResponseUtil recognises as
                        // an error goes to handleError; a 500 with plain text or an unrecognised
                        // object becomes ServerException with code 500.
                        if (response.code == 500) {
                            if (content.isJSONObject() &&
                                HandleResponseUtil.hasError(JSONObject(content))) {
                                HandleResponseUtil.handleError(content, extra.showToast, requestUrl)
                            } else {
                                throw ServerException("服务器错误", 500)
                            }
                        } else {
                            // For successful codes every JSON-object body also passes through
                            // handleError with the toast flag and the request URL.
                            if (content.isJSONObject()) {
                                HandleResponseUtil.handleError(content, extra.showToast, requestUrl)
                            }
                        }

                        // Secured replies are a JSON object holding a signed data string; the sign
                        // is checked against data before decrypting, and a mismatch is reported as
                        // a generic server error.
                        if (extra.security) {
                            val json = JSONObject(content)
                            val sign = json.optString("sign")
                            val data = json.optString("data")
                            if (!SecurityUtil.checkSign(data, sign)) {
                                throw ServerException("服务器错误", 500)
                            }
                            val decrypt = SecurityUtil.decryptString(data)
                            val decryptJson = JSONObject(decrypt)

                            val qzRequestId = decryptJson.optString("qzRequestId")
                            // The decrypted payload must echo the request id kept in extra; a
                            // reply whose id differs is rejected, tying the decrypted content to
                            // this request.
                            if (qzRequestId != extra.requestId) {
                                throw ServerException("服务器错误", 500)
                            }

                            // The inner data field of the decrypted object holds the JSON that
                            // Moshi turns into the result.
                            val dataString = decryptJson.optString("data")
                            if (AddressEntity::class == List::class) {
                                // 如果 <T> 是 List 集合类型,根据具体的 <T> 创建对应的 List<T> 集合类型
                                // 获取到 <T>
                                val type = typeOf<AddressEntity>().arguments.first().type
                                // 获取到 <T> 的类型为 Class 类型
                                val clazz = type?.run {
                                    // 比较类名,执行初始化逻辑
                                    if (toString() == String::class.qualifiedName)
                                        String::class.java
                                    else Class.forName(type.toString())
                                }

                                if (clazz != null) {
                                    //手动创建指定 <T> 类型的 List<T> 类型 ParameterizedType 类型的对象
                                    val listType = Types.newParameterizedType(MutableList::class.java, clazz)

                                    // 使用可变类型 List<T> 完成转化
                                    val adapter = MoshiUtil.create().adapter<Any>(listType)
                                    resultList = adapter.fromJson(dataString)
                                }
                            } else {
                                val adapter: JsonAdapter<AddressEntity> =
                                    MoshiUtil.create().adapter(AddressEntity::class.java)
                                resultList = adapter.fromJson(dataString)
                            }
                            // A null parse result is never passed to the caller; it becomes
                            // ParseDataException carrying the JSON text that failed.
                            if (resultList == null) {
                                throw ParseDataException("moshi fromJson return null json: $dataString")
                            }
                        } else {

                            if (AddressEntity::class == Any::class) {
                                resultList = Any() as AddressEntity
                            } else if (AddressEntity::class == List::class) {
                                val json: String
                                if (content.isEmpty() || content == "{}") {
                                    json = "[]"
                                } else {
                                    json = if (content.isJSONObject()) {
                                        val jsonObject = JSONObject(content)
                                        jsonObject.optString("data")
                                    } else {
                                        content
                                    }
                                }

                                // 如果 <T> 是 List 集合类型,根据具体的 <T> 创建对应的 List<T> 集合类型
                                // 获取到 <T>
                                val type = typeOf<AddressEntity>().arguments.first().type
                                // 获取到 <T> 的类型为 Class 类型
                                val clazz = type?.run {
                                    // 比较类名,执行初始化逻辑
                                    if (toString() == String::class.qualifiedName)
                                        String::class.java
                                    else Class.forName(type.toString())
                                } ?: throw ParseDataException("typeOf return null")

                                //手动创建指定 <T> 类型的 List<T> 类型 ParameterizedType 类型的对象
                                val listType = Types.newParameterizedType(MutableList::class.java, clazz)

                                // 使用可变类型 List<T> 完成转化
                                val adapter = MoshiUtil.create().adapter<Any>(listType)
                                resultList = adapter.fromJson(json)
                                if (resultList == null) {
                                    throw ParseDataException("moshi fromJson return null json: $json")
                                }
                            } else {
                                val adapter: JsonAdapter<AddressEntity> =
                                    MoshiUtil.create().adapter(AddressEntity::class.java)
                                val json: String
                                // The unsecured body must be a JSON object; JSONObject throws
                                // otherwise and the catch below delivers that exception.
                                val jsonObject = JSONObject(content)
                                // isNull is true both when data is missing and when it is JSON
                                // null, so {"data":{...}} unwraps to the inner object text while a
                                // bare {"id":1} is parsed whole.
                                json = if (!jsonObject.isNull("data")) {
                                    jsonObject.optString("data")
                                } else {
                                    content
                                }

                                resultList = if (AddressEntity::class.java == String::class.java) {
                                    json as AddressEntity
                                } else {
                                    adapter.fromJson(json)
                                }
                                if (resultList == null) {
                                    // As on the secured path, a null from fromJson is turned into
                                    // ParseDataException, here carrying the full response text.
                                    throw ParseDataException("moshi fromJson return null content: $content")
                                }
                            }
                        }
                        Timber.d("okhttp result :$resultList")
                        continuation.resume(resultList as AddressEntity)
                    } catch (e: Exception) {
                        // The failure is written to the network log with its stack trace, and the
                        // same exception, unwrapped, is given to the caller.
                        Network.log(e.toStackTraceString())
                        continuation.resumeWithException(e)
                    }
                }
            })
            // Registered after enqueue so the call object exists; cancelling the coroutine cancels
            // the HTTP request, and a callback that resumes after cancellation is ignored by the
            // continuation.
            continuation.invokeOnCancellation {
                if (!okCall.isCanceled()) {
                    okCall.cancel()
                }
            }
        } catch (e: Exception) {
            // Only failures from creating, enqueuing or registering the call reach here, since
            // callback code runs on another thread; they are rewrapped as NetworkException keeping
            // just the message.
            continuation.resumeWithException(NetworkException(e.message ?: ""))
        }
    }
}
