/*
 * Completes a suspended coroutine from an OkHttp call by resuming the stored continuation with a
 * value or an exception. Transport failures and non-2xx codes other than 500 resume with
 * NetworkException, and an empty body on a non-500 reply resumes with a bare Any(). Other bodies
 * first pass HandleResponseUtil's error check. Secured replies (extra.security) are then
 * signature-checked, decrypted, matched against extra.requestId, and their inner "data" decoded
 * into generic JSON values, while unsecured replies resume with a bare Any().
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

class ReadAllMessageCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val networkCall: NetworkCall
) :
    Callback {
    /**
     * Reached when OkHttp got no response (I/O error, timeout or cancellation); the exception's
     * message, or an empty string, becomes a NetworkException.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val extra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is let through so its body can be inspected for a structured error; other
        // unsuccessful codes fail immediately with the HTTP reason phrase.
        if (!response.isSuccessful && response.code != 500) {
            // The body is not read on this path, so closing here frees the underlying connection.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        } else {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // string() reads the full body and closes it, so it is consumed exactly here; a
                // null body is treated as an empty string.
                val body = response.body?.string() ?: ""
                val result =
                    if (body.isEmpty() && Any::class == Any::class && response.code != 500) {
                        Any()
                    } else {
                        if (body.isEmpty())
                            throw NetworkException("response 数据为空")
                        // A 500 whose JSON-object body is flagged by hasError is handed to
                        // handleError; any other 500 body becomes ServerException with code 500.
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
                        // The secured envelope is a JSON object with a signed "data" string; a bad
                        // signature or a decrypted qzRequestId that does not equal extra.requestId
                        // ends in ServerException, so a reply meant for another request is
                        // rejected.
                        val result = if(extra.security){
                            val jsonObject = JSONObject(body)
                            val sign = jsonObject.optString("sign")
                            val data = jsonObject.optString("data")
                            if(SecurityUtil.checkSign(data, sign)){
                                val decryptedBody = SecurityUtil.decryptString(data)
                                val jsonObjectBody = JSONObject(decryptedBody)
                                val qzRequestId = jsonObjectBody.optString("qzRequestId")
                                if(qzRequestId == extra.requestId){
                                    // optString yields nested objects or arrays as their JSON
                                    // text, ready for Moshi, and an empty string when the field is
                                    // missing.
                                    val realData = jsonObjectBody.optString("data")
                                    //parse json
                                    if (Any::class == List::class) {
                                        val wrapperType = typeOf<Any?>().arguments.first().type
                                        if (wrapperType == null) null else {
                                            val parseType = if (wrapperType.toString() == String::class.qualifiedName) String::class.java else Class.forName(wrapperType.toString())
                                            val type = Types.newParameterizedType(List::class.java, parseType)
                                            MoshiUtil.create().adapter<Any>(type).fromJson(realData)
                                        }
                                    } else {
                                        // Moshi's adapter for Any produces maps, lists, strings,
                                        // doubles or booleans, e.g. {"n":1} becomes a map holding
                                        // n=1.0; a JSON null becomes ParseDataException through
                                        // the elvis below.
                                        MoshiUtil.create().adapter<Any>(Any::class.java)
                                            .fromJson(realData)
                                    } ?: throw ParseDataException("moshi fromJson return null json: $realData")
                                }else{
                                    throw ServerException("服务器错误", 500)
                                }
                            }else{
                                throw ServerException("服务器错误", 500)
                            }
                        }else{
                            // Any::class matches the first branch, so an unsecured reply with a
                            // body resumes with a new Any() and its content only feeds the error
                            // check above.
                            when (Any::class) {
                                Any::class -> {
                                    Any()
                                }

                                List::class -> {
                                    if (body.isEmpty() || body == "{}") {
                                        val wrapperType = typeOf<Any>().arguments.first().type
                                            ?: throw ParseDataException("typeOf return null")
                                        val parseType = if (wrapperType.toString() == String::class.qualifiedName) String::class.java else Class.forName(wrapperType.toString())
                                        val type = Types.newParameterizedType(List::class.java, parseType)
                                        MoshiUtil.create().adapter<Any?>(type).fromJson("[]")
                                            ?: throw ParseDataException("moshi fromJson return null json: []")
                                    } else {
                                        val realResponse =
                                            if (body.isJSONObject()) JSONObject(body).optString("data") else body
                                        val wrapperType = typeOf<Any>().arguments.first().type
                                            ?: throw ParseDataException("typeOf return null")
                                        val parseType = if (wrapperType.toString() == String::class.qualifiedName) String::class.java else Class.forName(wrapperType.toString())
                                        val type = Types.newParameterizedType(List::class.java, parseType)
                                        MoshiUtil.create().adapter<Any?>(type).fromJson(realResponse)
                                            ?: throw ParseDataException("moshi fromJson return null json: $realResponse")
                                    }
                                }

                                else -> {
                                    val jsonAdapter =
                                        MoshiUtil.create().adapter(Any::class.java)
                                    val jsonObject = JSONObject(body)
                                    val realResponse =
                                        if (jsonObject.isNull("data")) body else jsonObject
                                            .optString("data")
                                    if (Any::class.java == String::class.java) {
                                        realResponse as Any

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
                // All exceptions raised above are logged as stack traces and passed unchanged to
                // the coroutine, so the caller sees their original type.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }

        }
    }

}
