/*
 * Completes a suspended request for a CheckGuessPlaceStatisticRespons from OkHttp's callback
 * thread, resuming the continuation with either the decoded model or an exception. onFailure
 * handles transport errors. onResponse screens the status, lets HandleResponseUtil examine JSON
 * bodies for errors the server reports, and then decodes the payload in one of two ways chosen by
 * the NetworkCall's extra.security flag. In secure mode the payload is signature-checked,
 * decrypted and matched to the request id. Otherwise a data field is unwrapped from plain JSON.
 * Both ways end in a Moshi adapter, and all failures are funnelled into the continuation.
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
import com.dorrerix.sksh.model.CheckGuessPlaceStatisticRespons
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

/**
 * The continuation is resumed from inside the callback; networkCall is read only for its extra
 * settings: showToast, security and requestId.
 */
internal class CheckGuessCallback(
    private val continuation: CancellableContinuation<CheckGuessPlaceStatisticRespons>,
    private val networkCall: NetworkCall
) : Callback {

    /**
     * Called for I/O failures, timeouts and canceled calls; the IOException is replaced by a
     * NetworkException carrying only its message, or an empty text when there is none.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        // The flags are fixed for this request, so reading them once keeps the error handling and
        // the decoding consistent.
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Only 2xx and 500 bodies are decoded. For example, a 403 never reaches the try block: the
        // response is closed and the caller gets a NetworkException with the reason phrase.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // Reading the body with string() consumes and closes it. A null body turns into an
                // empty string, which the checks below reject unless the target type is Any.
                val result: CheckGuessPlaceStatisticRespons = response.body?.string().orEmpty().let {
                    if (it.isEmpty() && CheckGuessPlaceStatisticRespons::class == Any::class) Any() as CheckGuessPlaceStatisticRespons
                    else if (it.isEmpty()) throw NetworkException("response 数据为空")
                    else {
                        // For a 500 the body counts only if it is a JSON object that hasError
                        // flags, and it is then handed to handleError; any other 500 body ends as
                        // ServerException with code 500.
                        if (response.code == 500) {
                            if (isJSONObject(it)) {
                                val jsonObject = JSONObject(it)
                                if (HandleResponseUtil.hasError(jsonObject)) {
                                    HandleResponseUtil.handleError(it, extra.showToast, url)
                                } else {
                                    throw ServerException("服务器错误", 500)
                                }
                            } else throw ServerException("服务器错误", 500)
                        } else {
                            // Successful JSON-object bodies are also shown to handleError with the
                            // toast flag and URL. A non-JSON body bypasses it, and decoding only
                            // goes on if handleError returns.
                            if (isJSONObject(it)) {
                                HandleResponseUtil.handleError(it, extra.showToast, url)
                            }
                        }
                        // The signed envelope's sign and data fields are read from the raw body.
                        // checkSign runs before decryptString, so content that fails verification
                        // is never decrypted. A failed check surfaces as the same generic server
                        // error as a bad 500.
                        if (extra.security) {
                            val result = JSONObject(it)
                            val sign = result.optString("sign")
                            val base64Data = result.optString("data")
                            if (!SecurityUtil.checkSign(base64Data, sign)) {
                                throw ServerException("服务器错误", 500)
                            }
                            // decryptString turns the encoded data into text that must parse as a
                            // JSON object. Otherwise JSONObject throws, and the catch block below
                            // delivers that exception to the caller.
                            val decryptData = SecurityUtil.decryptString(base64Data)
                            val decryptResult = JSONObject(decryptData)
                            // the decrypted payload must belong to this request
                            val qzRequestId = decryptResult.optString("qzRequestId")
                            if (qzRequestId != extra.requestId) {
                                throw ServerException("服务器错误", 500)
                            }
                            val decryptDataString =
                                decryptResult.optString("data")
                            if (CheckGuessPlaceStatisticRespons::class == List::class) {
                                return@let with(typeOf<CheckGuessPlaceStatisticRespons?>()) {
                                    arguments.first().let {
                                        it.type?.let { taType ->
                                            val clazz =
                                                if (taType.toString() == String::class.qualifiedName) String::class.java
                                                else Class.forName(taType.toString())
                                            val parameterizedType = Types.newParameterizedType(
                                                List::class.java,
                                                clazz
                                            )
                                            MoshiUtil.create().adapter<CheckGuessPlaceStatisticRespons>(parameterizedType)
                                                .fromJson(decryptDataString)
                                        }
                                    }
                                } ?: throw ParseDataException("moshi fromJson return null json: $decryptDataString")
                            } else {
                                // The decrypted data text is deserialized into the model class; a
                                // null from fromJson, such as for the text null, becomes
                                // ParseDataException.
                                val adapter = MoshiUtil.create().adapter(CheckGuessPlaceStatisticRespons::class.java)
                                return@let adapter.fromJson(
                                    decryptDataString
                                ) ?: throw ParseDataException("moshi fromJson return null json: $decryptDataString")
                            }
                        } else {
                            return@let when (CheckGuessPlaceStatisticRespons::class) {
                                Any::class -> Any() as CheckGuessPlaceStatisticRespons

                                List::class -> when {
                                    it.isEmpty() || it == "{}" -> {
                                        "[]".let { jsonStr ->
                                            with(typeOf<CheckGuessPlaceStatisticRespons>()) {
                                                val parameterizedType = arguments.first().let {
                                                    it.type?.let { taType ->
                                                        val clazz =
                                                            if (taType.toString() == String::class.qualifiedName) String::class.java
                                                            else Class.forName(taType.toString())
                                                        Types.newParameterizedType(
                                                            List::class.java,
                                                            clazz
                                                        )
                                                    }
                                                } ?: throw ParseDataException("typeOf return null")
                                                MoshiUtil.create().adapter<CheckGuessPlaceStatisticRespons>(parameterizedType)
                                                    .fromJson(jsonStr)
                                                    ?: throw ParseDataException("moshi fromJson return null json: $jsonStr")
                                            }
                                        }
                                    }
                                    else -> {
                                        val json = if (isJSONObject(it)) {
                                            val jsonObject = JSONObject(it)
                                            jsonObject.optString("data")
                                        } else {
                                            it
                                        }

                                        val parameterizedType =
                                            (typeOf<CheckGuessPlaceStatisticRespons>()).let { taType ->
                                                taType.arguments.first().let {
                                                    it.type?.let { t ->
                                                        val clazz =
                                                            if (t.toString() == String::class.qualifiedName) String::class.java
                                                            else Class.forName(t.toString())
                                                        Types.newParameterizedType(
                                                            List::class.java,
                                                            clazz
                                                        )
                                                    }
                                                } ?: throw ParseDataException("typeOf return null")
                                            }
                                        MoshiUtil.create().adapter<CheckGuessPlaceStatisticRespons>(parameterizedType)
                                            .fromJson(json)
                                            ?: throw ParseDataException("moshi fromJson return null json: $json")
                                    }
                                }

                                else -> {
                                    // Non-secure decoding needs the body to be a JSON object. A
                                    // non-null data field is decoded on its own, otherwise the
                                    // full body is. For example, {"data":{"total":3}} decodes
                                    // {"total":3}, while {"total":3} or a body whose data is null
                                    // decodes the whole text.
                                    val adapter = MoshiUtil.create().adapter(CheckGuessPlaceStatisticRespons::class.java)
                                    with(JSONObject(it)) {
                                        val content =
                                            if (!isNull("data")) optString("data") else it
                                        when (CheckGuessPlaceStatisticRespons::class) {
                                            String::class -> content as CheckGuessPlaceStatisticRespons
                                            else -> adapter.fromJson(content)
                                                ?: throw ParseDataException("moshi fromJson return null content: $it")
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                Timber.d("okhttp result :$result")
                // The parsed model is handed to the waiting coroutine, whose dispatcher decides
                // where it resumes.
                continuation.resume(result)
            } catch (e: Exception) {
                // Parse errors, JSON errors, failed checks and the deliberate NetworkException or
                // ServerException all land here. They are logged with a stack trace and passed to
                // the continuation, so nothing is thrown back into OkHttp.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            // No body was consumed on this path, so closing the response here frees the underlying
            // connection.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        }
    }
}
