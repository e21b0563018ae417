/*
 * Turns an OkHttp Response into a result of reified type T. handle delivers that result to a
 * suspended coroutine's continuation, while handleResponse returns it or throws. Both take the
 * same path: reject non-2xx codes other than 500, read the body, let handleError throw on an error
 * envelope, optionally verify and decrypt a signed payload, then parse with Moshi. Parsing
 * branches on T's class: Any yields a bare Any(), List goes through parseDataList or parseJsonList
 * to build a parameterized type, and anything else goes through parseData, which unwraps a "data"
 * field when one is present.
 */
package com.dorrerix.network

import com.squareup.moshi.Types
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.call.NetworkCallExtra
import com.dorrerix.security.SecurityUtil
import kotlinx.coroutines.CancellableContinuation
import okhttp3.HttpUrl
import okhttp3.Response
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.typeOf

object HandleResponseUtil {
    /**
     * 提前处理响应数据，拦截错误码，为了统一展示错误提示，如果网络请求失败会调用 continuation.resumeWithException 抛给上级
     */
    inline fun <reified T> handle(
        response: Response,
        continuation: CancellableContinuation<T>,
        extra: NetworkCallExtra
    ) {
        Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
        // Kept so that handleError can report any server error together with the request URL.
        val url = response.request.url
        // A 500 is let through so that an error envelope in its body can still become a
        // ServerException carrying the server's own message and code.
        if (response.isSuccessful || response.code == 500) {
            try {
                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                // A null body becomes an empty string, which the checks below treat as an empty
                // result.
                val result = response.body?.string().orEmpty()
                // 期望 Any 且内容为空时直接返回空对象
                if (result.isEmpty() && Any::class == T::class && response.code != 500) {
                    continuation.resumeWith(Result.success(Any() as T))
                    return
                }

                //处理响应结果中的message和code
                val parsed = if (result.isEmpty() &&
                    Any::class != T::class
                ) {
                    // For any T other than Any, an empty body is a failure, even on a 2xx code.
                    throw NetworkException("response 数据为空")
                } else {
                    // Example: an empty 500 body with T = Any skips the early return above, fails
                    // isJSONObject here and is thrown as ServerException("服务器错误", 500).
                    if (response.code == 500) {
                        // A 500 body must be a JSON object with an error or errorcode key.
                        // Anything else becomes a generic ServerException with code 500.
                        if (isJSONObject(result) && hasError(JSONObject(result))) {
                            handleError(result, extra.showToast, url)
                        } else {
                            throw ServerException("服务器错误", 500)
                        }
                    } else {
                        if (isJSONObject(result)) {
                            // handleError throws when the body carries an error envelope and
                            // otherwise returns, so parsing continues.
                            handleError(result, extra.showToast, url)
                        }
                    }

                    //需要进行加解密
                    if (extra.security) {
                        // A secured body carries a signed, encrypted data string. The signature is
                        // checked first, then the decrypted JSON must echo this call's requestId,
                        // and only its inner data field is parsed.
                        val jsonObject = JSONObject(result)
                        val sign = jsonObject.optString("sign")
                        val data = jsonObject.optString("data")
                        if (!SecurityUtil.checkSign(data, sign))
                            throw ServerException("服务器错误", 500)
                        val decryptData = SecurityUtil.decryptString(data)
                        val decryptJsonObject = JSONObject(decryptData)
                        // A qzRequestId that differs from extra.requestId rejects the whole
                        // response.
                        if (decryptJsonObject.optString("qzRequestId") != extra.requestId) {
                            throw ServerException("服务器错误", 500)
                        }
                        val json = decryptJsonObject.optString("data")
                        // T::class only shows the raw List class, so lists go through
                        // parseJsonList, which reads the element type from typeOf<T>().
                        if (T::class == List::class) {
                            parseJsonList<T>(json)
                        } else {
                            MoshiUtil.create().adapter(T::class.java).fromJson(json)
                                ?: throw ParseDataException("moshi fromJson return null json: $json")
                        }
                    } else {
                        when (T::class) {
                            // Any skips parsing entirely, so the body was used only for the error
                            // checks above.
                            Any::class -> Any() as T
                            List::class -> parseDataList<T>(result)
                            else -> parseData<T>(result)
                        }
                    }
                }
                Timber.d("okhttp result :$parsed")
                continuation.resumeWith(Result.success(parsed))
            } catch (e: Exception) {
                // Every failure in this block, including the ServerException from handleError, is
                // logged and handed to the continuation instead of being thrown to the caller.
                Network.log(e.toStackTraceString())
                continuation.resumeWithException(e)
            }
        } else {
            // The body is never read on this path, so the response is closed here. The exception
            // carries the HTTP reason phrase.
            response.close()
            continuation.resumeWithException(NetworkException(response.message))
        }
    }

