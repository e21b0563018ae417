/*
 * Completes a suspended coroutine from an OkHttp callback, resuming it with a decoded LockEntity
 * or with an exception. Transport failures, and HTTP statuses other than 2xx or 500, become
 * NetworkException. For the remaining responses the body is read a single time, checked with
 * HandleResponseUtil, and decoded. When networkCall.extra.security is on, decoding goes through
 * signature verification, decryption and a request-id match; otherwise it unwraps a top-level
 * "data" field when one exists. Any Exception raised while handling the body is logged via
 * Network.log and passed to the continuation.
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
import com.dorrerix.sksh.model.LockEntity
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
 * The result reaches the caller as Any?, which must be cast there; networkCall.extra holds the
 * showToast, security and requestId values this callback reads.
 */
internal class LockCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val networkCall: NetworkCall
) : Callback {

    /**
     * OkHttp calls this for I/O errors, timeouts and cancellation, and each is surfaced as
     * NetworkException, with an empty string standing in for a null message.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        val networkExtra = networkCall.extra
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Status 500 is admitted so that its error body can be inspected; every other unsuccessful
        // status goes straight to the else branch without reading the body.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // string() reads the full body into memory and closes it, so this is the only
                // read; a null body is treated as empty and rejected below.
                val contentStr = response.body?.string() ?: ""
                val result: Any? = if (contentStr.isEmpty() && LockEntity::class == Any::class) {
                    Any() as LockEntity
                } else {
                    if (contentStr.isEmpty()) {
                        throw NetworkException("response 数据为空")
                    } else {
                        if (response.code == 500) {
                            // A 500 continues only when its body is a JSON object that hasError
                            // reports, after handleError sees it; any other 500 body throws
                            // ServerException with code 500.
                            if (contentStr.isJSONObject() && HandleResponseUtil.hasError(JSONObject(contentStr))) {
                                HandleResponseUtil.handleError(contentStr, networkExtra.showToast, url)
                            } else {
                                throw ServerException("服务器错误", 500)
                            }
                        } else if (contentStr.isJSONObject()) {
                            // Every 2xx body that is a JSON object is given to handleError first,
                            // while array or plain text bodies are not.
                            HandleResponseUtil.handleError(contentStr, networkExtra.showToast, url)
                        }
                        val parsed: Any = if (networkExtra.security) {
                            // Signed and encrypted payload: verify the sign, decrypt, then match the request id
                            val jsonObject = JSONObject(contentStr)
                            val sign = jsonObject.optString("sign")
                            val data = jsonObject.optString("data")
                            // A bad signature and a mismatched qzRequestId raise the identical
                            // ServerException with code 500, so they cannot be told apart from the
                            // exception alone.
                            if (SecurityUtil.checkSign(data, sign)) {
                                val encrypted = SecurityUtil.decryptString(data)
                                val encryptedJO = JSONObject(encrypted)
                                val qzRequestId = encryptedJO.optString("qzRequestId")
                                // Only a decrypted payload whose qzRequestId equals
                                // networkExtra.requestId is decoded, so a reply meant for another
                                // request is refused.
                                if (qzRequestId == networkExtra.requestId) {
                                    val content = encryptedJO.optString("data")
                                    val value: Any? = if (LockEntity::class == List::class) {
                                        typeOf<LockEntity?>().arguments.first().type?.let { type ->
                                            val elementClass: Class<*> =
                                                if (type.toString() == String::class.qualifiedName) String::class.java
                                                else Class.forName(type.toString())
                                            MoshiUtil.create()
                                                .adapter<Any>(Types.newParameterizedType(List::class.java, elementClass))
                                                .fromJson(content)
                                        }
                                    } else {
                                        MoshiUtil.create().adapter(LockEntity::class.java).fromJson(content)
                                    }
                                    // A literal JSON null makes Moshi return null, which is
                                    // reported as ParseDataException together with the content.
                                    value ?: throw ParseDataException("moshi fromJson return null json: $content")
                                } else throw ServerException("服务器错误", 500)
                            } else throw ServerException("服务器错误", 500)
                        } else {
                            val kClass = LockEntity::class
                            if (kClass == Any::class) {
                                Any() as LockEntity
                            } else if (kClass == List::class) {
                                if (contentStr.isEmpty() || contentStr == "{}") {
                                    val type = typeOf<LockEntity>().arguments.first().type
                                        ?: throw ParseDataException("typeOf return null")
                                    val elementClass: Class<*> =
                                        if (type.toString() == String::class.qualifiedName) String::class.java
                                        else Class.forName(type.toString())
                                    MoshiUtil.create()
                                        .adapter<Any>(Types.newParameterizedType(List::class.java, elementClass))
                                        .fromJson("[]")
                                        ?: throw ParseDataException("moshi fromJson return null json: []")
                                } else {
                                    // A wrapping object carries the array in its "data" field
                                    val arrayDataString = if (contentStr.isJSONObject()) {
                                        JSONObject(contentStr).optString("data")
                                    } else contentStr
                                    val type = typeOf<LockEntity>().arguments.first().type
                                        ?: throw ParseDataException("typeOf return null")
                                    val elementClass: Class<*> =
                                        if (type.toString() == String::class.qualifiedName) String::class.java
                                        else Class.forName(type.toString())
                                    MoshiUtil.create()
                                        .adapter<Any>(Types.newParameterizedType(List::class.java, elementClass))
                                        .fromJson(arrayDataString)
                                        ?: throw ParseDataException("moshi fromJson return null json: $arrayDataString")
                                }
                            } else {
                                val adapter = MoshiUtil.create().adapter(LockEntity::class.java)
                                // The plain path requires a JSON object body; anything else makes
                                // this constructor throw JSONException, which reaches the catch
                                // below.
                                val jsonObject = JSONObject(contentStr)
                                // A non-null data field is unwrapped before decoding, so
                                // {"code":0,"data":{"b":2}} decodes {"b":2}, while a body lacking
                                // data, or with data set to null, is decoded whole.
                                val content = if (!jsonObject.isNull("data")) {
                                    jsonObject.optString("data")
                                } else contentStr
                                if (LockEntity::class.java == String::class.java) {
                                    content as LockEntity
                                } else {
                                    // When Moshi yields null, the ParseDataException quotes the
                                    // original body, not the unwrapped data.
                                    adapter.fromJson(content)
                                        ?: throw ParseDataException("moshi fromJson return null content: $contentStr")
                                }
                            }
                        }
                        Timber.d("okhttp result :$parsed")
                        parsed
                    }
                }
                // The value is handed over as Any?, and a resume after the continuation has been
                // cancelled is ignored.
                continuation.resume(result)
            } catch (e: Exception) {
                // Exceptions from body reading, JSON handling, decryption or Moshi all end here,
                // are logged with their stack trace, and resurface where the coroutine is
                // suspended.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            // Because the body is left unread here, closing the response frees its connection;
            // response.message holds the HTTP reason phrase, which is empty over HTTP/2.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        }
    }

}
