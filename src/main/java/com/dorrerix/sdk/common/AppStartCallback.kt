/*
 * Connects one asynchronous OkHttp call to a suspended coroutine by resuming the given
 * continuation with either a parsed AppStartEntity or an exception. onFailure turns transport
 * IOExceptions into NetworkException. onResponse accepts 2xx and 500 responses, reads the body
 * once, and lets HandleResponseUtil inspect server-reported errors. It then either verifies and
 * decrypts a signed envelope, when networkCall.extra.security is set, or unwraps a "data" field
 * before decoding with Moshi. Exceptions raised while handling are logged through Network.log and
 * passed to the continuation, and other statuses end as NetworkException.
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
import com.dorrerix.sdk.common.entity.AppStartEntity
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
 * The continuation is resumed by whichever of the two callbacks OkHttp invokes, and
 * networkCall.extra supplies the showToast, security and requestId values used while handling the
 * response.
 */
class AppStartCallback(private val continuation: CancellableContinuation<Any?>,
                       private val networkCall: NetworkCall
): Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // A null IOException message becomes an empty string, so NetworkException always receives
        // a non-null message.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val handleResponseUtil = HandleResponseUtil
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Status 500 is let into the parsing path so that an error body from the server can be
        // examined; every other non-2xx status skips to the generic NetworkException at the end.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // OkHttp's ResponseBody.string() consumes the stream and can be read only once, so
                // content is the single copy used by every later check.
                val content = if (response.body == null) "" else response.body!!.string()
                val kClass: KClass<*> = AppStartEntity::class
                // Here kClass is AppStartEntity, so an empty body does not match the first test
                // and is rejected by the second branch with NetworkException.
                val result = if (kClass == Any::class && content.isEmpty()) {
                    Any() as AppStartEntity
                } else if (content.isEmpty()) {
                    throw NetworkException("response 数据为空")
                } else {
                    //这里处理code == 500的情况
                    if (response.code == 500) {
                        // A 500 body is passed to handleError only when it is a JSON object that
                        // hasError flags; a 500 with no recognisable error is turned into
                        // ServerException(500).
                        if (isJSONObject(content) && handleResponseUtil.hasError(JSONObject(content))) {
                            handleResponseUtil.handleError(content, extra.showToast, url)
                        } else {
                            //如果没有返回错误信息，统一抛出服务器异常
                            throw ServerException("服务器错误", 500)
                        }
                    } else if (isJSONObject(content)) {
                        // Successful responses whose body is a JSON object also go through
                        // handleError, together with the showToast flag and URL, before any
                        // decoding.
                        handleResponseUtil.handleError(content, extra.showToast, url)
                    }
                    // A secured body is an envelope with "sign" and "data". The signature over
                    // data is checked first, and the data is then decrypted. The decrypted object
                    // must echo extra.requestId in qzRequestId, so a reply meant for another
                    // request fails with ServerException(500).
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
                        // The inner "data" string of the decrypted object is the payload for
                        // Moshi, and a null decode result becomes ParseDataException.
                        val detailJson = detailDataObject.optString("data")
                        if (kClass == List::class) {
                            val type = typeOf<AppStartEntity?>().arguments.first().type
                            if (type == null) {
                                null
                            } else {
                                // Kotlin's String type prints as its qualified name, which
                                // Class.forName cannot load, so it is mapped to the Java String
                                // class; any other type name is loaded by reflection.
                                val aClass = if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())
                                val newParameterizedType =
                                    Types.newParameterizedType(List::class.java, aClass)
                                // Types.newParameterizedType builds List<aClass> so that Moshi
                                // decodes a JSON array element by element.
                                MoshiUtil.create().adapter<Any>(newParameterizedType).fromJson(detailJson)
                            }
                        } else {
                            MoshiUtil.create().adapter(AppStartEntity::class.java).fromJson(detailJson)
                        } ?: throw ParseDataException("moshi fromJson return null json: $detailJson")
                    } else {
                        when {
                            kClass == Any::class -> {
                                Any() as AppStartEntity
                            }
                            kClass == List::class -> {
                                // An empty or "{}" body for a list target decodes "[]", which
                                // gives an empty list instead of an error.
                                if (content.isEmpty() || content == "{}") {
                                    val type =
                                        typeOf<AppStartEntity>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                    val aClass = if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())
                                    val newParameterizedType =
                                        Types.newParameterizedType(List::class.java, aClass)
                                    MoshiUtil.create().adapter<Any>(newParameterizedType).fromJson("[]")
                                        ?: throw ParseDataException("moshi fromJson return null json: []")
                                } else {
                                    // A JSON object body is unwrapped to its "data" field, while
                                    // any other text, such as a bare array, is decoded unchanged.
                                    var json = if (isJSONObject(content)) JSONObject(content).optString("data") else content
                                    val type =
                                        typeOf<AppStartEntity>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                    val aClass = if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())
                                    val newParameterizedType =
                                        Types.newParameterizedType(List::class.java, aClass)
                                    MoshiUtil.create().adapter<Any>(newParameterizedType).fromJson(json)
                                        ?: throw ParseDataException("moshi fromJson return null json: $json")
                                }
                            }
                            else -> {
                                val adapter = MoshiUtil.create().adapter(AppStartEntity::class.java)
                                val json = JSONObject(content)
                                // isNull is true both for a missing key and for JSON null. For
                                // example, {"data":{"id":1}} decodes {"id":1}, while {"id":1}
                                // decodes the whole body.
                                val data = if (!json.isNull("data")) json.optString("data") else content
                                if (kClass.java == String::class.java) {
                                    data as AppStartEntity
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
                // The return after each resume keeps control from reaching the NetworkException
                // path below, so the continuation is resumed only once.
                continuation.resume(result)
                return
            } catch (e: Exception){
                // Errors from handleError, JSON parsing, signature checks, decryption or
                // reflection all arrive here, and their stack trace is logged before being
                // delivered to the coroutine.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
                return
            }
        }
        //异常消息不弹toast
        val exception: Throwable = NetworkException(response.message)
        // The body was never read on this path, so closing the response releases it before the
        // failure is reported.
        response.close()
        continuation.resumeWithException(exception)
    }
}