    /**
     * 提前处理响应数据，拦截错误码，为了统一展示错误提示
     */
    inline fun <reified T> handleResponse(response: Response, extra: NetworkCallExtra): T {
        // Runs the same checks and parsing as handle, but returns the result directly and lets
        // every failure propagate to the caller as an exception.
        Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
        val url = response.request.url
        if (!response.isSuccessful && response.code != 500) {
            throw NetworkException(response.message)
        }
        val result = response.body?.string().orEmpty()
        // 期望 Any 且内容为空时直接返回空对象
        if (result.isEmpty() && Any::class == T::class && response.code != 500) {
            return Any() as T
        }

        //处理响应结果中的message和code
        val parsed = if (result.isEmpty() &&
            Any::class != T::class
        ) {
            throw NetworkException("response 数据为空")
        } else {
            // Example: a 500 with body
            // {"error":{"code":401,"message":"m","data":{"invalidType":1}}} reaches handleError
            // and is thrown as ServerException("m", 4010, showToast).
            if (response.code == 500) {
                if (isJSONObject(result) && hasError(JSONObject(result))) {
                    handleError(result, extra.showToast, url)
                } else {
                    throw ServerException("服务器错误", 500)
                }
            } else {
                if (isJSONObject(result)) {
                    handleError(result, extra.showToast, url)
                }
            }
            //需要进行加解密
            if (extra.security) {
                val jsonObject = JSONObject(result)
                val sign = jsonObject.optString("sign")
                val data = jsonObject.optString("data")
                if (!SecurityUtil.checkSign(data, sign)) throw ServerException(
                    "服务器错误",
                    500
                )
                val decryptData = SecurityUtil.decryptString(data)
                val decryptJsonObject = JSONObject(decryptData)
                if (decryptJsonObject.optString("qzRequestId") != extra.requestId) {
                    throw ServerException(
                        "服务器错误",
                        500
                    )
                }
                val json = decryptJsonObject.optString("data")
                if (T::class == List::class) {
                    parseJsonList<T>(json)
                } else {
                    MoshiUtil.create().adapter(T::class.java).fromJson(json)
                        ?: throw ParseDataException("moshi fromJson return null json: $json")
                }
            } else {
                when (T::class) {
                    Any::class -> Any() as T
                    List::class -> parseDataList<T>(result)
                    else -> parseData<T>(result)
                }
            }
        }
        Timber.d("okhttp result :$parsed")
        return parsed
    }

    fun hasError(jsonObject: JSONObject): Boolean {
        // Checks only whether a key is present. handleError also requires the value to be non-null
        // before it throws.
        return jsonObject.has("error") || jsonObject.has("errorcode")
    }

    /**
     * Throws for the first error shape it finds, checking the error object before errorcode, and
     * calls Network.onServerException before each throw. It returns normally when neither shape
     * applies.
     */
    fun handleError(content: String, showToast: Boolean, url: HttpUrl) {
        Timber.d("networklog handleError content: $content url: $url")
        val jsonObject = JSONObject(content)
        if (!jsonObject.isNull("error")) {
            // The error key must hold a JSON object. Any other non-null value is ignored, and the
            // errorcode check runs next.
            jsonObject.optJSONObject("error")?.let { errorJsonObject ->
                val code = errorJsonObject.optInt("code")
                val errorDataJsonObject = errorJsonObject.optJSONObject("data")
                // Example: code 401 with data.invalidType 1 gives 4010, while code 401 without a
                // data object stays 401.
                val realCode =
                    if (errorDataJsonObject != null && code == 401 && errorDataJsonObject.optInt("invalidType") == 1) {
                        // 401 且 invalidType 为 1 时改用 4010
                        4010
                    } else {
                        code
                    }
                val message = errorJsonObject.optString("message")
                val e = ServerException(message, realCode, showToast)
                Network.onServerException(url, e)
                throw e
            }
        }
        if (!jsonObject.isNull("errorcode")) {
            // errorcode / errormsg 格式的错误
            val message = jsonObject.optString("errormsg")
            val errorCode = jsonObject.optInt("errorcode")
            val e = ServerException(message, errorCode, showToast)
            Network.onServerException(url, e)
            throw e
        }
    }

    @Throws(ParseDataException::class, IOException::class, JSONException::class)
    inline fun <reified T> parseData(content: String): T {
        // Uses a non-null data field when there is one, otherwise the whole content. Example:
        // {"data":{"id":1}} is parsed from {"id":1}. Content that is not a JSON object makes
        // JSONObject throw a JSONException.
        val adapter = MoshiUtil.create().adapter(T::class.java)
        val jsonObject = JSONObject(content)
        val json = if (!jsonObject.isNull("data")) {
            jsonObject.optString("data")
        } else content
        return when (T::class) {
            // For String the selected text is returned unparsed. Example: {"data":"abc"} gives
            // "abc".
            String::class -> json as T
            else -> adapter.fromJson(json)
                ?: throw ParseDataException("moshi fromJson return null content: $content")
        }
    }

    inline fun <reified T> parseDataList(content: String): T {
        // Empty content or {} yields an empty list without looking for a data field.
        return if (content.isEmpty() || content == "{}") {
            parseJsonList("[]")
        } else {
            val jsonObject = if (isJSONObject(content)) {
                JSONObject(content)
            } else null
            // An object body is reduced to its data field, while non-object text, such as a bare
            // JSON array, is parsed as it stands.
            val arrayDataString = jsonObject?.optString("data") ?: content
            parseJsonList(arrayDataString)
        }
    }

    inline fun <reified T> parseJsonList(json: String): T {
        // T 为 List<E>，取出元素类型 E 构造参数化类型
        val elementClass = (typeOf<T>().arguments.first().type?.classifier as KClass<*>).java
        // Builds the runtime type List<E> so that Moshi decodes the elements as E, which
        // T::class.java alone cannot express because of erasure.
        val types = Types.newParameterizedType(List::class.java, elementClass)
        return MoshiUtil.create().adapter<T>(types).fromJson(json)
            ?: throw ParseDataException("moshi fromJson return null json $json")
    }
}
