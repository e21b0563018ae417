/*
 * Resumes a suspended coroutine with the outcome of one OkHttp call when the expected result is a
 * plain Any rather than a typed entity. onFailure maps IOExceptions to NetworkException.
 * onResponse handles 2xx and 500 responses by reading the body, passing JSON error bodies to
 * HandleResponseUtil, and then either verifying and decrypting a signed envelope or producing a
 * result without decoding. The catch block logs any handling exception and resumes with it, and
 * the tail resumes with NetworkException for the remaining statuses.
 */
package com.dorrerix.sdk.common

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

/**
 * The continuation receives the single result or failure for this call, and networkCall.extra
 * carries the showToast flag, the security switch and the expected requestId.
 */
class AppStopCallback(private val continuation: CancellableContinuation<Any?>,
                      private val networkCall: NetworkCall
): Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // A missing exception message is replaced by an empty string when building
        // NetworkException.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val handleResponseUtil = HandleResponseUtil
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Only successful statuses and 500 are read and parsed here; anything else is reported
        // using the HTTP reason phrase at the bottom.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // The body can be consumed only once, so its text is kept in content for all the
                // checks that follow.
                val content = if (response.body == null) "" else response.body!!.string()
                // Because kClass is Any, the non-secured path below reaches the first when branch
                // and resumes with a new Any() whatever the body contained.
                val kClass: KClass<*> = Any::class
                // An empty body resolves straight to a plain Any() for any accepted status
                // other than 500, and skips the error checks.
                val result = if (kClass == Any::class && content.isEmpty() && response.code != 500) {
                    Any()
                } else if (content.isEmpty()) {
                    // An empty 500 body arrives here, because the first test excludes 500, and
                    // becomes NetworkException.
                    throw NetworkException("response 数据为空")
                } else {
                    //这里处理code == 500的情况
                    if (response.code == 500) {
                        // For status 500, only a JSON object that hasError recognises is passed to
                        // handleError; any other 500 body is reported as ServerException(500).
                        if (isJSONObject(content) && handleResponseUtil.hasError(JSONObject(content))) {
                            handleResponseUtil.handleError(content, extra.showToast, url)
                        } else {
                            //如果没有返回错误信息，统一抛出服务器异常
                            throw ServerException("服务器错误", 500)
                        }
                    } else if (isJSONObject(content)) {
                        // JSON object bodies on successful responses are passed to handleError
                        // before the result is produced.
                        handleResponseUtil.handleError(content, extra.showToast, url)
                    }
                    // In secured mode the envelope's signature must match its data, and the
                    // decrypted JSON must return the same qzRequestId as extra.requestId; either
                    // mismatch ends in ServerException(500).
                    val parsed = if (extra.security) {
                        //验签并解密数据
                        val securityData = JSONObject(content)
                        val sign = securityData.optString("sign")
                        val data = securityData.optString("data")
                        if (!SecurityUtil.checkSign(data, sign)) {
                            throw ServerException("服务器错误", 500)
                        }
                        val detailData = SecurityUtil.decryptString(data)
                        val detailDataObject = JSONObject(detailData)
                        val qzRequestId = detailDataObject.optString("qzRequestId")
                        if (qzRequestId != extra.requestId) {
                            throw ServerException("服务器错误", 500)
                        }
                        // The payload lies in the "data" field of the decrypted object; when Moshi
                        // is given Any as the target, it returns generic maps, lists, strings,
                        // numbers or booleans.
                        val detailJson = detailDataObject.optString("data")
                        if (kClass == List::class) {
                            val type = typeOf<Any?>().arguments.first().type
                            if (type == null) {
                                null
                            } else {
                                // The type argument is resolved by name: kotlin.String becomes the
                                // Java String class, and any other name goes through
                                // Class.forName.
                                val aClass = if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())
                                val newParameterizedType =
                                    Types.newParameterizedType(List::class.java, aClass)
                                MoshiUtil.create().adapter<Any>(newParameterizedType).fromJson(detailJson)
                            }
                        } else {
                            MoshiUtil.create().adapter(Any::class.java).fromJson(detailJson)
                        } ?: throw ParseDataException("moshi fromJson return null json: $detailJson")
                    } else {
                        when {
                            kClass == Any::class -> {
                                Any()
                            }
                            kClass == List::class -> {
                                // An empty or "{}" body decodes the literal "[]", which yields an
                                // empty list.
                                if (content.isEmpty() || content == "{}") {
                                    val type =
                                        typeOf<Any>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                    val aClass = if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())
                                    val newParameterizedType =
                                        Types.newParameterizedType(List::class.java, aClass)
                                    MoshiUtil.create().adapter<Any>(newParameterizedType).fromJson("[]")
                                        ?: throw ParseDataException("moshi fromJson return null json: []")
                                } else {
                                    // For an object body only its "data" field is decoded, and
                                    // array text is decoded as it stands.
                                    var json = if (isJSONObject(content)) JSONObject(content).optString("data") else content
                                    val type =
                                        typeOf<Any>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                    val aClass = if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())
                                    val newParameterizedType =
                                        Types.newParameterizedType(List::class.java, aClass)
                                    MoshiUtil.create().adapter<Any>(newParameterizedType).fromJson(json)
                                        ?: throw ParseDataException("moshi fromJson return null json: $json")
                                }
                            }
                            else -> {
                                val adapter = MoshiUtil.create().adapter(Any::class.java)
                                val json = JSONObject(content)
                                // When "data" is missing or JSON null the whole body is decoded,
                                // so {"data":[1]} yields the list [1] and {"ok":true} yields a
                                // map.
                                val data = if (!json.isNull("data")) json.optString("data") else content
                                if (kClass.java == String::class.java) {
                                    // A String target returns the extracted text without passing
                                    // it through Moshi.
                                    data
                                } else {
                                    adapter.fromJson(data)
                                        ?: throw ParseDataException("moshi fromJson return null content: $content")
                                }
                            }
                        }
                    }
                    Timber.d("okhttp result :$parsed")
                    parsed
                }
                // Returning right after resume stops the method before the NetworkException tail,
                // which would otherwise resume the continuation a second time.
                continuation.resume(result)
                return
            } catch (e: Exception){
                // Any exception from error handling, parsing, signature checking or decryption is
                // logged with its stack trace and then delivered to the waiting coroutine.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
                return
            }
        }
        //异常消息不弹toast
        response.body?.close()
        val exception: Throwable = NetworkException(response.message)
        continuation.resumeWithException(exception)
    }
}
