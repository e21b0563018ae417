/*
 * Turns an OkHttp call built by a NetworkCall into a suspending result of a reified type T, then
 * uses that to mark a message as read. The call is enqueued inside suspendCancellableCoroutine,
 * and its callback resumes the coroutine once, either with a parsed value or with an exception.
 * Cancelling the coroutine cancels the OkHttp call. How the body is parsed depends on the call's
 * extra flags: in security mode the body is sign-checked, decrypted and matched to the request id
 * before Moshi decodes it; otherwise the "data" field is unwrapped according to the target type.
 * readMessage posts a RestUserEvent only when its request succeeds.
 */
package com.dorrerix.sksh.message

import com.squareup.moshi.Types
import com.dorrerix.base.network.NetworkError
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.NetworkResult
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.onSuccess
import com.dorrerix.network.toStackTraceString
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sksh.event.RestUserEvent
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.greenrobot.eventbus.EventBus
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf

/**
 * T is reified because T::class and typeOf<T>() are read at runtime to choose a parsing path, and
 * the opt-in covers typeOf.
 */
@OptIn(ExperimentalStdlibApi::class)
internal suspend inline fun <reified T : Any> NetworkCall.awaitInternal(): T =
    suspendCancellableCoroutine { continuation ->
        try {
            // If createCall or enqueue throws, the outer catch below rewraps the error as a
            // NetworkException with only its message.
            val call = createCall()
            call.enqueue(
                object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Timber.d("networklog onFailure")
                        continuation.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        Timber.d("networklog onResponse code: ${response.code}")
                        // The receiver's extra is read into a local once; its showToast, security
                        // and requestId values drive the error handling and decoding below.
                        val extra = extra
                        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                        // Any non-2xx code except 500 fails at once with the HTTP reason phrase. A
                        // 500 falls through so that a structured error in its body can be handled.
                        if (!response.isSuccessful && response.code != 500) { // 服务器直接返回错误的部分
                            response.close()
                            continuation.resumeWithException(NetworkException(response.message))
                            return
                        }
                        try {
                            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                            val url = response.request.url
                            // The body is read once as a string, and a missing body becomes an
                            // empty string.
                            var content = response.body?.string() ?: ""
                            val result: T
                            // Only callers asking for Any accept an empty body. For example, an
                            // empty 200 reply with T = Any resumes with a new Any, while an empty
                            // 500 reply reaches the throw below.
                            if (content.isEmpty() && T::class == Any::class && response.code != 500) {
                                // 如果响应为空并且本就无需返回，则特判返回一个对象
                                result = Any() as T
                            } else {
                                if (content.isEmpty()) {
                                    throw NetworkException("response 数据为空")
                                }
                                // On a 500, a JSON object body that HandleResponseUtil.hasError
                                // flags goes to handleError, and any other body becomes
                                // ServerException 500. If handleError returns, parsing continues.
                                if (response.code == 500) {
                                    if (content.isJSONObject() && HandleResponseUtil.hasError(
                                            JSONObject(content),
                                        )
                                    ) {
                                        HandleResponseUtil.handleError(content, extra.showToast, url)
                                    } else {
                                        throw ServerException("服务器错误", 500)
                                    }
                                } else if (content.isJSONObject()) {
                                    // For non-500 codes, JSON object bodies also pass through
                                    // handleError before decoding; whether it throws is decided
                                    // there.
                                    HandleResponseUtil.handleError(content, extra.showToast, url)
                                }

                                // Security mode expects a body with "sign" and "data". The data
                                // must pass checkSign and decrypt to a JSON object whose
                                // qzRequestId equals extra.requestId, and that object's inner
                                // "data" string is what gets decoded. Any mismatch throws
                                // ServerException 500.
                                if (extra.security) {
                                    val obj = JSONObject(content)
                                    val sign = obj.optString("sign")
                                    val data = obj.optString("data")
                                    if (SecurityUtil.checkSign(data, sign)) {
                                        content = SecurityUtil.decryptString(data)
                                        val contentObj = JSONObject(content)
                                        if (contentObj.optString("qzRequestId") != extra.requestId) {
                                            throw ServerException("服务器错误", 500)
                                        }
                                        content = contentObj.optString("data")
                                    } else {
                                        throw ServerException("服务器错误", 500)
                                    }
                                    // For a List target, the element type is read from T's first
                                    // type argument and a MutableList<E> Moshi adapter is built. A
                                    // non-String element type name must load through
                                    // Class.forName, or this throws and the catch below resumes
                                    // with that error.
                                    val notNull: T? = if (T::class == List::class) {
                                        val type = typeOf<T?>().arguments.first().type
                                        if (type == null) {
                                            null
                                        } else {
                                            val newType: Class<*> = if (type.toString() == String::class.qualifiedName) {
                                                String::class.java
                                            } else {
                                                Class.forName(type.toString())
                                            }
                                            val newTypeList = Types.newParameterizedType(MutableList::class.java, newType)
                                            val adapter = MoshiUtil.create().adapter<T>(newTypeList)
                                            adapter.fromJson(content)
                                        }
                                    } else {
                                        val adapter = MoshiUtil.create().adapter(T::class.java)
                                        adapter.fromJson(content)
                                    }
                                    // fromJson returning null, for example on a literal "null"
                                    // body, is turned into a ParseDataException.
                                    if (notNull == null) {
                                        throw ParseDataException("moshi fromJson return null json: $content")
                                    }
                                    result = notNull
                                } else {
                                    when (T::class) {
                                        Any::class -> result = Any() as T
                                        List::class -> {
                                            // A "{}" body decodes "[]", so the caller gets an
                                            // empty list instead of a parse error.
                                            if (content.isEmpty() || content == "{}") {
                                                val type = typeOf<T>().arguments.first().type
                                                    ?: throw ParseDataException("typeOf return null")
                                                val newType: Class<*> = if (type.toString() == String::class.qualifiedName) {
                                                    String::class.java
                                                } else {
                                                    Class.forName(type.toString())
                                                }
                                                val newTypeList = Types.newParameterizedType(MutableList::class.java, newType)
                                                val adapter = MoshiUtil.create().adapter<T>(newTypeList)
                                                result = adapter.fromJson("[]") ?: throw ParseDataException("moshi fromJson return null json: []")
                                            } else {
                                                // An object body is unwrapped to its "data" field,
                                                // while a bare array is decoded as it is. For
                                                // example, {"data":[1,2]} is decoded as "[1,2]".
                                                if (content.isJSONObject()) {
                                                    content = JSONObject(content).optString("data")
                                                }
                                                // 获取泛型的类型元素
                                                val type = typeOf<T>().arguments.first().type
                                                    ?: throw ParseDataException("typeOf return null")
                                                // 检测如果泛型的类型元素为 String，那么 Class.forName 拿不到 String
                                                val newType: Class<*> = if (type.toString() == String::class.qualifiedName) {
                                                    String::class.java
                                                } else {
                                                    Class.forName(type.toString())
                                                }
                                                val newTypeList = Types.newParameterizedType(MutableList::class.java, newType)
                                                val adapter = MoshiUtil.create().adapter<T>(newTypeList)
                                                result = adapter.fromJson(content)
                                                    ?: throw ParseDataException("moshi fromJson return null json: $content")
                                            }
                                        }
                                        else -> {
                                            // Every other T needs the body to be a JSON object, or
                                            // JSONObject throws. A non-null "data" field is
                                            // decoded, and otherwise the whole body is. For
                                            // example, {"code":0,"data":{"id":1}} decodes
                                            // {"id":1}, and {"id":1} decodes itself.
                                            val adapter = MoshiUtil.create().adapter(T::class.java)
                                            val obj = JSONObject(content)
                                            val json = if (!obj.isNull("data")) {
                                                obj.optString("data")
                                            } else {
                                                content
                                            }
                                            if (T::class.java == String::class.java) { // fromJson 无法将一个 json 字符串解析为 String
                                                result = json as T
                                            } else {
                                                result = adapter.fromJson(json)
                                                    ?: throw ParseDataException("moshi fromJson return null content: $content")
                                            }
                                        }
                                    }
                                }
                                Timber.d("okhttp result :" + result)
                            }
                            // The continuation is resumed only here or in the catch below, so each
                            // response resumes it exactly once.
                            continuation.resume(result)
                        } catch (e: Exception) {
                            // Every exception from parsing, security checks or handleError is
                            // logged with its stack trace and handed to the suspended caller
                            // unchanged.
                            Network.log(e.toStackTraceString())
                            continuation.resumeWithException(e)
                        }
                    }
                },
            )
            // This is registered after enqueue, so a cancelled coroutine stops the in-flight call
            // unless OkHttp already reports it cancelled.
            continuation.invokeOnCancellation {
                if (!call.isCanceled()) {
                    call.cancel()
                }
            }
        } catch (e: Exception) {
            continuation.resumeWithException(NetworkException(e.message ?: ""))
        }
    }

/**
 * Marks the message as read by POSTing to /rest/message/read/{messageId} with no parameters. It
 * asks for Any, so an empty reply body counts as success.
 */
internal suspend fun readMessage(messageId: String) {
    val result: NetworkResult<Any> = try {
        val call: NetworkCall = PostNetworkCall(
            NetworkCallParams("/rest/message/read/$messageId", emptyMap(), true, false),
        )
        NetworkResult.Success(call.awaitInternal<Any>())
    } catch (e: NetworkError) {
        NetworkResult.Failed(e)
    }
    // The event is posted only on success, and a Failed result is dropped without notice.
    result.onSuccess {
        EventBus.getDefault()
            .post(RestUserEvent())
    }
}
