/*
 * Wraps one HTTP request described by NetworkCallParams and turns it into a suspending call that
 * returns a typed result. Subclasses build the OkHttp Call in newCall, and createCall runs a
 * debug-only initialization check before delegating to it. call enqueues the request and resumes
 * the coroutine from the OkHttp callback. Each response goes through status filtering, error
 * routing via HandleResponseUtil, signature checking and decryption when extra.security is set,
 * and then Moshi parsing chosen by the reified type T. Failures resume the coroutine with an
 * exception, and cancelling the coroutine cancels the OkHttp call.
 */
package com.dorrerix.network.call

import com.squareup.moshi.Types
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.security.SecurityUtil
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.javaType
import kotlin.reflect.typeOf
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

/**
 * 网络请求
 */
abstract class NetworkCall(
   private val callParams: NetworkCallParams
) {

    /**
     * These accessors read through to callParams on each access; call() reads extra from here
     * inside the response callback.
     */
    val url: String get() = callParams.url

    val extra: NetworkCallExtra get() = callParams.extra

    val params: Map<String, Any> get() = callParams.params

    val client: OkHttpClient get() = callParams.client

    /**
     * Subclasses build the request here, and call() reaches it only through createCall, so the
     * check there runs first.
     */
    abstract fun newCall(): Call

    fun createCall(): Call {
        // In debug builds, any request made while Network.baseUrl is empty throws, except for the
        // /base/client/session path, which is exempt.
        if (BaseValue.isDebug() && Network.baseUrl.isEmpty() && callParams.url != "/base/client/session") {
            throw RuntimeException("network没有初始化, url: ${callParams.url}")
        }
        return newCall()
    }

    // 绝对地址原样返回, 否则拼接到 Network.url 之后
    val realUrl: String get() {
        val pathUrl = url
        return when {
            pathUrl.startsWith("http://", ignoreCase = true) || pathUrl.startsWith("https://", ignoreCase = true) -> {
                pathUrl
            }
            pathUrl.first() == '/' -> {
                "${Network.url}$pathUrl"
            }
            else -> {
                "${Network.url}/$pathUrl"
            }
        }
    }

    /**
     * The function is inline and reified so that T's class and its full generic type are available
     * at runtime for the Any, List and String branches and for Moshi adapters;
     * typeOf(...).javaType needs the ExperimentalStdlibApi opt-in.
     */
    @OptIn(ExperimentalStdlibApi::class)
    suspend inline fun <reified T> call(): T = suspendCancellableCoroutine { continuation ->
        try {
            // createCall may throw, and the outer catch turns that into a NetworkException instead
            // of letting it escape the coroutine builder.
            val call = createCall()
            call.enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    Timber.d("networklog onFailure")
                    // I/O failures arrive here as IOException and reach the caller as a
                    // NetworkException that keeps only the message.
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }

                override fun onResponse(call: Call, response: Response) {
                    Timber.d("networklog onResponse code: ${response.code}")
                    val extra = extra
                    Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                    // Non-2xx statuses fail at once, except 500, whose body is read below because
                    // it may carry a structured error; closing the response releases it because
                    // its body is never read.
                    if (!response.isSuccessful && response.code != 500) {
                        response.close()
                        continuation.resumeWithException(NetworkException(response.message))
                        return
                    }
                    try {
                        Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                        val requestUrl = response.request.url
                        // string() consumes the body, so it is read once here and the same text is
                        // reused by every check below.
                        val newContent = response.body?.string() ?: ""
                        // 返回类型为 Any 时允许空响应
                        val isAny = T::class == Any::class
                        // An empty body is accepted only when T is Any and the status is not 500;
                        // for example, a 204 for call<Any>() resumes with a fresh Any object.
                        val result: T = if (newContent.isEmpty() && isAny && response.code != 500) {
                            Any() as T
                        } else {
                            if (newContent.isEmpty()) {
                                throw NetworkException("response 数据为空")
                            }
                            // For a 500, a JSON object body that HandleResponseUtil reports as an
                            // error goes to handleError; any other body throws ServerException
                            // with code 500.
                            if (response.code == 500) {
                                val isJson = newContent.isJSONObject()
                                if (isJson) {
                                    val hasError = HandleResponseUtil.hasError(JSONObject(newContent))
                                    if (hasError) {
                                        HandleResponseUtil.handleError(newContent, extra.showToast, requestUrl)
                                    } else {
                                        throw ServerException("服务器错误", 500)
                                    }
                                } else {
                                    throw ServerException("服务器错误", 500)
                                }
                            } else if (newContent.isJSONObject()) {
                                // For success statuses, every JSON object body is also passed to
                                // handleError together with the showToast flag and the request
                                // URL.
                                HandleResponseUtil.handleError(newContent, extra.showToast, requestUrl)
                            }
                            // Secure responses are an envelope of sign and data: the signature
                            // over data is verified, data is decrypted, and the decrypted JSON
                            // must echo this request's requestId under qzRequestId before its
                            // inner data is parsed; any mismatch surfaces as a generic 500
                            // ServerException.
                            val data: T = if (extra.security) {
                                val json = JSONObject(newContent)
                                val sign = json.optString("sign")
                                val securityData = json.optString("data")
                                if (!SecurityUtil.checkSign(securityData, sign)) {
                                    throw ServerException("服务器错误", 500)
                                }
                                val decryptData = SecurityUtil.decryptString(securityData)
                                val dataJson = JSONObject(decryptData)
                                if (dataJson.optString("qzRequestId") != extra.requestId) {
                                    throw ServerException("服务器错误", 500)
                                }
                                val content = dataJson.optString("data")
                                // For List types, the element type comes from T's first type
                                // argument and is wrapped in a Moshi parameterized List type,
                                // because T::class.java alone drops it; List<User> thus gets a
                                // List<User> adapter.
                                if (T::class == List::class) {
                                    val listType = Types.newParameterizedType(
                                        List::class.java,
                                        typeOf<T>().arguments.first().type!!.javaType
                                    )
                                    MoshiUtil.create().adapter<T>(listType).fromJson(content) as T
                                } else {
                                    MoshiUtil.create().adapter(T::class.java).fromJson(content)
                                        ?: throw ParseDataException("moshi fromJson return null json: $content")
                                }
                            } else {
                                // Plain responses are parsed by the shape of T: Any skips parsing,
                                // List handles both bare and wrapped arrays, and every other
                                // class, including String, reads the data field.
                                val resultClass = T::class
                                when {
                                    resultClass == Any::class -> {
                                        Any() as T
                                    }
                                    resultClass == List::class -> {
                                        // A list may arrive bare or wrapped as {"data": [...]}; a
                                        // body of "{}" yields an empty list by parsing "[]".
                                        if (newContent.isNotEmpty() && newContent != "{}") {
                                            val arrayDataString = if (newContent.isJSONObject()) {
                                                JSONObject(newContent).optString("data")
                                            } else {
                                                newContent
                                            }
                                            val listType = Types.newParameterizedType(
                                                List::class.java,
                                                typeOf<T>().arguments.first().type!!.javaType
                                            )
                                            MoshiUtil.create().adapter<T>(listType).fromJson(arrayDataString) as T
                                        } else {
                                            val listType = Types.newParameterizedType(
                                                List::class.java,
                                                typeOf<T>().arguments.first().type!!.javaType
                                            )
                                            MoshiUtil.create().adapter<T>(listType).fromJson("[]") as T
                                        }
                                    }
                                    else -> {
                                        val adapter = MoshiUtil.create().adapter(T::class.java)
                                        val json = JSONObject(newContent)
                                        // Objects are parsed from the data field when it is
                                        // present and not null, and otherwise from the whole body;
                                        // for example, {"data":{"id":1}} is parsed as {"id":1}.
                                        val content = if (!json.isNull("data")) {
                                            json.optString("data")
                                        } else {
                                            newContent
                                        }
                                        // String results return the extracted text itself without
                                        // Moshi, so a data value of "ok" resumes with ok.
                                        if (T::class.java == String::class.java) {
                                            content as T
                                        } else {
                                            adapter.fromJson(content)
                                                ?: throw ParseDataException("moshi fromJson return null content: $newContent")
                                        }
                                    }
                                }
                            }
                            Timber.d("okhttp result :$data")
                            data
                        }
                        continuation.resume(result)
                    } catch (e: Exception) {
                        // Any exception thrown while handling the response, including those from
                        // HandleResponseUtil, decryption and parsing, is logged with its stack
                        // trace and passed to the caller unchanged.
                        Network.log(e.toStackTraceString())
                        continuation.resumeWithException(e)
                    }
                }
            })
            // Registered after enqueue, so cancelling the waiting coroutine also aborts the
            // in-flight request; the isCanceled check skips a repeat cancel.
            continuation.invokeOnCancellation {
                if (!call.isCanceled()) call.cancel()
            }
        } catch (e: Exception) {
            // Failures before the request starts, such as the debug initialization check, reach
            // the caller as NetworkException carrying only the original message.
            continuation.resumeWithException(NetworkException(e.message ?: ""))
        }
    }
}
