/*
 * Bridges an OkHttp request to a suspended coroutine, resuming the given continuation with a
 * parsed TrajectoryVisionEntity or with an exception. onFailure turns transport errors into
 * NetworkException. onResponse rejects non-2xx codes except 500, reads the body, and passes JSON
 * error payloads to HandleResponseUtil. Then it either verifies and decrypts a signed envelope or
 * parses the plain body with Moshi. The security flag, requestId and showToast come from
 * networkCall.extra, read at the time the response arrives.
 */
package com.dorrerix.sksh.home.repository

import com.squareup.moshi.JsonAdapter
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
import com.dorrerix.sksh.model.TrajectoryVisionEntity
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

class TrajectoryVersionCallback<T : Any>(
        private val continuation: CancellableContinuation<Any?>,
        private val networkCall: NetworkCall
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // An IOException without a message yields an empty string, so NetworkException never holds
        // null.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val networkRequestExtra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is kept so its error body can be examined below; every other non-2xx code fails
        // immediately with the reason phrase, closing the unread response.
        if (!response.isSuccessful && response.code != 500) {
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")

            var url = response.request.url
            // string() consumes and closes the body; a response without a body is treated as an
            // empty string.
            val content = response.body?.string().orEmpty()
            if (content.isEmpty() && TrajectoryVisionEntity::class == Any::class) {
                continuation.resume(Any() as T)
                return
            }
            // An empty body fails and is delivered by the catch. Next, a 500 body survives only if
            // it is a JSON object that hasError flags; it and any non-500 JSON body pass through
            // handleError with showToast and the URL before any parsing.
            if (content.isEmpty()) {
                throw NetworkException("response 数据为空")
            }

            //网络请求未出现异常，是正常的内容

            if (response.code == 500) {
                //服务器返回的是500状态码
                if (!content.isJSONObject() || !HandleResponseUtil.hasError(JSONObject(content))) {
                    //服务器给500但不是异常信息
                    throw ServerException("服务器错误", 500)
                } else {
                    //json数据中游异常信息
                    HandleResponseUtil.handleError(content, networkRequestExtra.showToast, url)
                }
            } else if (content.isJSONObject()) {
                //服务器非500的返回
                //是json，检查是否异常
                HandleResponseUtil.handleError(content, networkRequestExtra.showToast, url)
            }

            //检查完毕，整理数据并返回
            val result: T = if (networkRequestExtra.security) {
                //数据加密，要先解密
                val json = JSONObject(content)
                // The "sign" is verified over the encrypted "data" text before decrypting; missing
                // fields arrive as empty strings, and a bad signature is reported as a plain 500
                // ServerException.
                val sign = json.optString("sign")
                val encryptString: String = json.optString("data")
                if (!SecurityUtil.checkSign(encryptString, sign)) {
                    throw ServerException("服务器错误", 500)
                }
                // A decrypted qzRequestId that differs from this call's requestId is rejected, so
                // a payload issued for another request is never returned.
                val requestId = networkRequestExtra.requestId
                val decryptData = SecurityUtil.decryptString(encryptString)
                val decryptedObject = JSONObject(decryptData)
                val qzRequestId = decryptedObject.optString("qzRequestId")
                if (qzRequestId != requestId) {
                    throw ServerException("服务器错误", 500)
                }
                // optString gives a nested object back as JSON text:
                // {"qzRequestId":"r1","data":{"v":2}} hands {"v":2} to the adapter.
                val jsonData = decryptedObject.optString("data")
                val data: T? = if (TrajectoryVisionEntity::class == List::class) {
                    val targetType = typeOf<TrajectoryVisionEntity?>().arguments.first().type
                    if (targetType == null) {
                        null
                    } else {
                        val javaClass = if (targetType.toString() == String::class.qualifiedName) String::class.java else Class.forName(targetType.toString())
                        val type = Types.newParameterizedType(List::class.java, javaClass)
                        MoshiUtil.create().adapter<T>(type).fromJson(jsonData)
                    }
                } else {
                    MoshiUtil.create().adapter<T>(TrajectoryVisionEntity::class.java).fromJson(jsonData)
                }
                // A null decode result becomes ParseDataException carrying the payload text.
                data ?: throw ParseDataException("moshi fromJson return null json: $jsonData")
            } else {
                // TrajectoryVisionEntity::class 表示要转换的数据类型
                // 提供对象数组
                if (TrajectoryVisionEntity::class == Any::class) {
                    Any() as T
                } else if (TrajectoryVisionEntity::class == List::class) {
                    // 如果长度为0时，没有数据，转为空
                    val json: String
                    if (content.isEmpty() || content == "{}") {
                        json = "[]"
                        val targetType = typeOf<TrajectoryVisionEntity>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                        val javaClass = if (targetType.toString() == String::class.qualifiedName) String::class.java else Class.forName(targetType.toString())
                        val type = Types.newParameterizedType(List::class.java, javaClass)
                        MoshiUtil.create().adapter<T>(type).fromJson(json) ?: throw ParseDataException("moshi fromJson return null json: $json")
                    } else {
                        if (content.isJSONObject()) {
                            json = JSONObject(content).optString("data")
                        } else {
                            json = content
                        }
                        val targetType = typeOf<TrajectoryVisionEntity>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                        val javaClass = if (targetType.toString() == String::class.qualifiedName) String::class.java else Class.forName(targetType.toString())
                        val type = Types.newParameterizedType(List::class.java, javaClass)
                        MoshiUtil.create().adapter<T>(type).fromJson(json) ?: throw ParseDataException("moshi fromJson return null json: $json")
                    }
                } else {
                    val jsonAdapter: JsonAdapter<T> = MoshiUtil.create().adapter<T>(TrajectoryVisionEntity::class.java)

                    // JSONObject(content) throws for a non-object body, caught below. isNull
                    // covers both a missing and a JSON-null "data", so {"v":2} is parsed whole
                    // while {"data":{"v":2}} is parsed from {"v":2}.
                    val json = if (JSONObject(content).isNull("data")) {
                        //如果不存在 data 节点，则返回原始json去解析
                        content
                    } else {
                        JSONObject(content).optString("data")
                    }
                    if (TrajectoryVisionEntity::class == String::class) {
                        json as T
                    } else {
                        jsonAdapter.fromJson(json)
                                ?: throw ParseDataException("moshi fromJson return null content: $content")
                    }
                }
            }

            Timber.d("okhttp result :$result")
            // The single point where a value is delivered; any exception thrown earlier, from
            // handleError, JSON or Moshi, ends in the catch.
            continuation.resume(result)
        } catch (e: Exception) {
            // Failures are logged as stack traces via Network.log, then passed to the coroutine.
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }

}
