/*
 * Bridges an OkHttp callback to a coroutine suspended while waiting for an AddressEntity from the
 * add-address request. The caller enqueues the call with this object, and OkHttp then invokes
 * either onFailure, which resumes with a NetworkException, or onResponse, which hands the response
 * and the NetworkCall's extra settings to handleResponse. handleResponse reads the body once and
 * routes error bodies to HandleResponseUtil. It then decodes the entity either from plain JSON or,
 * when extra.security is set, from a signed and encrypted payload. Each outcome, parse failures
 * included, ends by resuming the continuation with a value or an exception.
 */
package com.dorrerix.sksh.address.presenter

import com.squareup.moshi.Types
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallExtra
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sksh.address.model.AddressEntity

import java.io.IOException

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf

import kotlinx.coroutines.CancellableContinuation

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

import timber.log.Timber

/** Parses the add-address response and resumes the waiting coroutine with the result or failure. */
class AddressAddCallback(
    private val continuation: CancellableContinuation<AddressEntity>,
    private val call: NetworkCall
) : Callback {

    /**
     * Transport failures arrive here, including the one caused when AddressAddCancelHandler
     * cancels the call; a null exception message becomes an empty string. If the coroutine was
     * already cancelled, the continuation ignores this resume.
     */
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    /**
     * this.call is the NetworkCall given to the constructor, not the OkHttp Call parameter; its
     * extra supplies the showToast, security and requestId values used while parsing.
     */
    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        handleResponse(
            response = response,
            continuation = continuation,
            extra = this.call.extra
        )
    }

    private fun handleResponse(
        response: Response,
        continuation: Continuation<AddressEntity>,
        extra: NetworkCallExtra
    ) {
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // A 500 is parsed like a success because its body may carry an error object; any other
        // non-2xx code goes to the else branch at the bottom.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                val url = response.request.url
                // string() consumes the body, so it is read once here and bodyStr serves every
                // later check; a missing body becomes an empty string.
                val bodyStr = response.body?.string() ?: ""

                val bodyResult: AddressEntity = if (AddressEntity::class == Any::class && bodyStr.isEmpty()) {
                    @Suppress("UNCHECKED_CAST")
                    Any() as AddressEntity
                } else {
                    // An empty body can't be decoded, so it fails with a NetworkException, which
                    // the catch below passes to the coroutine.
                    if (bodyStr.isEmpty()) {
                        throw NetworkException("response 数据为空")
                    }

                    // handleError
                    when (response.code) {
                        // For a 500, a JSON object body with an error goes to
                        // HandleResponseUtil.handleError with the call's showToast flag; a 500
                        // without such a body becomes a ServerException with code 500.
                        500 -> if (bodyStr.isJSONObject() && HandleResponseUtil.hasError(JSONObject(bodyStr))) {
                            val showToast = extra.showToast
                            HandleResponseUtil.handleError(bodyStr, showToast, url)
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                        else -> if (bodyStr.isJSONObject()) {
                            // On a successful code any JSON object body also goes through
                            // handleError first, and decoding below runs only if that call returns
                            // normally.
                            val showToast = extra.showToast
                            HandleResponseUtil.handleError(bodyStr, showToast, url)
                        }
                    }
                    // extra.security picks the decoding path: plain JSON, or a payload that must
                    // pass a signature check and be decrypted first.
                    when (extra.security) {
                        false -> {
                            when {
                                AddressEntity::class == Any::class -> Any() as AddressEntity
                                AddressEntity::class == List::class -> {
                                    if (bodyStr.isEmpty() || bodyStr == "{}") {
                                        val type = typeOf<AddressEntity>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                        val typeClass = if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())
                                        val listType = Types.newParameterizedType(
                                            List::class.java, typeClass
                                        )
                                        MoshiUtil.create().adapter<AddressEntity>(listType).fromJson("[]")
                                            ?.let { it } ?: throw ParseDataException("moshi fromJson return null json: []")
                                    }
                                    else {
                                        val content = if (bodyStr.isJSONObject()) {
                                            JSONObject(bodyStr).optString("data")
                                        } else {
                                            bodyStr
                                        }
                                        val type = typeOf<AddressEntity>().arguments.first().type ?: throw ParseDataException("typeOf return null")
                                        val typeClass = if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())
                                        val listType = Types.newParameterizedType(
                                            List::class.java, typeClass
                                        )
                                        MoshiUtil.create().adapter<AddressEntity>(listType).fromJson(content)
                                            ?.let { it } ?: throw ParseDataException("moshi fromJson return null json: $content")
                                    }

                                }
                                else -> {
                                    val adapter = MoshiUtil.create().adapter(AddressEntity::class.java)
                                    // JSONObject throws on a body that isn't a JSON object; that
                                    // JSONException is caught below and delivered as the failure.
                                    val jsonObject = JSONObject(bodyStr)
                                    // A present, non-null data field is unwrapped: for
                                    // {"code":0,"data":{"id":3}} content becomes {"id":3}. A body
                                    // with no data field, or with data set to null, is decoded
                                    // whole.
                                    val content = if (!jsonObject.isNull("data")) {
                                        jsonObject.optString("data")
                                    } else {
                                        bodyStr
                                    }
                                    if (AddressEntity::class.java == String::class.java) {
                                        content as AddressEntity
                                    } else {
                                        // A null from Moshi becomes a ParseDataException, so the
                                        // coroutine is never resumed with null.
                                        adapter.fromJson(content)?.let { it } ?: throw ParseDataException("moshi fromJson return null content: $bodyStr")
                                    }
                                }
                            }
                        }
                        true -> {
                            // signed and encrypted payload
                            val json = JSONObject(bodyStr)
                            // optString yields an empty string for either field when it is absent.
                            val sign = json.optString("sign")
                            val content = json.optString("data")
                            // The signature is checked over the still-encrypted data before
                            // decrypting; a failed check ends in a ServerException with code 500
                            // at the else below.
                            if (SecurityUtil.checkSign(content, sign)) {
                                val contentJson = JSONObject(SecurityUtil.decryptString(content))
                                // The decrypted JSON must echo the request id stored in the call's
                                // extra, so a response that doesn't match this request is rejected
                                // with a ServerException 500.
                                val requestId = contentJson.optString("qzRequestId")
                                with(extra.requestId) {
                                    if (requestId == this) {
                                        val data = contentJson.optString("data")
                                        when {
                                            AddressEntity::class == List::class -> {
                                                val type = typeOf<AddressEntity?>().arguments.first().type
                                                if (type == null) {
                                                    null
                                                } else {
                                                    val typeClass = if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())
                                                    val listType = Types.newParameterizedType(
                                                        List::class.java,
                                                        typeClass
                                                    )
                                                    MoshiUtil.create().adapter<AddressEntity>(listType).fromJson(data)
                                                } ?: throw ParseDataException("moshi fromJson return null json: $data")
                                            }
                                            else -> {
                                                // The inner data string is decoded as AddressEntity,
                                                // and a null from Moshi becomes a
                                                // ParseDataException.
                                                MoshiUtil.create().adapter(AddressEntity::class.java).fromJson(data)
                                                    ?.let { it } ?: throw ParseDataException("moshi fromJson return null json: $data")
                                            }
                                        }
                                    } else {
                                        throw ServerException("服务器错误", 500)
                                    }
                                }
                            } else {
                                throw ServerException("服务器错误", 500)
                            }
                        }
                    }.let {
                        // Logs the decoded value and passes it on unchanged as the result of the
                        // when.
                        Timber.d("okhttp result :$it")
                        it
                    }
                }
                continuation.resume(bodyResult)
            } catch (e: Exception) {
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            // The body is never read on this path, so the response is closed here; the coroutine
            // gets a NetworkException carrying the HTTP reason phrase.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        }
    }
}
