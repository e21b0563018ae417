/*
 * Bridges an OkHttp asynchronous callback to a suspended coroutine waiting for a ChatEntity.
 * Transport failures, and non-success replies other than 500, resume the continuation with a
 * NetworkException. Otherwise the body is read and any JSON error is passed to HandleResponseUtil.
 * When extra.security is set, the payload's signature is checked, its data decrypted and its
 * qzRequestId matched against the call's requestId before Moshi parses the inner data. Any
 * exception raised while processing is logged through Network.log and delivered to the
 * continuation instead of a result.
 */
package com.dorrerix.socket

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
import com.dorrerix.socket.model.ChatEntity
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

/**
 * OkHttp resumes the continuation from whichever callback method it invokes. The flags read while
 * decoding (showToast, security, requestId) come from networkCall.extra.
 */
class SendMessageCallback(private val continuation: CancellableContinuation<ChatEntity>,
                          private val networkCall: NetworkCall) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // A null IOException message becomes an empty string, so the NetworkException always gets
        // a message.
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {

        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra

        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Status 500 is let through because its body may carry a JSON error that handleError can
        // report. Other failed statuses stop here, and the unread body is closed before resuming
        // with the failure.
        if (!response.isSuccessful && response.code != 500) {
            val exception = NetworkException(response.message)
            response.close()
            return continuation.resumeWithException(exception)
        }
        try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")

            val requestUrl = response.request.url
            // 使用response.body?.string()
            var text = response.body?.string().orEmpty()
            // With entityClass fixed to ChatEntity::class, the class comparisons below select the
            // single-object ChatEntity adapter.
            val entityClass: KClass<*> = ChatEntity::class
            val result: Any? = if (entityClass == Any::class && text.isEmpty()) {
                Any()
            } else {
                if (text.isEmpty()) {
                    throw NetworkException("response 数据为空")
                }
                if (response.code == 500) {
                    // On a 500 reply, only a JSON object that hasError recognises is passed to
                    // handleError. Any other 500 body is turned into a generic ServerException
                    // with code 500.
                    if (isJSONObject(text) && HandleResponseUtil.hasError(JSONObject(text))) {
                        HandleResponseUtil.handleError(text, extra.showToast, requestUrl)
                    } else {
                        throw ServerException("服务器错误", 500)
                    }
                } else {
                    if (isJSONObject(text)) {
                        HandleResponseUtil.handleError(text, extra.showToast, requestUrl)
                    }
                }
                // Secure replies are an envelope holding sign and data. The signature of data is
                // verified before decrypting it, and the decrypted JSON must echo this call's
                // requestId, which ties the reply to its request. Its own data field then replaces
                // text for parsing. A failure at any of these checks throws ServerException with
                // code 500.
                if (extra.security) {
                    JSONObject(text).run {
                        val sign = optString("sign")
                        val data = optString("data")
                        if (!SecurityUtil.checkSign(data, sign)) {
                            throw ServerException("服务器错误", 500)
                        }
                        val content = SecurityUtil.decryptString(data)
                        val jsonObject = JSONObject(content)
                        val qzRequestId = jsonObject.optString("qzRequestId")
                        if (qzRequestId != extra.requestId) {
                            throw ServerException("服务器错误", 500)
                        }
                        text = jsonObject.optString("data")
                        if (entityClass == List::class) {
                            val param = typeOf<ChatEntity?>().arguments.first()
                            val type = param.type
                            if (type == null) {
                                throw ParseDataException("moshi fromJson return null json: $text")
                            }
                            val javaClass = if (type.toString() == String::class.qualifiedName) {
                                String::class.java
                            } else {
                                Class.forName(type.toString())
                            }

                            val parameterizedType = Types.newParameterizedType(List::class.java, javaClass)
                            MoshiUtil.create().adapter<Any>(parameterizedType).fromJson(text).also {
                                if (it == null) {
                                    throw ParseDataException("moshi fromJson return null json: $text")
                                }
                            }
                        } else {
                            // fromJson can return null, for example for a JSON null literal. That
                            // case becomes a ParseDataException, so a null never reaches the cast
                            // at the end.
                            MoshiUtil.create().adapter(ChatEntity::class.java).fromJson(text).also {
                                if (it == null) {
                                    throw ParseDataException("moshi fromJson return null json: $text")
                                }
                            }
                        }
                    }
                } else {
                    @Suppress("IMPLICIT_CAST_TO_ANY")
                    when (entityClass) {
                        Any::class -> Any()
                        List::class -> {
                            if (text.isEmpty() || text == "{}") {
                                val param = typeOf<ChatEntity>().arguments.first()
                                val type = param.type ?: throw ParseDataException("typeOf return null")
                                val javaClass = if (type.toString() == String::class.qualifiedName) {
                                    String::class.java
                                } else {
                                    Class.forName(type.toString())
                                }

                                val parameterizedType = Types.newParameterizedType(List::class.java, javaClass)
                                MoshiUtil.create().adapter<Any>(parameterizedType).fromJson("[]").also {
                                    if (it == null) {
                                        throw ParseDataException("moshi fromJson return null json: []")
                                    }
                                }
                            } else {
                                var content = text
                                if (isJSONObject(text)) {
                                    content = JSONObject(text).optString("data")
                                }
                                val param = typeOf<ChatEntity>().arguments.first()
                                val type = param.type ?: throw ParseDataException("typeOf return null")
                                val javaClass = if (type.toString() == String::class.qualifiedName) {
                                    String::class.java
                                } else {
                                    Class.forName(type.toString())
                                }

                                val parameterizedType = Types.newParameterizedType(List::class.java, javaClass)
                                MoshiUtil.create().adapter<Any>(parameterizedType).fromJson(content).also {
                                    if (it == null) {
                                        throw ParseDataException("moshi fromJson return null json: $content")
                                    }
                                }
                            }
                        }
                        else -> {
                            val adapter = MoshiUtil.create().adapter(ChatEntity::class.java)
                            val json = JSONObject(text)
                            // A JSON object with a non-null data member is parsed from that
                            // member's string form; otherwise the whole text is parsed. For
                            // example, {"data":{...}} parses the inner object, while a bare entity
                            // object parses as is. If text is not a JSON object, the JSONObject
                            // constructor throws, and the catch below reports that.
                            val content = if (json.isNull("data").not()) {
                                json.optString("data")
                            } else {
                                text
                            }
                            if (entityClass == String::class) {
                                (content as ChatEntity)
                            } else {
                                // As in the secure path, a null result from Moshi is converted
                                // into a ParseDataException carrying the raw text.
                                adapter.fromJson(content).also {
                                    if (it == null) {
                                        throw ParseDataException("moshi fromJson return null content: $text")
                                    }
                                }
                            }
                        }
                    }
                }.also {
                    // Logs the parsed value before it is returned as the result of the branch.
                    Timber.d("okhttp result :$it")
                }
            }
            // Reached only when parsing produced a non-null value, which the adapter types as
            // ChatEntity.
            continuation.resume(result as ChatEntity)
        } catch (e: Exception) {
            // Everything thrown by parsing, signature or requestId checks, or handleError is
            // logged here and then rethrown at the coroutine's suspension point through the
            // continuation.
            e.toStackTraceString().let {
                Network.log(it)
            }
            continuation.resumeWithException(e)
        }


    }
}
