/*
 * Turns the outcome of an OkHttp call into the resumption of a suspended coroutine. A transport
 * error resumes the continuation with a NetworkException. A response runs through handleResponse,
 * which rejects failure statuses other than 500, reads the body once and lets HandleResponseUtil
 * inspect JSON error payloads. It then either verifies and decrypts a signed envelope or picks the
 * payload by the requested type and parses it with Moshi. Every exception raised while parsing is
 * logged and returned as a failed Result rather than thrown.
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
import com.dorrerix.network.call.NetworkCallExtra
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.security.SecurityUtil
import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

/**
 * Resumes its continuation from whichever OkHttp callback fires; networkCall supplies the
 * security, showToast and requestId settings read during parsing.
 */
class CommonNetworkLogoutCallback(
    private val continuation: CancellableContinuation<Any?>,
    private val networkCall: NetworkCall
) : Callback {

    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        // Only the IOException message is kept, and a null message becomes an empty string.
        continuation.resumeWithException(NetworkException(e.message.orEmpty()))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        // The expected type is fixed to Any, so an empty successful body yields a bare Any(), and
        // a plain body also ends as Any() after the error check.
        val data = handleResponse(
            response,
            typeOf<Any>(),
            networkCall.extra,
        )
        if (data.isSuccess) {
            continuation.resumeWith(kotlin.Result.success(data.getOrNull()))
        } else {
            continuation.resumeWith(kotlin.Result.failure(data.exceptionOrNull()!!))
        }
    }

    // kotlin.String can't be resolved by Class.forName, so it is mapped by hand
    private fun elementClass(type: KType): Class<*> =
        if (type.toString() == String::class.qualifiedName) String::class.java else Class.forName(type.toString())

    /**
     * Example: a 404 fails with the status message; a 200 with {"data":["a"]} and type
     * List<String> yields ["a"]; a 500 whose body is not a recognised JSON error fails with
     * ServerException code 500.
     */
    private fun handleResponse(
        response: Response,
        dataType: KType,
        extra: NetworkCallExtra
    ): kotlin.Result<Any> {
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Status 500 is let through so its body can still be examined; any other failure status
        // closes the response without reading it.
        if (response.isSuccessful.not() && response.code != 500) {
            // 非成功请求，没能返回任何数据
            response.close()
            return kotlin.Result.failure(NetworkException(response.message))
        }
        return try {
            Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
            val url = response.request.url
            // The body can be read only once. Everything below works on this string, never on
            // response.body.
            val data = response.body?.string().orEmpty()

            // For Any, an empty body counts as success unless the status is 500. Otherwise it throws just below.
            val value = if (dataType == typeOf<Any>() && data.isEmpty() && response.code != 500) {
                Any()
            } else {
                // data 为空，返回错误
                if (data.isEmpty()) {
                    throw NetworkException("response 数据为空")
                }

                // A 500 body must be a JSON object that hasError accepts; only then does
                // handleError run, and if it returns, parsing carries on as for a normal body.
                if (response.code == 500) {
                    //如果是服务器错误，判断是否符合json
                    if (data.isJSONObject() && HandleResponseUtil.hasError(JSONObject(data))) {
                        HandleResponseUtil.handleError(data, extra.showToast, url)
                    } else {
                        //异常数据直接抛出
                        throw ServerException(
                            "服务器错误", 500
                        )
                    }
                } else {
                    // On success statuses every JSON object body goes to handleError first, so an
                    // error inside a 200 reaches it before parsing.
                    if (data.isJSONObject()) {
                        HandleResponseUtil.handleError(data, extra.showToast, url)
                    }
                }
                // Secure mode expects an envelope with sign and data fields; optString yields an
                // empty string for a missing field, which is passed on as is.
                val result = if (extra.security) {
                    val jsonObject = JSONObject(data)
                    val sign = jsonObject.optString("sign")
                    val encryptData = jsonObject.optString("data")
                    val isVerify = SecurityUtil.checkSign(encryptData, sign)
                    if (isVerify) {

                        val decryptStr = SecurityUtil.decryptString(encryptData)
                        val dataBean = JSONObject(decryptStr)

                        // The decrypted object must echo this call's request id; a mismatch or a
                        // failed signature both end as ServerException 500.
                        if (dataBean.optString("qzRequestId") == extra.requestId) {
                            val jsonData = dataBean.optString("data")
                            val parsed: Any? = if (dataType.classifier == List::class) {
                                val elementType = dataType.arguments.first().type
                                if (elementType == null) {
                                    null
                                } else {
                                    MoshiUtil.create().adapter<Any>(
                                        Types.newParameterizedType(List::class.java, elementClass(elementType))
                                    ).fromJson(jsonData)
                                }
                            } else {
                                MoshiUtil.create().adapter<Any>((dataType.classifier as KClass<*>).java)
                                    .fromJson(jsonData)
                            }
                            parsed ?: throw ParseDataException(
                                "moshi fromJson return null json: $jsonData"
                            )
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        throw ServerException("服务器错误", 500)
                    }
                } else if (dataType.classifier == Any::class) {
                    Any()
                } else if (dataType.classifier == List::class) {
                    // Example: {} becomes [], {"data":["a","b"]} becomes the text of its data
                    // array, and a bare array body is parsed unchanged.
                    val filterData = if (data.isEmpty() || data == "{}") {
                        "[]"
                    } else {
                        if (data.isJSONObject()) {
                            val jsonObject = JSONObject(data)
                            jsonObject.optString("data")
                        } else {
                            data
                        }
                    }
                    val elementType = dataType.arguments.first().type
                        ?: throw ParseDataException("typeOf return null")
                    MoshiUtil.create().adapter<Any>(
                        Types.newParameterizedType(List::class.java, elementClass(elementType))
                    ).fromJson(filterData) ?: throw ParseDataException(
                        "moshi fromJson return null json: $filterData"
                    )
                } else {
                    val dataClass = (dataType.classifier as KClass<*>).java
                    val adapter = MoshiUtil.create().adapter<Any>(dataClass)
                    val jsonObject = JSONObject(data)
                    // isNull is true when data is missing or JSON null, and then the whole body is
                    // parsed as the object.
                    val jsonData = if (jsonObject.isNull("data").not()) {
                        jsonObject.optString("data")
                    } else {
                        data
                    }
                    // String skips Moshi: {"data":"abc"} returns abc, and a body without data
                    // returns the raw text.
                    if (dataClass == String::class.java) {
                        jsonData
                    } else {
                        adapter.fromJson(jsonData)
                            ?: throw ParseDataException(
                                "moshi fromJson return null content: $data"
                            )
                    }
                }
                Timber.d("okhttp result :$result")
                result
            }
            kotlin.Result.success(value)
        } catch (e: Exception) {
            // Parse errors, security failures and exceptions from handleError all come back as a
            // failed Result for onResponse to pass on.
            Network.log(e.toStackTraceString())
            kotlin.Result.failure(e)
        }
    }
}
