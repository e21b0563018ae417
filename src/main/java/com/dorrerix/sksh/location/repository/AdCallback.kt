/*
 * Turns an OkHttp callback into the result of a suspended coroutine. A response is screened for
 * HTTP and server errors, optionally signature-checked and decrypted, and parsed with Moshi into
 * BarAdEntity. The continuation is then resumed with that value or with an exception. The
 * showToast, security and requestId values used below are read from networkCall.extra. Each path
 * through onFailure and onResponse resumes the continuation once, so one instance serves a single
 * call.
 */
package com.dorrerix.sksh.location.repository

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
import com.dorrerix.sksh.model.BarAdEntity
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import java.net.HttpURLConnection.HTTP_INTERNAL_ERROR
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf

@OptIn(ExperimentalStdlibApi::class)
class AdCallback(private val continuation: CancellableContinuation<Any?>,private val networkCall:NetworkCall) : Callback {
    /**
     * 对于错误的回复 也返回 exception 处理过程是OkHttp引发error
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // An IOException without a message still resumes the caller, with a NetworkException that
        // carries an empty message.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }


    /**
     *  onResponse 在收到响应后调用 根据 response 解析出结果
     *
     */
    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        //如果响应不成功且不是500错误 就直接返回错误
        if (!response.isSuccessful && response.code != HTTP_INTERNAL_ERROR) {
            // The body is never read on this path, so the response is closed here to release it.
            response.close()
            continuation.resumeWithException(NetworkException((response.message)))
            return
        }
        try {
            val value = with(networkCall.extra) {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // string() consumes the body stream, so the text is read once here and reused by
                // every branch below; a missing body counts as empty.
                val body = response.body?.string() ?: ""
                if (BarAdEntity::class == Any::class && body.isEmpty()) {
                    return@with Any()
                }
                if (body.isEmpty()) {
                    throw NetworkException("response 数据为空")
                } else if (response.code == HTTP_INTERNAL_ERROR) {
                    // For a 500, a JSON object that HandleResponseUtil reports as an error goes to
                    // handleError, and anything else becomes a ServerException with code 500. If
                    // handleError returns without throwing, parsing continues below.
                    if (body.isJSONObject() && HandleResponseUtil.hasError(JSONObject(body))) {
                        //服务器错误 先错误提示
                        HandleResponseUtil.handleError(body, showToast, url)
                    } else {
                        //不是带错误信息的 JSONObject 就按服务器错误处理
                        throw ServerException("服务器错误", HTTP_INTERNAL_ERROR)
                    }
                } else if (body.isJSONObject()) {
                    //如果返回的是一个 JSON对象 那还是需要处理一下试试是不是错误的
                    HandleResponseUtil.handleError(body, showToast, url)
                }
                // In secure mode the body must be a JSON object with "sign" and "data". The data
                // is verified against sign and decrypted, and the decrypted object's qzRequestId
                // must equal this request's requestId before its "data" string is parsed. A bad
                // signature or a different id both end in a ServerException with code 500.
                val result = if (security) {
                    //做安全处理
                    var json = ""
                    val contentJson = JSONObject(body)
                    val sign = contentJson.optString("sign")
                    val data = contentJson.optString("data")
                    if (SecurityUtil.checkSign(data, sign)) {
                        //签名通过 解密
                        val content = SecurityUtil.decryptString(data)
                        //将 content 里的数据取出来 对比qzRequestId
                        val contentObj = JSONObject(content)
                        if (contentObj.optString("qzRequestId") == requestId) {
                            //取出之后要使用的 data数据
                            json = contentObj.optString("data")
                        } else {
                            throw ServerException("服务器错误", HTTP_INTERNAL_ERROR)
                        }
                    } else {
                        throw ServerException("服务器错误", HTTP_INTERNAL_ERROR)
                    }

                    val parsed = if (BarAdEntity::class == List::class) {
                        // The element type comes from the first type argument and is loaded by
                        // name. kotlin.String is mapped to java.lang.String because Class.forName
                        // cannot load the Kotlin name, so List<String> gets a Moshi adapter for
                        // List<java.lang.String>.
                        val type = typeOf<BarAdEntity?>().arguments.first().type
                        if (type == null) {
                            null
                        } else {
                            val clz = if (type.toString() == String::class.qualifiedName)
                                String::class.java
                            else
                                Class.forName(type.toString());
                            val newParameterizedType =
                                Types.newParameterizedType(List::class.java, clz)
                            MoshiUtil.create().adapter<BarAdEntity>(newParameterizedType)
                                .fromJson(json)
                        }
                    } else {
                        MoshiUtil.create().adapter(BarAdEntity::class.java).fromJson(json)
                    }
                    // Moshi returns null for a JSON null literal, and that is raised as a
                    // ParseDataException rather than resumed as null.
                    parsed ?: throw ParseDataException("moshi fromJson return null json: $json")
                } else {
                    if (BarAdEntity::class == Any::class) {
                        Any()
                    } else if (BarAdEntity::class == List::class) {
                        //解析的类型是集合
                        var json = body
                        // An empty or "{}" body is parsed as "[]", so the caller gets an empty
                        // list instead of an error.
                        if (json.isEmpty() || body == "{}") {
                            val type =
                                typeOf<BarAdEntity>().arguments.first().type ?: throw ParseDataException(
                                    "typeOf return null"
                                )
                            val clz = if (type.toString() == String::class.qualifiedName)
                                String::class.java
                            else
                                Class.forName(type.toString());
                            val newParameterizedType =
                                Types.newParameterizedType(List::class.java, clz)
                            json = "[]";
                            MoshiUtil.create().adapter<BarAdEntity>(newParameterizedType)
                                .fromJson(json)
                                ?: throw ParseDataException("moshi fromJson return null json: $json")
                        } else {
                            // A JSON object body is unwrapped to its "data" field, and any other
                            // body is parsed directly as the array.
                            if (json.isJSONObject())
                                json = JSONObject(json).optString("data");
                            val type =
                                typeOf<BarAdEntity>().arguments.first().type ?: throw ParseDataException(
                                    "typeOf return null"
                                )
                            val clz = if (type.toString() == String::class.qualifiedName)
                                String::class.java
                            else
                                Class.forName(type.toString());
                            val newParameterizedType =
                                Types.newParameterizedType(List::class.java, clz)
                            MoshiUtil.create().adapter<BarAdEntity>(newParameterizedType)
                                .fromJson(json)
                                ?: throw ParseDataException("moshi fromJson return null json: $json")
                        }
                    } else {
                        val adapter = MoshiUtil.create().adapter(BarAdEntity::class.java)
                        val content = body.let {
                            // JSONObject throws when the body is not a JSON object, which reaches
                            // the catch below. A non-null "data" field is parsed on its own, so
                            // {"data":{...}} yields the inner object; otherwise the whole body is
                            // parsed.
                            val ob = JSONObject(body)
                            if (!ob.isNull("data"))
                                ob.optString("data")
                            else
                                body
                        }
                        // For a String target the extracted text is returned as is, without Moshi.
                        if (BarAdEntity::class == String::class) {
                            content as BarAdEntity
                        } else {
                            adapter.fromJson(content)
                                ?: throw ParseDataException("moshi fromJson return null content: $body")
                        }
                    }
                }
                Timber.d("okhttp result :${result}")
                result
            }
            continuation.resume(value)
        } catch (e: Exception) {
            // Every exception from the steps above, including JSON, decryption and class-loading
            // errors, is logged with its stack trace and passed to the suspended caller.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }
}
