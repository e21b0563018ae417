/*
 * Adapts an OkHttp callback to a cancellable coroutine continuation, so the configuration request
 * in GeocoderManager can be awaited. A transport failure, or a non-success status other than 500,
 * resumes the continuation with a NetworkException. Any other response is read and parsed into a
 * SearchResponse, and the parsed value is resumed. When the call is flagged as secure, the payload
 * is first checked against its signature, decrypted and matched to the request id. An exception
 * thrown during parsing is logged and resumed as is, so the awaiting caller sees it.
 */
package com.dorrerix.lglocation.util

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
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

/**
 * The continuation must be resumed exactly once, so each path through onResponse ends in a single
 * resume or resumeWithException.
 */
class SearchConfigsCallback(private val continuation: CancellableContinuation<Any>,
                            private val networkCall: NetworkCall
): Callback {

    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // A null message becomes an empty string so the exception can still be built.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is let through on purpose so handleResponse can read the server's error body;
        // other failing codes stop here.
        if (!response.isSuccessful && response.code != 500) {
            // The body is never read on this path, so the response is closed here to release the
            // connection.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
            return
        }
        try {
            // Anything handleResponse throws, such as ServerException or ParseDataException, is
            // logged through Network.log and delivered to the awaiting coroutine instead of
            // escaping the OkHttp thread.
            continuation.resume(handleResponse(response))
        } catch (e: Exception) {
            Network.log(e.toStackTraceString())
            continuation.resumeWithException(e)
        }
    }

    private fun handleResponse(response: Response): Any {
        Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
        val request = response.request
        val url = request.url
        // string() consumes the body, so content is the only copy read from here on; a missing
        // body becomes the empty string.
        var content = response.body?.string() ?: ""
        val continuationKClass = SearchResponse::class

        val result: Any = when {
            content.isEmpty() && continuationKClass == Any::class -> Any()
            content.isEmpty() -> {
                // An empty body cannot be parsed into a SearchResponse and is reported as a
                // network error.
                throw NetworkException("response 数据为空")
            }
            else -> {
                // For a 500 only a JSON object that HandleResponseUtil.hasError recognises goes to
                // handleError; a non-JSON body or a JSON object without an error marker both raise
                // ServerException with code 500.
                if (response.code == 500) {
                    if (content.isJSONObject()) {
                        val jsonObject = JSONObject(content)
                        if (HandleResponseUtil.hasError(jsonObject)) {
                            HandleResponseUtil.handleError(content, networkCall.extra.showToast, url)
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        throw ServerException("服务器错误", 500)
                    }
                } else if (content.isJSONObject()) {
                    // On any other status a JSON object body is also passed to handleError before
                    // the payload is parsed.
                    HandleResponseUtil.handleError(content, networkCall.extra.showToast, url)
                }
                
                // Secure responses hold the real payload encrypted in "data" with a signature in
                // "sign"; both are read with optString, so a missing field becomes an empty string
                // before checkSign.
                val task = if (networkCall.extra.security) {
                    val json = JSONObject(content)
                    val sign = json.optString("sign")
                    val dataEncrypt = json.optString("data")
                    // Only after the signature matches is the payload decrypted; a mismatch is
                    // reported as a 500 server error.
                    if (SecurityUtil.checkSign(dataEncrypt, sign)) {
                        val decryptString = SecurityUtil.decryptString(dataEncrypt)
                        val jsonObject = JSONObject(decryptString)
                        // The decrypted object must carry the same request id as the call,
                        // otherwise the response is rejected as a 500 server error.
                        if (jsonObject.optString("qzRequestId") == networkCall.extra.requestId) {
                            val data = jsonObject.optString("data")
                            
                            // 处理安全模式下的 List 类型
                            if (continuationKClass == List::class) {
                                // 确定泛型类型
                                val responseType = typeOf<SearchResponse?>()
                                val typeArgument = responseType.arguments.first()
                                val argumentType = typeArgument.type
                                if (argumentType == null) {
                                    null
                                } else {
                                    val type = if (argumentType.toString() == String::class.qualifiedName) {
                                        String::class.java
                                    } else {
                                        Class.forName(argumentType.toString())
                                    }
                                    val listType = Types.newParameterizedType(List::class.java, type)
                                    val listAdapter: JsonAdapter<Any> = MoshiUtil.create().adapter(listType)
                                    listAdapter.fromJson(data)
                                }
                            } else {
                                // Inside the decrypted object the inner "data" string is what
                                // Moshi turns into a SearchResponse; a null parse raises
                                // ParseDataException.
                                MoshiUtil.create().adapter(SearchResponse::class.java)
                                    .fromJson(data)
                            } ?: throw ParseDataException("moshi fromJson return null json: $data")
                        } else {
                            // 未匹配 qzRequestId
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        // sign 校验失败
                        throw ServerException("服务器错误", 500)
                    }
                } else {
                    when {
                        continuationKClass == Any::class -> Any()
                        continuationKClass == List::class -> {
                            if (content.isEmpty() || content == "{}") {
                                val responseType = typeOf<SearchResponse>()
                                val typeArgument = responseType.arguments.first()
                                val argumentType = typeArgument.type ?: throw ParseDataException("typeOf return null")
                                val type = if (argumentType.toString() == String::class.qualifiedName) {
                                    String::class.java
                                } else {
                                    Class.forName(argumentType.toString())
                                }
                                val listType = Types.newParameterizedType(List::class.java, type)
                                MoshiUtil.create().adapter<Any>(listType)
                                    .fromJson("[]") ?: throw ParseDataException("moshi fromJson return null json: []")
                            } else {
                                val listContent = if (content.isJSONObject()) {
                                    JSONObject(content).optString("data")
                                } else {
                                    content
                                }
                                
                                // 确定泛型类型
                                val responseType = typeOf<SearchResponse>()
                                val typeArgument = responseType.arguments.first()
                                val argumentType = typeArgument.type ?: throw ParseDataException("typeOf return null")
                                val type = if (argumentType.toString() == String::class.qualifiedName) {
                                    String::class.java
                                } else {
                                    Class.forName(argumentType.toString())
                                }
                                val listType = Types.newParameterizedType(List::class.java, type)
                                val listAdapter: JsonAdapter<Any> = MoshiUtil.create().adapter(listType)
                                listAdapter.fromJson(listContent) ?: throw ParseDataException("moshi fromJson return null json: $listContent")
                            }
                        }
                        else -> {
                            val adapter = MoshiUtil.create().adapter(SearchResponse::class.java)
                            
                            // 处理 data 字段
                            val jsonObject = JSONObject(content)
                            // When "data" is present and not JSON null, optString yields its JSON
                            // text, so {"data":{...}} parses the inner object; otherwise the whole
                            // body is parsed.
                            val dataContent = if (!jsonObject.isNull("data")) {
                                jsonObject.optString("data")
                            } else {
                                content
                            }
                            
                            // A null result from Moshi raises ParseDataException carrying the full
                            // body for the log.
                            adapter.fromJson(dataContent) ?: throw ParseDataException("moshi fromJson return null content: $content")
                        }
                    }
                }

                // Both the secure and the plain branch end here, so every parsed payload is logged
                // before it is returned.
                Timber.d("okhttp result :$task")
                task
            }
        }

        return result
    }
}
