/*
 * Turns an OkHttp asynchronous call into the result of a suspended coroutine that waits for an
 * AlertResponse. Each path through the callback resumes the continuation with either a parsed
 * model or an exception. Transport failures become NetworkException. Received bodies are filtered
 * by status and shown to HandleResponseUtil for server-reported errors. The payload is then either
 * verified and decrypted, when the NetworkCall's extra.security flag is set, or unwrapped from a
 * plain data field, before Moshi builds the model.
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
import com.dorrerix.sksh.model.AlertResponse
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
 * Holds the continuation of the suspended request and the NetworkCall whose extra settings decide
 * whether error toasts are shown and whether the body is a signed, encrypted envelope.
 */
internal class AlertCallback(
    private val continuation: CancellableContinuation<AlertResponse>,
    private val networkCall: NetworkCall
) : Callback {

    /**
     * OkHttp reports connection problems, timeouts and cancellation here; only the exception
     * message is kept, and a null message becomes an empty one.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Status 500 is let through so a JSON error body from the server is reported through
        // HandleResponseUtil. For example, a 404 skips parsing and fails with NetworkException
        // carrying the HTTP reason phrase, while a 200 or 500 is read and parsed.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // string() reads the whole body and closes it; a null body is treated like an
                // empty string, which the checks below reject unless the target type is Any.
                val result: AlertResponse = response.body?.string().orEmpty().let {
                    if (it.isEmpty() && AlertResponse::class == Any::class) Any() as AlertResponse
                    else if (it.isEmpty()) throw NetworkException("response 数据为空")
                    else {
                        // A 500 is accepted only as a JSON object that HandleResponseUtil.hasError
                        // recognises; a non-JSON body, or JSON without error markers, becomes a
                        // generic ServerException with code 500.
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
                            // On a 2xx status only JSON-object bodies go through handleError, so a
                            // non-JSON body goes straight to parsing; whenever handleError returns
                            // normally, parsing continues with the same body.
                            if (isJSONObject(it)) {
                                HandleResponseUtil.handleError(it, extra.showToast, url)
                            }
                        }
                        // Secure mode expects an outer JSON object with sign and data fields. The
                        // signature is checked on the still-encoded data before anything is
                        // decrypted, and a mismatch is reported as a generic server error.
                        // handleError above has only seen this outer envelope, not the decrypted
                        // content.
                        if (extra.security) {
                            val result = JSONObject(it)
                            val sign = result.optString("sign")
                            val base64Data = result.optString("data")
                            if (!SecurityUtil.checkSign(base64Data, sign)) {
                                throw ServerException("服务器错误", 500)
                            }
                            // The decrypted text must itself be a JSON object holding qzRequestId
                            // and data; if it is not, JSONObject throws and the catch block
                            // forwards that exception.
                            val decryptData = SecurityUtil.decryptString(base64Data)
                            val decryptResult = JSONObject(decryptData)
                            // the decrypted payload must belong to this request
                            val qzRequestId = decryptResult.optString("qzRequestId")
                            if (qzRequestId != extra.requestId) {
                                throw ServerException("服务器错误", 500)
                            }
                            val decryptDataString =
                                decryptResult.optString("data")
                            if (AlertResponse::class == List::class) {
                                return@let with(typeOf<AlertResponse?>()) {
                                    arguments.first().let {
                                        it.type?.let { taType ->
                                            val clazz =
                                                if (taType.toString() == String::class.qualifiedName) String::class.java
                                                else Class.forName(taType.toString())
                                            val parameterizedType = Types.newParameterizedType(
                                                List::class.java,
                                                clazz
                                            )
                                            MoshiUtil.create().adapter<AlertResponse>(parameterizedType)
                                                .fromJson(decryptDataString)
                                        }
                                    }
                                } ?: throw ParseDataException("moshi fromJson return null json: $decryptDataString")
                            } else {
                                // The inner data text is parsed as the model class; Moshi
                                // returning null, as for a literal null payload, is turned into a
                                // ParseDataException.
                                val adapter = MoshiUtil.create().adapter(AlertResponse::class.java)
                                return@let adapter.fromJson(
                                    decryptDataString
                                ) ?: throw ParseDataException("moshi fromJson return null json: $decryptDataString")
                            }
                        } else {
                            return@let when (AlertResponse::class) {
                                Any::class -> Any() as AlertResponse

                                List::class -> when {
                                    it.isEmpty() || it == "{}" -> {
                                        "[]".let { jsonStr ->
                                            with(typeOf<AlertResponse>()) {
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
                                                MoshiUtil.create().adapter<AlertResponse>(parameterizedType)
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
                                            (typeOf<AlertResponse>()).let { taType ->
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
                                        MoshiUtil.create().adapter<AlertResponse>(parameterizedType)
                                            .fromJson(json)
                                            ?: throw ParseDataException("moshi fromJson return null json: $json")
                                    }
                                }

                                else -> {
                                    // Plain mode: the body must parse as a JSON object, or
                                    // JSONObject throws. A present, non-null data field is parsed
                                    // instead of the whole body, so {"code":0,"data":{"id":1}}
                                    // yields {"id":1}, while {"id":1} or {"data":null} is parsed
                                    // in full; optString returns a nested object as its JSON text.
                                    val adapter = MoshiUtil.create().adapter(AlertResponse::class.java)
                                    with(JSONObject(it)) {
                                        val content =
                                            if (!isNull("data")) optString("data") else it
                                        when (AlertResponse::class) {
                                            String::class -> content as AlertResponse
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
                // Resumes the suspended caller with the parsed model; where the caller continues
                // is up to the continuation's dispatcher.
                continuation.resume(result)
            } catch (e: Exception) {
                // Every exception thrown above, including the NetworkException and ServerException
                // raised on purpose, is logged with its stack trace and delivered to the caller
                // instead of escaping onto OkHttp's callback thread.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            // The body is never read on this path, so the response is closed explicitly to release
            // its connection.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        }
    }
}
