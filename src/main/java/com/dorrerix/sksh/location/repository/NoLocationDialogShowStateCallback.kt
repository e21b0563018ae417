/*
 * Completes a suspended coroutine with a NoLocationDialogShowState read from an OkHttp response,
 * or with the exception that stopped it. Transport errors arrive in onFailure. onResponse screens
 * the status code, passes error payloads to HandleResponseUtil, then either verifies and decrypts
 * a secured envelope or reads a plain body. It decodes one JSON object with a Moshi adapter for
 * the model class. networkCall.extra supplies the showToast, security and requestId settings these
 * steps read.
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
import com.dorrerix.sksh.model.NoLocationDialogShowState
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf

class NoLocationDialogShowStateCallback(private val continuation: CancellableContinuation<NoLocationDialogShowState>, private val networkCall: NetworkCall): Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // OkHttp reports I/O failures here, including a canceled call; the message is carried over
        // into NetworkException.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")

        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")

        // A code outside 2xx other than 500, such as 503, ends the call at once: the unread
        // response is closed and the coroutine fails with the HTTP reason phrase.
        if (!response.isSuccessful && response.code != 500) {
            //网络问题(非服务端返回的500错误)，直接取消协程，不进行接下来的操作
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {

            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val uri = response.request.url
            //region 错误信息处理
            var responseString = response.body?.string() ?: ""
            if (NoLocationDialogShowState::class == Any::class && responseString.isEmpty()) {
                //协程返回不需要数据
                continuation.resume(Any() as NoLocationDialogShowState)
                return
            }
            // Past this point the body text must be non-empty, otherwise NetworkException goes to
            // the catch below.
            if (responseString.isEmpty()) {
                throw NetworkException("response 数据为空")
            }
            // A 500 is accepted only when its body is a JSON object flagged by
            // HandleResponseUtil.hasError. That body goes to handleError and, if handleError
            // returns, is decoded like any other reply.
            if (response.code == 500) {
                //服务端返回500错误，需要先处理错误信息，再处理正常信息
                if (responseString.isJSONObject() && HandleResponseUtil.hasError(JSONObject(responseString))) {
                    HandleResponseUtil.handleError(responseString, extra.showToast, uri)
                } else {
                    //正常信息不能为空
                    throw ServerException("服务器错误", 500)
                }
            }
            // Success replies that are JSON objects are checked too, honouring extra.showToast,
            // since the server may report errors inside a 2xx body.
            if (responseString.isJSONObject() && response.code != 500) {
                //服务端返回不是500错误时，需要处理内部的错误信息
                HandleResponseUtil.handleError(responseString, extra.showToast, uri)
            }
            //endregion
            //region 安全用户数据解密，验签处理
            val result: Any?
            if (extra.security) {
                // In secured mode the body must be a JSON object; a non-object body makes
                // JSONObject throw, which fails the coroutine.
                val jsonObject = JSONObject(responseString)
                val sign = jsonObject.optString("sign")
                val data = jsonObject.optString("data")
                // The signature is verified over the encrypted data text, and only then is it
                // decrypted into a JSON object.
                if (SecurityUtil.checkSign(data, sign)) {
                    val rootObject = JSONObject(SecurityUtil.decryptString(data))
                    // A qzRequestId that differs from this call's requestId means the reply does
                    // not belong to this request, so it is refused as ServerException 500.
                    if (rootObject.optString("qzRequestId") != extra.requestId) {
                        throw ServerException("服务器错误", 500)
                    }
                    responseString = rootObject.optString("data")
                } else {
                    throw ServerException("服务器错误", 500)
                }
                val json = responseString
                result = if (NoLocationDialogShowState::class == List::class) {
                    val type =
                        typeOf<NoLocationDialogShowState?>().arguments.first().type
                    if (type == null) {
                        null
                    } else {
                        val clazz =
                            if (type.toString() == String::class.qualifiedName) String::class.java
                            else Class.forName(type.toString())
                        val parameterizedType =
                            Types.newParameterizedType(List::class.java, clazz)
                        val adapter =
                            MoshiUtil.create().adapter<Any>(parameterizedType)
                        adapter.fromJson(json)
                    }
                } else {
                    // The decrypted inner data is decoded straight into one
                    // NoLocationDialogShowState with a class adapter.
                    MoshiUtil.create().adapter<Any>(NoLocationDialogShowState::class.java)
                        .fromJson(json)
                }

                // A literal null payload decodes to null and is reported with the JSON text that
                // produced it.
                if (result == null) {
                    throw ParseDataException("moshi fromJson return null json: $json")
                }
            } else {
                result = when (NoLocationDialogShowState::class) {
                    Any::class -> Any()
                    List::class -> {
                        if (responseString.isEmpty() || responseString == "{}") {
                            //网络数据为空时
                            val json = "[]"
                            val type =
                                typeOf<NoLocationDialogShowState>().arguments.first().type
                                    ?: throw ParseDataException("typeOf return null")
                            val clazz =
                                if (type.toString() == String::class.qualifiedName) String::class.java
                                else Class.forName(type.toString())
                            val parameterizedType =
                                Types.newParameterizedType(List::class.java, clazz)
                            val adapter =
                                MoshiUtil.create().adapter<Any>(parameterizedType)
                            adapter.fromJson(json) ?: throw ParseDataException(
                                "moshi fromJson return null json: $json"
                            )
                        } else {
                            var json = responseString
                            if (json.isJSONObject()) {
                                json = JSONObject(responseString).optString("data")
                            }
                            val type =
                                typeOf<NoLocationDialogShowState>().arguments.first().type
                                    ?: throw ParseDataException("typeOf return null")
                            val clazz =
                                if (type.toString() == String::class.qualifiedName) String::class.java
                                else Class.forName(type.toString())
                            val parameterizedType =
                                Types.newParameterizedType(List::class.java, clazz)
                            val adapter =
                                MoshiUtil.create().adapter<Any>(parameterizedType)
                            adapter.fromJson(json)
                                ?: throw ParseDataException("moshi fromJson return null json: $json")
                        }
                    }
                    else -> {
                        // Unsecured replies are decoded with an adapter for the model class
                        // itself, so the payload must be one JSON object, not a list.
                        val adapter = MoshiUtil.create().adapter<Any>(NoLocationDialogShowState::class.java)
                        // For example, {"data":{...}} is decoded from the text of data, while a
                        // body whose data is missing or JSON null is decoded whole. A body that is
                        // not a JSON object makes JSONObject throw.
                        val body = JSONObject(responseString)
                        val content =
                            if (!body.isNull("data")) body.optString("data") else responseString
                        if (NoLocationDialogShowState::class.java == String::class.java) {
                            content as NoLocationDialogShowState
                        } else {
                            // A literal null payload becomes ParseDataException carrying the full
                            // original body; fields that do not fit the model make Moshi throw
                            // instead.
                            adapter.fromJson(content)
                                ?: throw ParseDataException("moshi fromJson return null content: $responseString")
                        }
                    }
                }
            }
            Timber.d("okhttp result :$result")
            //endregion
            continuation.resume(result as NoLocationDialogShowState)
        } catch (e: Exception) {
            // Any Exception raised above is logged with its stack trace and passed to the
            // coroutine as its failure, so callers see the original type, such as ServerException
            // or ParseDataException.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }
}
