/*
 * Resumes a coroutine waiting for a List<ImageAdEntity> with the outcome of an OkHttp call, or
 * with an exception. onFailure covers transport errors. onResponse first checks the status and
 * screens error bodies through HandleResponseUtil. When networkCall.extra.security is set, it then
 * verifies and decrypts a signed envelope. Finally it builds a Moshi list adapter for the element
 * type to decode the data. Exceptions raised during parsing are logged through Network.log before
 * the continuation receives them.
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
import com.dorrerix.sksh.model.ImageAdEntity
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

class GetImageAdCallback(
    private val continuation: CancellableContinuation<List<ImageAdEntity>>,
    private val networkCall: NetworkCall
) : Callback {
    /**
     * Any IOException from OkHttp, cancellation included, is wrapped as NetworkException keeping
     * its message, or an empty one when it has none.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    @OptIn(ExperimentalStdlibApi::class)
    @Suppress("BlockingMethodInNonBlockingContext", "UNCHECKED_CAST")
    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")

        // 2xx replies and 500 are read, since a 500 may carry a structured error; any other code,
        // e.g. 403, fails at once with the status message.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // The body is consumed in one read; a null body becomes empty text and is rejected
                // just below.
                val content = response.body?.string() ?: String()
                if (content.isEmpty() && List::class == Any::class) { //如果空字符串
                    continuation.resume(Any() as List<ImageAdEntity>)
                    return
                }
                else if (content.isEmpty()) {
                    // An empty body is rejected before any JSON parsing.
                    throw NetworkException("response 数据为空")
                }
                else if (response.code == 500) {
                    // For a 500, only a JSON object that hasError flags reaches handleError with
                    // the toast setting and request URL; every other 500 body becomes
                    // ServerException 500.
                    if (isJSONObject(content) && (HandleResponseUtil.hasError(JSONObject(content)))) {
                        HandleResponseUtil.handleError(content, extra.showToast, url)
                    }
                    else {
                        throw ServerException("服务器错误", 500)
                    }
                }
                else if (isJSONObject(content)) {
                    // A successful JSON object reply gets the same handleError screening before it
                    // is decoded.
                    HandleResponseUtil.handleError(content, extra.showToast, url)
                }

                val result = if (extra.security) {
                    val jo = JSONObject(content)
                    val sign = jo.optString("sign")
                    val encryptString = jo.optString("data")
                    // The encrypted data string must match its sign field before SecurityUtil
                    // decrypts it; on a mismatch the reply fails as ServerException 500.
                    if (!SecurityUtil.checkSign(encryptString, sign)) {
                        throw ServerException("服务器错误", 500)
                    }

                    val decryptString = SecurityUtil.decryptString(encryptString)
                    val decryptedObject = JSONObject(decryptString)
                    // The decrypted object's qzRequestId has to equal extra.requestId, tying the
                    // reply to this request before its data field is decoded.
                    if (decryptedObject.optString("qzRequestId") != extra.requestId) {
                        throw ServerException("服务器错误", 500)
                    }
                    val dataContent = decryptedObject.optString("data")
                    if(List::class == List::class) { //返回类型是List
                        // For List<ImageAdEntity> the first type argument prints as the entity's
                        // qualified class name, Class.forName loads it, and
                        // Types.newParameterizedType(List, ImageAdEntity) gives the type Moshi
                        // decodes into; the String check exists because kotlin.String cannot be
                        // loaded by name.
                        val generateList = typeOf<List<ImageAdEntity>?>().arguments.first().type
                        if (generateList == null) {
                            null
                        } else {
                            val clazz = if(generateList.toString() == String::class.qualifiedName) {
                                String::class.java
                            } else {
                                Class.forName(generateList.toString())
                            }
                            val listType = Types.newParameterizedType(List::class.java, clazz)
                            // fromJson returns null for a literal null, which the elvis after this
                            // block turns into ParseDataException.
                            MoshiUtil.create().adapter<List<ImageAdEntity>>(listType).fromJson(dataContent)
                        }
                    } else {
                        MoshiUtil.create().adapter<List<ImageAdEntity>>(List::class.java).fromJson(dataContent)
                    } ?: throw ParseDataException("moshi fromJson return null json: $dataContent")
                } else {
                    when (List::class) {
                        Any::class -> Any() as List<ImageAdEntity>
                        // Without security the plain body is decoded as a list, using the same
                        // element type lookup as the secure path.
                        List::class -> {
                            // A body of exactly {} yields an empty list by decoding "[]" with the
                            // typed adapter.
                            if (content.isEmpty() || content == "{}") { //如果是空字符串或者是一个空的对象,则创建一个空的List
                                val generateList = typeOf<List<ImageAdEntity>>().arguments.first().type
                                    ?: throw ParseDataException("typeOf return null")
                                val clazz =
                                    if(generateList.toString() == String::class.qualifiedName) {
                                        String::class.java
                                    } else {
                                        Class.forName(generateList.toString())
                                    }
                                val listType = Types.newParameterizedType(List::class.java, clazz)

                                MoshiUtil.create().adapter<List<ImageAdEntity>>(listType)
                                    .fromJson("[]") ?: throw ParseDataException("moshi fromJson return null json: []")
                            } else {
                                // For a JSON object body the list comes from its data field as
                                // text, so {"data":[]} decodes "[]"; any other body is taken whole
                                // as the list JSON.
                                val dataContent = if (isJSONObject(content)) {
                                    JSONObject(content).optString("data")
                                } else {
                                    content
                                }

                                val generateList = typeOf<List<ImageAdEntity>>().arguments.first().type
                                    ?: throw ParseDataException("typeOf return null")
                                val clazz =
                                    if(generateList.toString() == String::class.qualifiedName) {
                                        String::class.java
                                    } else {
                                        Class.forName(
                                            generateList.toString()
                                        )
                                    }
                                val listType = Types.newParameterizedType(List::class.java, clazz)

                                // A literal null in the data becomes ParseDataException rather
                                // than a null list.
                                MoshiUtil.create().adapter<List<ImageAdEntity>>(listType).fromJson(dataContent)
                                    ?: throw ParseDataException("moshi fromJson return null json: $dataContent")
                            }
                        }
                        else -> {
                            val adapter = MoshiUtil.create().adapter<List<ImageAdEntity>>(List::class.java)
                            val jsonObject = JSONObject(content)
                            val dataContent = if (!jsonObject.isNull("data")) {
                                jsonObject.optString("data")
                            } else {
                                content
                            }
                            if (List::class.java == String::class.java) {
                                dataContent as List<ImageAdEntity>
                            } else {
                                adapter.fromJson(dataContent) ?: throw ParseDataException("moshi fromJson return null content: $content")
                            }
                        }
                    }
                }
                Timber.d("okhttp result :$result")
                continuation.resume(result)
            } catch (e: Exception) {
                // Any Exception from the steps above, such as JSONException,
                // ClassNotFoundException or the failed checks, is logged as a stack trace and
                // handed to the caller.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            val empty = NetworkException(response.message)
            // The unread response is closed before failing, since no body was consumed on this
            // path.
            response.close()
            continuation.resumeWithException(empty)
        }
    }
}
