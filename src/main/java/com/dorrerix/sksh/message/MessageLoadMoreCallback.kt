/*
 * Turns the outcome of an OkHttp call into the result of a suspended coroutine by resuming the
 * stored continuation with a parsed value or with an exception. Transport failures and non-2xx
 * codes other than 500 become NetworkException. Other responses have their body read once and
 * passed through HandleResponseUtil's error check. The body is then either verified and decrypted,
 * when networkCall.extra asks for security, or unwrapped from its "data" field, and parsed with a
 * Moshi adapter for MessageListResponse; extra also supplies showToast for the error handler and
 * requestId for matching the decrypted reply.
 */
package com.dorrerix.sksh.message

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
import com.dorrerix.sksh.model.MessageListResponse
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

class MessageLoadMoreCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val networkCall: NetworkCall
) :
    Callback {
    /**
     * OkHttp calls this when no response arrived, including I/O errors, timeouts and cancellation;
     * the IOException's message, or an empty string when it has none, is carried in a
     * NetworkException.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is let through so its body can be checked for a structured error; any other
        // unsuccessful code fails at once with the HTTP reason phrase.
        if (!response.isSuccessful && response.code != 500) {
            // The body is never read on this path, so closing the response here is what releases
            // its connection.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        } else {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // string() reads the whole body and closes it, so it can be consumed only once; a
                // missing body becomes an empty string, which is rejected below with
                // NetworkException.
                val body = response.body?.string() ?: ""
                val result =
                    if (body.isEmpty() && MessageListResponse::class == Any::class) {
                        Any() as MessageListResponse
                    } else {
                        if (body.isEmpty())
                            throw NetworkException("response 数据为空")
                        // For a 500, only a JSON-object body that HandleResponseUtil.hasError
                        // flags goes to handleError; any other 500 body ends in ServerException
                        // with code 500.
                        if (response.code == 500) {    //服务器粗错误
                            if(body.isJSONObject() && HandleResponseUtil.hasError(JSONObject(body))){
                                HandleResponseUtil.handleError(body, extra.showToast, url)
                            }else{
                                throw ServerException("服务器错误", 500)
                            }
                        } else if (body.isJSONObject()) {
                            HandleResponseUtil.handleError(
                                body,
                                extra.showToast,
                                url
                            )
                        }
                        // Secured replies must be a JSON object whose "data" string matches
                        // "sign"; a failed signature check, or a decrypted qzRequestId that
                        // differs from extra.requestId, ends in ServerException, so a reply
                        // carrying another request's id is rejected.
                        val result = if(extra.security){
                            val jsonObject = JSONObject(body)
                            val sign = jsonObject.optString("sign")
                            val data = jsonObject.optString("data")
                            if(SecurityUtil.checkSign(data, sign)){
                                val decryptedBody = SecurityUtil.decryptString(data)
                                val jsonObjectBody = JSONObject(decryptedBody)
                                val qzRequestId = jsonObjectBody.optString("qzRequestId")
                                if(qzRequestId == extra.requestId){
                                    // optString returns the field as text, so a nested object or
                                    // array comes back as its JSON source, ready for Moshi; a
                                    // missing field gives an empty string.
                                    val realData = jsonObjectBody.optString("data")
                                    //parse json
                                    if (MessageListResponse::class == List::class) {
                                        val wrapperType = typeOf<MessageListResponse?>().arguments.first().type
                                        if (wrapperType == null) null else {
                                            val parseType = if (wrapperType.toString() == String::class.qualifiedName) String::class.java else Class.forName(wrapperType.toString())
                                            val type = Types.newParameterizedType(List::class.java, parseType)
                                            MoshiUtil.create().adapter<Any>(type).fromJson(realData)
                                        }
                                    } else {
                                        MoshiUtil.create().adapter<Any>(MessageListResponse::class.java)
                                            .fromJson(realData)
                                    } ?: throw ParseDataException("moshi fromJson return null json: $realData")
                                }else{
                                    throw ServerException("服务器错误", 500)
                                }
                            }else{
                                throw ServerException("服务器错误", 500)
                            }
                        }else{
                            when (MessageListResponse::class) {
                                Any::class -> {
                                    Any() as MessageListResponse
                                }

                                List::class -> {
                                    // A body of "{}" is treated as an empty list by parsing the
                                    // literal "[]", so the caller gets an empty list rather than
                                    // an error.
                                    if (body.isEmpty() || body == "{}") {
                                        val wrapperType = typeOf<MessageListResponse>().arguments.first().type
                                            ?: throw ParseDataException("typeOf return null")
                                        // The element type is the first type argument: when it
                                        // prints as String's qualified name (kotlin.String),
                                        // java.lang.String is used, because Class.forName cannot
                                        // load that name; any other printed name goes to
                                        // Class.forName, which throws if it is not a loadable
                                        // class.
                                        val parseType = if (wrapperType.toString() == String::class.qualifiedName) String::class.java else Class.forName(wrapperType.toString())
                                        val type = Types.newParameterizedType(List::class.java, parseType)
                                        MoshiUtil.create().adapter<Any?>(type).fromJson("[]")
                                            ?: throw ParseDataException("moshi fromJson return null json: []")
                                    } else {
                                        val realResponse =
                                            if (body.isJSONObject()) JSONObject(body).optString("data") else body
                                        val wrapperType = typeOf<MessageListResponse>().arguments.first().type
                                            ?: throw ParseDataException("typeOf return null")
                                        val parseType = if (wrapperType.toString() == String::class.qualifiedName) String::class.java else Class.forName(wrapperType.toString())
                                        val type = Types.newParameterizedType(List::class.java, parseType)
                                        MoshiUtil.create().adapter<Any?>(type).fromJson(realResponse)
                                            ?: throw ParseDataException("moshi fromJson return null json: $realResponse")
                                    }
                                }

                                else -> {
                                    val jsonAdapter =
                                        MoshiUtil.create().adapter(MessageListResponse::class.java)
                                    val jsonObject = JSONObject(body)
                                    // JSONObject throws for a body that is not an object; when
                                    // "data" is absent or JSON null the whole body is decoded,
                                    // otherwise only its text, e.g. {"data":{"x":1}} decodes
                                    // {"x":1}.
                                    val realResponse =
                                        if (jsonObject.isNull("data")) body else jsonObject
                                            .optString("data")
                                    if (MessageListResponse::class.java == String::class.java) {
                                        realResponse as MessageListResponse

                                    } else {
                                        jsonAdapter.fromJson(realResponse)
                                            ?: throw ParseDataException("moshi fromJson return null content: $body")
                                    }
                                }
                            }
                        }
                        Timber.d("okhttp result :$result")
                        result
                    }
                continuation.resume(result)

            } catch (e: Exception) {
                // Every exception, from the checks above or from JSON, Moshi or decryption, is
                // logged as a stack trace and handed unchanged to the coroutine, so the caller
                // sees its original type.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }

        }
    }

}
