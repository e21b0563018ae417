/*
 * Bridges an OkHttp asynchronous call to a coroutine expecting Any, resuming the continuation with
 * a value or an exception. Bodies with 2xx or 500 status are read once and screened through
 * HandleResponseUtil, the same way as for other typed responses. A secure response is then
 * verified, decrypted and read into Moshi's generic JSON form. A non-secure response resolves to a
 * placeholder Any() once screening passes, and an empty success body resolves the same way.
 * Transport failures, other statuses and any exception raised while handling the body reach the
 * caller through resumeWithException, with exceptions logged first.
 */
package com.dorrerix.sdk.common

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
import org.json.JSONObject
import timber.log.Timber

/**
 * The continuation is resumed once on each path, and networkCall.extra provides the showToast
 * flag, the security switch and the requestId that a secure reply must echo.
 */
class UploadBaseValueCallback(
    private val continuation: CancellableContinuation<Any>,
    private val networkCall: NetworkCall
) : okhttp3.Callback {
    /**
     * Called when no HTTP response arrives; a null IOException message becomes an empty
     * NetworkException message.
     */
    override fun onFailure(call: okhttp3.Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val handleResponseUtil: HandleResponseUtil = HandleResponseUtil
        val networkRequestExtra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // 2xx and 500 are both parsed so a server error body can be examined; for example a 404
        // skips straight to the final else branch.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")

                val url = response.request.url
                // Reading the body with string() consumes and closes it, so content is the single
                // source for every branch; no body gives an empty string.
                val content = response.body?.string().orEmpty()
                val result: Any = when {
                    // empty body while the expected type is Any
                    content.isEmpty() && Any::class == Any::class && response.code != 500 -> {
                        Any()
                    }

                    // body is empty
                    content.isEmpty() -> {
                        throw NetworkException("response 数据为空")
                    }


                    else -> {
                        // A 500 is handed to handleError only when its body is a JSON object that
                        // hasError accepts; other 500 bodies become ServerException with code 500.
                        if (response.code == 500) {
                            if (content.isJSONObject() && handleResponseUtil.hasError(
                                    JSONObject(
                                        content
                                    )
                                )
                            ) {
                                handleResponseUtil.handleError(
                                    content,
                                    networkRequestExtra.showToast,
                                    url
                                )
                            } else {
                                throw ServerException(
                                    "服务器错误",
                                    500
                                )
                            }
                        } else {
                            // Success bodies that are JSON objects also go through handleError
                            // before any result is built.
                            if (content.isJSONObject()) {
                                handleResponseUtil.handleError(
                                    content,
                                    networkRequestExtra.showToast,
                                    url
                                )
                            }
                        }

                        // Secure replies hold a sign and an encrypted data field; a missing key
                        // yields an empty string from optString, and checkSign must accept the
                        // pair before decryption.
                        if (networkRequestExtra.security) {
                            val encodeJson = JSONObject(content)
                            val sign = encodeJson.optString("sign")
                            val data = encodeJson.optString("data")

                            if (!SecurityUtil.checkSign(data, sign)) {
                                throw ServerException(
                                    "服务器错误",
                                    500
                                )
                            }

                            val decryptJson = JSONObject(SecurityUtil.decryptString(data))
                            val qzRequestId = decryptJson.optString("qzRequestId")

                            // The decrypted object's qzRequestId must match the requestId of this
                            // call, otherwise a ServerException with code 500 is raised.
                            if (qzRequestId != networkRequestExtra.requestId) {
                                throw ServerException(
                                    "服务器错误",
                                    500
                                )
                            }

                            val realData = decryptJson.optString("data")

                            val parsed: Any? = if (Any::class == List::class) {
                                val elementType = typeOf<Any?>().arguments.first().type
                                if (elementType == null) null else {
                                    val elementClass =
                                        if (elementType.toString() == String::class.qualifiedName) String::class.java else
                                            Class.forName("$elementType")
                                    val parameters = Types.newParameterizedType(List::class.java, elementClass)
                                    MoshiUtil.create().adapter<Any>(parameters).fromJson(realData)
                                }
                            } else {
                                // Moshi reads Any as its generic JSON form, so an object arrives
                                // as a Map, an array as a List and a number as a Double.
                                MoshiUtil.create().adapter(Any::class.java).fromJson(realData)
                            }

                            // A null from fromJson, as for the text null, is turned into a
                            // ParseDataException.
                            parsed ?: throw ParseDataException("moshi fromJson return null json: $realData")
                        } else if (Any::class == Any::class) {
                            Any()
                        } else if (Any::class == List::class){
                            if(content.isEmpty() || content == "{}"){
                                // empty array
                                val elementType = typeOf<Any>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                val elementClass =
                                    if (elementType.toString() == String::class.qualifiedName) String::class.java else
                                        Class.forName("$elementType")
                                val parameters = Types.newParameterizedType(List::class.java, elementClass)
                                val adapter = MoshiUtil.create().adapter<Any>(parameters)
                                adapter.fromJson("[]") ?: throw ParseDataException("moshi fromJson return null json: []")
                            } else {
                                // array from the "data" field, or the whole content
                               val jsonArrayString = if (content.isJSONObject()) {
                                    val json = JSONObject(content)
                                   json.optString("data")
                                } else content

                                val elementType = typeOf<Any>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                val elementClass =
                                    if (elementType.toString() == String::class.qualifiedName) String::class.java else
                                        Class.forName("$elementType")
                                val parameters = Types.newParameterizedType(List::class.java, elementClass)
                                val adapter = MoshiUtil.create().adapter<Any>(parameters)
                                adapter.fromJson(jsonArrayString) ?: throw ParseDataException("moshi fromJson return null json: $jsonArrayString")
                            }

                        } else {
                            val adapter = MoshiUtil.create().adapter(Any::class.java)
                            val json = JSONObject(content)
                            // The data field text is preferred when present and not JSON null;
                            // otherwise the whole content is used.
                            val perfectJson = if (!json.isNull("data")) {
                                json.optString("data")
                            } else content

                            if (Any::class == String::class) {
                                perfectJson
                            } else {
                                adapter.fromJson(perfectJson)
                                    ?: throw ParseDataException("moshi fromJson return null content: $content")
                            }
                        }
                    }
                }
                Timber.d("okhttp result :$result")
                continuation.resume(result)
            } catch (e: Exception) {
                // Exceptions such as JSONException from a malformed body, ServerException or
                // ParseDataException are logged with their stack trace and then delivered to the
                // caller.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            // The reason phrase is captured before the unread response is closed and becomes the
            // NetworkException message.
            val message = response.message
            response.close()
            continuation.resumeWithException(NetworkException(message))
        }

    }

}
