/*
 * Wraps the instant-messaging HTTP endpoints as suspend functions. Each one builds a GET or POST
 * call from a URL under NETWORK_IM and a parameter map, then enqueues it with OkHttp inside
 * suspendCancellableCoroutine. The caller is resumed from the OkHttp callback with a parsed value
 * or an exception. responseCallback handles the shared response steps: status filtering, error
 * reporting through HandleResponseUtil, an optional signed and encrypted format with a request-id
 * match, and Moshi parsing into the reified result type. deleteMessages carries its own inline
 * copy of those steps with the result type fixed to Any. Cancelling the coroutine cancels the HTTP
 * call.
 */
package com.dorrerix.socket

import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.network.call.GetNetworkCall
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.security.SecurityUtil
import com.dorrerix.socket.model.ChatEntity
import com.dorrerix.socket.model.MessageContentType
import com.dorrerix.socket.model.MessagePage
import com.dorrerix.socket.model.UnreadEmoji
import com.squareup.moshi.Types
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

/**
 * Keeps no mutable state of its own: each method creates its own call object and OkHttp call, and
 * the only field is read-only.
 */
object IMApi {
    /**
     * Read once, when the object is first initialised, from the setting imApiHost.
     */
    private val NETWORK_IM = BaseValue.getHost("imApiHost")

