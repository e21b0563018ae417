/*
 * Bridges an OkHttp callback to a suspended coroutine: each path through onFailure and onResponse
 * resumes the CancellableContinuation once, with either a value or an exception. Failure statuses
 * other than 500 are rejected, the body is read once, and JSON bodies go through
 * HandleResponseUtil error handling. When networkCall.extra.security is set, the sign is verified,
 * the payload is decrypted and its request id is matched before Moshi parses it. Any exception is
 * logged and passed to the continuation.
 */
package com.dorrerix.sksh.home.repository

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
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

import timber.log.Timber

import java.io.IOException

class ReportLocationModeCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val networkCall: NetworkCall
) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // A null message becomes an empty string, and the coroutine throws this NetworkException
        // at its suspension point.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is let through so its body can be inspected for a structured error. Any other
        // failure status, such as 404, closes the unread response here and fails with the HTTP
        // reason phrase.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        val result = try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url = response.request.url
            // The body can be consumed only once, so later steps work on this string copy; a
            // missing body counts as empty.
            val responseString = response.body?.string() ?: ""
            //如果明确要求返回Any，不做解析直接返回
            if (responseString.isEmpty() && Any::class == Any::class && response.code != 500) {
                // For an empty body on a non-500 status this condition always holds, so such a
                // response resumes with a bare Any() and skips all error handling.
                return continuation.resume(Any())
            }
            // Only an empty 500 body reaches this check, because empty non-500 bodies have already
            // returned.
            if (responseString.isEmpty()) throw NetworkException("response 数据为空")
            // A 500 is handed to handleError only when the body is a JSON object that hasError
            // recognises; plain text or other JSON becomes ServerException(500).
            if (response.code == 500) {
                if (!responseString.isJSONObject() || !HandleResponseUtil.hasError(JSONObject(responseString))) {
                    throw ServerException("服务器错误", 500)
                } else {
                    HandleResponseUtil.handleError(responseString, extra.showToast, url)
                }
            } else if (responseString.isJSONObject()) {
                // Successful JSON bodies still pass through handleError, with extra.showToast and
                // the request url; non-JSON bodies skip it.
                HandleResponseUtil.handleError(responseString, extra.showToast, url)
            }
            // The secured payload is accepted only after checks in this order: the sign must match
            // the raw data string, the decrypted text must parse as a JSON object, and its
            // qzRequestId must equal extra.requestId.
            val result = if (extra.security) {
                // 仅处理最外结构
                val responseJson = JSONObject(responseString)
                val sign = responseJson.optString("sign")
                val data = responseJson.optString("data")
                if (!SecurityUtil.checkSign(data, sign)) throw ServerException("服务器错误", 500)
                val dataJson = JSONObject(SecurityUtil.decryptString(data))
                if (dataJson.optString("qzRequestId") != extra.requestId) {
                    throw ServerException("服务器错误", 500)
                } else {
                    when (Any::class) {
                        List::class -> {
                            //如果是List<xxx>会进入这个分支
                            val data = dataJson.optString("data")
                            val type = typeOf<Any?>().arguments.first().type
                            val list = if (type == null) {
                                null
                            } else {
                                val clazz = if (type.toString() == String::class.qualifiedName) {
                                    String::class.java
                                } else {
                                    Class.forName(type.toString())
                                }
                                MoshiUtil.create().adapter<Any?>(
                                    Types.newParameterizedType(
                                        List::class.java,
                                        clazz
                                    )
                                ).fromJson(data)
                            }
                            list ?: throw ParseDataException("moshi fromJson return null json: $data")
                        }
                        else -> {
                            // Moshi's Object adapter yields maps, lists, strings, doubles or
                            // booleans, and a JSON null result raises ParseDataException.
                            val data = dataJson.optString("data")
                            MoshiUtil.create().adapter(Any::class.java).fromJson(data)
                                ?: throw ParseDataException("moshi fromJson return null json: $data")
                        }
                    }
                }

            } else {
                // The subject is Any::class, so the first branch matches and the unsecured result
                // is a fresh Any() without parsing the body.
                when (Any::class) {
                    //如果明确要泛型是Any，不做解析，直接返回即可
                    Any::class -> {
                        Any()
                    }
                    List::class -> {
                        //如果是List<xxx>会进入这个分支
                        val data =
                            if (responseString.isEmpty() || responseString == "{}") {
                                "[]"
                            } else if (responseString.isJSONObject()) {
                                JSONObject(responseString).optString("data")
                            } else {
                                responseString
                            }
                        val type = typeOf<Any>().arguments.first().type
                            ?: throw ParseDataException("typeOf return null")
                        val clazz = if (type.toString() == String::class.qualifiedName) {
                            String::class.java
                        } else {
                            Class.forName(type.toString())
                        }
                        MoshiUtil.create().adapter<Any?>(
                            Types.newParameterizedType(
                                List::class.java,
                                clazz
                            )
                        ).fromJson(data)
                            ?: throw ParseDataException("moshi fromJson return null json: $data")
                    }
                    //如果明确要泛型是String，不做解析，直接返回data即可
                    else -> {
                        val adapter = MoshiUtil.create().adapter(Any::class.java)
                        val jsonObject = JSONObject(responseString)
                        val data =
                            if (jsonObject.isNull("data")) responseString else jsonObject.optString(
                                "data"
                            )
                        if (Any::class.java == String::class.java) {
                            data as Any
                        } else {
                            adapter.fromJson(data)
                                ?: throw ParseDataException("moshi fromJson return null content: $responseString")
                        }
                    }
                }
            }
            Timber.d("okhttp result :$result")
            result
        } catch (e: Exception) {
            // Parse errors from JSONObject or Moshi end up here too, are logged with a full stack
            // trace, and are rethrown in the caller's coroutine.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
            return
        }
        // The resume is kept outside the try, so an exception from resume itself cannot trigger a
        // second resume in the catch.
        continuation.resume(result)
    }
}