    /**
     * Marks one message as read by POSTing to a path that ends in msgId, with no body parameters.
     * The id is placed into the path as given, without encoding. It returns only once the server
     * has answered, and any failure reaches the caller as an exception.
     */
    suspend fun readMessage(msgId: String) {
        val url = "${NETWORK_IM}/message/read/${msgId}"
        val call = PostNetworkCall(
            NetworkCallParams(
                url,
                emptyMap(),
                true,
                false
            )
        )
        // The Any type argument makes responseCallback run with T = Any. A successful body is
        // checked for errors but never parsed into a value, and the result is dropped.
        suspendCancellableCoroutine<Any> { continuation ->
            try {
                // Building and enqueueing happen inside try, so an exception from createCall or
                // enqueue resumes the caller with a NetworkException instead of escaping. A null
                // exception message becomes an empty string.
                val httpCall = call.createCall()
                httpCall.enqueue(
                    responseCallback(
                        continuation,
                        call
                    )
                )
                // Registered after enqueue, so cancelling the coroutine also cancels the OkHttp
                // request. OkHttp then reports the cancelled call through onFailure, and the
                // resume made there is ignored because the continuation is already cancelled.
                continuation.invokeOnCancellation {
                    if (!httpCall.isCanceled()) {
                        httpCall.cancel()
                    }
                }
            } catch (e: Exception) {
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    /**
     * Sends a text message and returns the ChatEntity the server answers with. contentType is
     * always the Text value, whatever content holds, and clientMessageId is sent exactly as given.
     */
    suspend fun sendMessage(
        clientMessageId: String,
        chatID: String,
        content: String,
        receiverId: String? = null
    ): ChatEntity {
        val params = mutableMapOf("clientMessageId" to clientMessageId, "chatId" to chatID, "content" to content, "contentType" to MessageContentType.Text.value)
        // A null or empty receiverId leaves the key out. sendMessage("m1", "chat9", "hi") sends
        // four fields, while adding receiverId = "u7" sends a fifth.
        if (!receiverId.isNullOrEmpty()) {
            params["receiverId"] = receiverId
        }
        val url = "${NETWORK_IM}/message/send"
        val call = PostNetworkCall(
            NetworkCallParams(
                url,
                params,
                true,
                false
            )
        )
        // The declared return type fixes T = ChatEntity. The response therefore goes through the
        // object branch of responseCallback, and an empty body fails instead of giving Any().
        return suspendCancellableCoroutine { continuation ->
            try {
                val httpCall = call.createCall()
                httpCall.enqueue(
                    responseCallback(
                        continuation,
                        call
                    )
                )
                continuation.invokeOnCancellation {
                    if (!httpCall.isCanceled()) {
                        httpCall.cancel()
                    }
                }
            } catch (e: Exception) {
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    /**
     * Loads one page of messages for a chat. An empty cursor omits the key: ("chat9", "") sends
     * only chatId, while ("chat9", "abc") also sends cursor "abc". The parameters are handed to
     * GetNetworkCall.
     */
    suspend fun getChatListPage(chatID: String, cursor: String): MessagePage {
        val params = mutableMapOf<String, Any>("chatId" to chatID)
        if (cursor.isNotEmpty()) {
            params["cursor"] = cursor
        }
        val url = "${NETWORK_IM}/message/page/list/v2"
        val call = GetNetworkCall(
            NetworkCallParams(
                url,
                params,
                true,
                false
            )
        )
        // With T = MessagePage, the body's data field, or the whole body when data is missing or
        // null, is parsed by a Moshi adapter for MessagePage.
        return suspendCancellableCoroutine { continuation ->
            try {
                val httpCall = call.createCall()
                httpCall.enqueue(
                    responseCallback(
                        continuation,
                        call
                    )
                )
                continuation.invokeOnCancellation {
                    if (!httpCall.isCanceled()) {
                        httpCall.cancel()
                    }
                }
            } catch (e: Exception) {
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    /**
     * Fetches unread emojis with no parameters. Because the result type is a List,
     * responseCallback takes its List branch and builds a Moshi List adapter for the element type.
     */
    suspend fun getUnReadEmojis(): List<UnreadEmoji> {
        val url = "${NETWORK_IM}/disposable/unread/message"
        val call = GetNetworkCall(
            NetworkCallParams(
                url,
                emptyMap(),
                true,
                false
            )
        )
        // Example: a plain body "{}" yields an empty list, and a body {"data":[...]} parses only
        // the array held in data.
        return suspendCancellableCoroutine { continuation ->
            try {
                val httpCall = call.createCall()
                httpCall.enqueue(
                    responseCallback(
                        continuation,
                        call
                    )
                )
                continuation.invokeOnCancellation {
                    if (!httpCall.isCanceled()) {
                        httpCall.cancel()
                    }
                }
            } catch (e: Exception) {
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    /**
     * Marks emoji messages from one sender as read. The id list is passed inside the parameter map
     * as a List, and its encoding is left to PostNetworkCall.
     */
    suspend fun readEmojis(sender: String, messageIds: List<String>) {
        val url = "${NETWORK_IM}/disposable/read"
        val call = PostNetworkCall(
            NetworkCallParams(
                url,
                mapOf("fromUserId" to sender, "messageIds" to messageIds),
                true,
                false
            )
        )
        // T = Any again, so only the error-handling steps run on the body.
        suspendCancellableCoroutine<Any> { continuation ->
            try {
                val httpCall = call.createCall()
                httpCall.enqueue(
                    responseCallback(
                        continuation,
                        call
                    )
                )
                continuation.invokeOnCancellation {
                    if (!httpCall.isCanceled()) {
                        httpCall.cancel()
                    }
                }
            } catch (e: Exception) {
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    /**
     * Deletes messages in a chat by their client message ids. It does not use responseCallback; an
     * inline callback repeats those steps with the result type fixed to Any.
     */
    suspend fun deleteMessages(chatId: String, ids: List<String>) {
        val url = "${NETWORK_IM}/message/delete"
        val call = PostNetworkCall(
            NetworkCallParams(
                url,
                mapOf("chatId" to chatId, "clientMessageIds" to ids),
                true,
                false
            )
        )
        suspendCancellableCoroutine<Any> { continuation ->
            try {
                val httpCall = call.createCall()
                httpCall.enqueue(object: Callback {
                    // Transport failures and cancellation arrive here, and the IOException text
                    // becomes the NetworkException message.
                    override fun onFailure(okHttpCall: okhttp3.Call, e: IOException) {
                        Timber.d("networklog onFailure")
                        continuation.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    override fun onResponse(okHttpCall: okhttp3.Call, response: Response) {
                        Timber.d("networklog onResponse code: ${response.code}")

                        val extra = call.extra

                        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                        // Only 2xx and 500 responses go on, because a 500 may still carry a JSON
                        // error body that HandleResponseUtil can report. Any other status, such as
                        // 404, fails with the HTTP reason phrase.
                        if (!response.isSuccessful && response.code != 500) {
                            // The body is not read on this path, so the response is closed here to
                            // release its connection.
                            response.close()
                            continuation.resumeWithException(NetworkException(response.message))
                            return
                        }
                        @Suppress("BlockingMethodInNonBlockingContext")
                        try {
                            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                            val url = response.request.url
                            val json = response.body?.string().orEmpty()
                            // The type test is always true here. An empty body on a 2xx response
                            // therefore counts as success, while an empty body on a 500 continues
                            // and fails at the next check.
                            val result = if (json.isEmpty() && Any::class == Any::class && response.code != 500) {
                                Any()
                            } else {
                                if (json.isEmpty()) {
                                    throw NetworkException("response 数据为空")
                                }
                                if (response.code == 500) {
                                    if (json.isJSONObject() && HandleResponseUtil.hasError(JSONObject(json))) {
                                        HandleResponseUtil.handleError(json, extra.showToast, url)
                                    } else {
                                        throw ServerException("服务器错误", 500)
                                    }
                                } else {
                                    if (json.isJSONObject()) {
                                        HandleResponseUtil.handleError(json, extra.showToast, url)
                                    }
                                }
                                val parsed = if (extra.security) {
                                    val jsonObject = JSONObject(json)
                                    val sign = jsonObject.optString("sign")
                                    val data = jsonObject.optString("data")
                                    if (SecurityUtil.checkSign(data, sign)) {
                                        val decryptString = SecurityUtil.decryptString(data)
                                        val jsonObjectInner = JSONObject(decryptString)
                                        val requestIdInner = jsonObjectInner.optString("qzRequestId")
                                        if (requestIdInner != extra.requestId) {
                                            throw ServerException("服务器错误", 500)
                                        }
                                        val dataInner = jsonObjectInner.optString("data")
                                        if (Any::class == List::class) {
                                            val kType = typeOf<Any?>().arguments.first().type
                                            if (kType == null) {
                                                null
                                            } else {
                                                val paramType = Types.newParameterizedType(
                                                    List::class.java,
                                                    if (kType.toString() == String::class.qualifiedName) {
                                                        String::class.java
                                                    } else {
                                                        Class.forName(kType.toString())
                                                    }
                                                )
                                                val adapter = MoshiUtil.create().adapter<Any>(paramType)
                                                adapter?.fromJson(dataInner)
                                            }
                                        } else {
                                            // With the result type fixed to Any, this is the
                                            // branch taken for secure replies. A Moshi adapter for
                                            // Any reads the decrypted payload into plain maps,
                                            // lists, strings, numbers or booleans, and a JSON null
                                            // payload throws ParseDataException.
                                            val adapter = MoshiUtil.create().adapter(Any::class.java)
                                            adapter?.fromJson(dataInner)
                                        } ?: throw ParseDataException("moshi fromJson return null json: $dataInner")
                                    } else {
                                        throw ServerException("服务器错误", 500)
                                    }
                                } else {
                                    // Without security, the type test selects the Any branch. A
                                    // non-empty body that passed the error checks yields Any(),
                                    // and its contents are not read.
                                    when (Any::class) {
                                        Any::class -> Any()
                                        List::class -> {
                                            if (json.isEmpty() or (json == "{}")) {
                                                val kType = typeOf<Any>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                                val paramType = Types.newParameterizedType(
                                                    List::class.java,
                                                    if (kType.toString() == String::class.qualifiedName) {
                                                        String::class.java
                                                    } else {
                                                        Class.forName(kType.toString())
                                                    }
                                                )
                                                val adapter = MoshiUtil.create().adapter<Any>(paramType)
                                                adapter?.fromJson("[]") ?: throw ParseDataException("moshi fromJson return null json: []")
                                            } else {
                                                val dataJson = if (json.isJSONObject()) {
                                                    JSONObject(json).optString("data")
                                                } else {
                                                    json
                                                }
                                                val kType = typeOf<Any>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                                val paramType = Types.newParameterizedType(
                                                    List::class.java,
                                                    if (kType.toString() == String::class.qualifiedName) {
                                                        String::class.java
                                                    } else {
                                                        Class.forName(kType.toString())
                                                    }
                                                )
                                                val adapter = MoshiUtil.create().adapter<Any>(paramType)
                                                adapter?.fromJson(dataJson) ?: throw ParseDataException("moshi fromJson return null json: $dataJson")
                                            }
                                        }
                                        else -> {
                                            val adapter = MoshiUtil.create().adapter(Any::class.java)
                                            val jsonObject = JSONObject(json)
                                            val content = if (!jsonObject.isNull("data")) {
                                                jsonObject.optString("data")
                                            } else {
                                                json
                                            }
                                            if (Any::class.java == String::class.java) {
                                                content
                                            } else {
                                                adapter.fromJson(content) ?: throw ParseDataException("moshi fromJson return null content: $json")
                                            }
                                        }
                                    }
                                }
                                Timber.d("okhttp result :$parsed")
                                parsed
                            }
                            // deleteMessages discards this value; resuming only ends the
                            // suspension.
                            continuation.resume(result)
                        } catch (e: Exception) {
                            // Every exception from the block, including JSON, decryption and any
                            // error raised by HandleResponseUtil, is logged through Network.log
                            // and handed to the caller unchanged rather than wrapped.
                            Network.log(e.toStackTraceString())
                            continuation.resumeWithException(e)
                        }
                    }
                })

                continuation.invokeOnCancellation {
                    if (!httpCall.isCanceled()) {
                        httpCall.cancel()
                    }
                }
            } catch (e: Exception) {
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }

    // Checks, optionally verifies and decrypts the server response, parses it as T and resumes the coroutine
    private inline fun <reified T : Any> responseCallback(
        continuation: CancellableContinuation<T>,
        networkCall: NetworkCall
    ): Callback = object : Callback {
        // OkHttp calls this for connection and I/O failures and for cancelled calls; none of these
        // reach onResponse.
        override fun onFailure(call: Call, e: IOException) {
            Timber.d("networklog onFailure")
            continuation.resumeWithException(NetworkException(e.message ?: ""))
        }

        // Runs on an OkHttp worker thread, so reading and parsing the body happen there, away from
        // the caller's dispatcher.
        override fun onResponse(call: Call, response: Response) {
            Timber.d("networklog onResponse code: ${response.code}")

            // extra carries the per-request values used below: showToast for error reporting,
            // security for the signed and encrypted format, and requestId to match against the
            // decrypted reply.
            val extra = networkCall.extra

            Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
            // Same status rule as in deleteMessages: a status outside 2xx other than 500 closes
            // the unread response and fails with its reason phrase.
            if (!response.isSuccessful && response.code != 500) {
                response.close()
                continuation.resumeWithException(NetworkException(response.message))
                return
            }
            @Suppress("BlockingMethodInNonBlockingContext", "UNCHECKED_CAST")
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // string() reads the whole body into memory and closes it; a missing body becomes
                // an empty string.
                val json = response.body?.string().orEmpty()
                // Only callers asking for Any accept an empty 2xx body. readMessage gets Any(),
                // while getChatListPage with the same response throws NetworkException just below.
                val result: T = if (json.isEmpty() && T::class == Any::class && response.code != 500) {
                    Any() as T
                } else {
                    if (json.isEmpty()) {
                        throw NetworkException("response 数据为空")
                    }
                    // For a 500, processing continues only when the body is a JSON object that
                    // hasError flags. handleError receives the text, the showToast flag and the
                    // URL, and if it returns without throwing, parsing proceeds as for a 2xx body.
                    if (response.code == 500) {
                        if (json.isJSONObject() && HandleResponseUtil.hasError(JSONObject(json))) {
                            HandleResponseUtil.handleError(json, extra.showToast, url)
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        // Successful JSON-object bodies are passed to handleError too, so a 200
                        // reply can still end in an exception from it. Bodies that are not
                        // objects, such as a bare array, skip this check.
                        if (json.isJSONObject()) {
                            HandleResponseUtil.handleError(json, extra.showToast, url)
                        }
                    }
                    // Secure format: the outer object holds a sign string and a data string. The
                    // signature is checked over data, then data is decrypted into an inner JSON
                    // object whose qzRequestId must equal extra.requestId. A failed signature or a
                    // mismatched id ends in ServerException with code 500, and otherwise the inner
                    // data string is the payload.
                    val parsed: T = if (extra.security) {
                        val jsonObject = JSONObject(json)
                        val sign = jsonObject.optString("sign")
                        val data = jsonObject.optString("data")
                        if (SecurityUtil.checkSign(data, sign)) {
                            val decryptString = SecurityUtil.decryptString(data)
                            val jsonObjectInner = JSONObject(decryptString)
                            val requestIdInner = jsonObjectInner.optString("qzRequestId")
                            if (requestIdInner != extra.requestId) {
                                throw ServerException("服务器错误", 500)
                            }
                            val dataInner = jsonObjectInner.optString("data")
                            // For List results, the element type comes from the reified type
                            // argument. Example: List<UnreadEmoji> gives kType
                            // "com.dorrerix.socket.model.UnreadEmoji", which Class.forName can load.
                            if (T::class == List::class) {
                                // A star-projected element has no type, so kType is null. That
                                // null reaches the elvis after this if and throws
                                // ParseDataException.
                                val kType = typeOf<T?>().arguments.first().type
                                if (kType == null) {
                                    null
                                } else {
                                    val paramType = Types.newParameterizedType(
                                        List::class.java,
                                        if (kType.toString() == String::class.qualifiedName) {
                                            String::class.java
                                        } else {
                                            Class.forName(kType.toString())
                                        }
                                    )
                                    val adapter = MoshiUtil.create().adapter<T>(paramType)
                                    // fromJson returns null for a JSON null payload, which the
                                    // elvis turns into ParseDataException.
                                    adapter.fromJson(dataInner)
                                }
                            } else {
                                // Types other than List, such as ChatEntity or MessagePage, use a
                                // plain adapter for the class.
                                val adapter = MoshiUtil.create().adapter(T::class.java)
                                adapter.fromJson(dataInner)
                            } ?: throw ParseDataException("moshi fromJson return null json: $dataInner")
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        // Plain format: the branch is chosen by T's class alone, so type arguments
                        // matter only inside the List branch.
                        when (T::class) {
                            // readMessage and readEmojis end here with Any(); their body was
                            // examined only by the error steps above.
                            Any::class -> Any() as T
                            List::class -> {
                                // A body of exactly {} is answered with an empty list by parsing
                                // "[]" through the same List adapter.
                                if (json.isEmpty() or (json == "{}")) {
                                    val kType = typeOf<T>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                    val paramType = Types.newParameterizedType(
                                        List::class.java,
                                        if (kType.toString() == String::class.qualifiedName) {
                                            String::class.java
                                        } else {
                                            Class.forName(kType.toString())
                                        }
                                    )
                                    val adapter = MoshiUtil.create().adapter<T>(paramType)
                                    adapter.fromJson("[]") ?: throw ParseDataException("moshi fromJson return null json: []")
                                } else {
                                    // A JSON-object body contributes the text of its data field,
                                    // while a bare array body is parsed as is. For example,
                                    // {"data":[]} yields an empty list.
                                    val dataJson = if (json.isJSONObject()) {
                                        JSONObject(json).optString("data")
                                    } else {
                                        json
                                    }
                                    val kType = typeOf<T>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                    val paramType = Types.newParameterizedType(
                                        List::class.java,
                                        if (kType.toString() == String::class.qualifiedName) {
                                            String::class.java
                                        } else {
                                            Class.forName(kType.toString())
                                        }
                                    )
                                    val adapter = MoshiUtil.create().adapter<T>(paramType)
                                    adapter.fromJson(dataJson) ?: throw ParseDataException("moshi fromJson return null json: $dataJson")
                                }
                            }
                            else -> {
                                // For objects and strings, the data field's text is parsed when
                                // that field is present and not null, otherwise the whole body. So
                                // {"data":{"id":1}} parses {"id":1}, while {"data":null} parses
                                // the whole object. A body that is not a JSON object makes
                                // JSONObject throw, and the catch below receives that exception.
                                val adapter = MoshiUtil.create().adapter(T::class.java)
                                val jsonObject = JSONObject(json)
                                val content = if (!jsonObject.isNull("data")) {
                                    jsonObject.optString("data")
                                } else {
                                    json
                                }
                                // For String, the extracted text is returned raw without any Moshi
                                // step.
                                if (T::class.java == String::class.java) {
                                    content as T
                                } else {
                                    adapter.fromJson(content) ?: throw ParseDataException("moshi fromJson return null content: $json")
                                }
                            }
                        }
                    }
                    Timber.d("okhttp result :$parsed")
                    parsed
                }
                // Each response resumes the continuation once: here on success, in the catch on
                // any exception, or earlier on a rejected status.
                continuation.resume(result)
            } catch (e: Exception) {
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        }
    }
}
