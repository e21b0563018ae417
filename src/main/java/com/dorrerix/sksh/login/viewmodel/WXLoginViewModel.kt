/*
 * Handles WeChat login, one-key login and WeChat account binding. Each request posts a single
 * parameter through a PostNetworkCall, runs it on OkHttp with enqueue, and turns the OkHttp
 * callback into a suspending result with suspendCancellableCoroutine. Every response goes through
 * the same steps: accept 2xx or 500, pass JSON bodies to HandleResponseUtil, then either verify
 * the signature, decrypt and match qzRequestId, or take the "data" field, and finally decode with
 * Moshi. wxLogin and oneKeyLogin wrap the decoded LoginResponse in NetworkResult. bindWechat runs
 * in viewModelScope, stores the returned user in UserUtils and then calls its callback.
 * prepareWxLogin only starts the WeChat side and makes no request.
 */
package com.dorrerix.sksh.login.viewmodel

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Types
import com.dorrerix.base.network.NetworkError
import com.dorrerix.base.utils.toast
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.toStackTraceString
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.NetworkResult
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.login.model.WXLoginResult
import com.dorrerix.sksh.model.LoginResponse
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.wechat.WXManager
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.typeOf
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * The class keeps no fields of its own and each method builds its own PostNetworkCall, so calls do
 * not share request state; in this class only bindWechat writes the shared UserUtils state.
 */
class WXLoginViewModel : ViewModel() {
    /**
     * Returns nothing and takes no callback, so this method does not itself receive the code that
     * wxLogin expects.
     */
    fun prepareWxLogin(context: Context) {
        // The install check comes first so that WXManager.login() is called only when WeChat is
        // present; otherwise the user gets the install_wechat_to_continue string as a toast and
        // nothing else happens.
        if (WXManager.isWXAppInstalled()) {
            // 微信已安装
            WXManager.login()
        } else {
            // 未安装微信
            context.toast(context.getString(R.string.install_wechat_to_continue))
        }
    }

    /**
     * Sends the code as the only parameter and suspends until OkHttp answers. The result is
     * NetworkResult.Success with the decoded LoginResponse, or NetworkResult.Failed when the
     * thrown error is a NetworkError. An exception of any other type is not caught here and
     * reaches the caller. Cancelling the calling coroutine also cancels the HTTP call.
     */
    suspend fun wxLogin(code: String): NetworkResult<LoginResponse> {
        // Example: code "abc" gives the map {"code" to "abc"}; PostNetworkCall decides how this
        // map is put into the request.
        val params = mapOf("code" to code)
        // This try covers both building the call and the whole suspension, so an exception passed
        // to resumeWithException is rethrown at the suspension point and then checked by the
        // NetworkError catch at the end.
        return try {
            // The parsing below reads showToast, security and requestId from networkCall.extra, so
            // the response is checked against this same PostNetworkCall object. This call passes
            // true for both booleans, while the other two methods pass false for the last one.
            val networkCall =
                PostNetworkCall(NetworkCallParams("/passport/login/wx/secret", params, true, true))
            // The lambda starts the request and returns at once. The coroutine stays suspended
            // until a callback below resumes it with a value or an exception.
            val userInfo: LoginResponse = suspendCancellableCoroutine { cont ->
                try {
                    // createCall runs inside the inner try, so an exception while building the
                    // request resumes the coroutine with a NetworkException instead of escaping
                    // the lambda.
                    val okHttpCall = networkCall.createCall()

                    // enqueue runs the request on OkHttp's own threads, so both callbacks run
                    // there. They only parse and resume the continuation, and resuming hands the
                    // result back to the coroutine's dispatcher.
                    okHttpCall.enqueue(object : Callback {

                        // OkHttp reports transport problems here, such as a failed connection, a
                        // timeout or a cancelled call; a null IOException message becomes the
                        // empty string.
                        override fun onFailure(call: Call, e: IOException) {
                            Timber.d("networklog onFailure")
                            cont.resumeWithException(NetworkException(e.message ?: ""))
                        }

                        // Only 2xx responses and status 500 reach the parser. A 500 is still read
                        // because its body may be a JSON error that HandleResponseUtil.hasError
                        // recognises. Any other status goes to the else branch at the end.
                        override fun onResponse(call: Call, response: Response) {
                            Timber.d("networklog onResponse code: ${response.code}")

                            // extra is read here, after createCall has run. It supplies the
                            // showToast flag passed to handleError, the security switch, and the
                            // requestId that a secured reply must echo.
                            val extra = networkCall.extra
                            Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                            if (response.isSuccessful || response.code == 500) {
                                try {
                                    Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")

                                    // The request URL is kept only to pass to handleError together
                                    // with the body.
                                    val url = response.request.url
                                    // string() reads the whole body into memory and can be
                                    // consumed only once, so every later check reuses jsonStr; a
                                    // response without a body becomes the empty string.
                                    val jsonStr = response.body?.string() ?: ""
                                    val returnValue: LoginResponse = when {
                                        jsonStr.isEmpty() && LoginResponse::class == Any::class -> Any() as LoginResponse

                                        // An empty body fails here with a NetworkException before
                                        // any JSONObject parsing is tried.
                                        jsonStr.isEmpty() -> throw NetworkException("response 数据为空")

                                        else -> {

                                            // 处理返回场景

                                            if (response.code == 500) {
                                                // On a 500, a JSON object for which hasError is true
                                                // goes to handleError. Anything else fails with
                                                // ServerException code 500 and showToast false, for
                                                // example an HTML error page or a JSON object for
                                                // which hasError is false.
                                                if (jsonStr.isJSONObject() && HandleResponseUtil.hasError(
                                                        JSONObject(jsonStr)
                                                    )
                                                ) {
                                                    // If handleError returns instead of throwing, the
                                                    // same 500 body goes on into the security or plain
                                                    // parsing below.
                                                    HandleResponseUtil.handleError(
                                                        jsonStr,
                                                        extra.showToast,
                                                        url
                                                    )
                                                } else {
                                                    // The exception carries errorCode 500 and showToast
                                                    // false. The catch below logs it and passes it to
                                                    // the coroutine unchanged.
                                                    throw ServerException(
                                                        "服务器错误",
                                                        errorCode = 500,
                                                        showToast = false
                                                    )
                                                }
                                            } else {
                                                // On a successful status, every body for which
                                                // isJSONObject is true is given to handleError, so
                                                // whether a 2xx reply counts as an error is decided
                                                // inside HandleResponseUtil. Other bodies skip this
                                                // step.
                                                if (jsonStr.isJSONObject()) HandleResponseUtil.handleError(
                                                    jsonStr,
                                                    showToast = extra.showToast,
                                                    url = url
                                                )
                                            }

                                            // 如果需要安检
                                            if (extra.security) {
                                                // A secured reply must be a JSON object. If jsonStr
                                                // is not one, the JSONObject constructor throws
                                                // JSONException, which the catch below forwards
                                                // unchanged.
                                                val jsonObject = JSONObject(jsonStr)
                                                // optString returns an empty string for a missing
                                                // key, so a reply without sign or data still reaches
                                                // checkSign instead of failing here.
                                                val sign = jsonObject.optString("sign")
                                                val encryptData = jsonObject.optString("data")
                                                // The signature is checked over the still-encrypted
                                                // data before anything is decrypted. A failed check
                                                // ends in ServerException and skips decryption.
                                                if (SecurityUtil.checkSign(
                                                        encryptData,
                                                        sign
                                                    )
                                                ) {
                                                    // The decrypted text must itself be a JSON object
                                                    // holding qzRequestId and data; otherwise the
                                                    // JSONObject constructor on the next line throws.
                                                    val decrypt =
                                                        SecurityUtil.decryptString(encryptData)
                                                    val decryptJSONObject = JSONObject(decrypt)
                                                    val qzRequestId =
                                                        decryptJSONObject.optString("qzRequestId")
                                                    //安检通过要符合3点
                                                    // 1. 加密数据与签名值对应
                                                    // 2. 返回 qzRequestId 与请求时是对应的
                                                    // 3. qzRequestId 匹配才是服务器返回的数据
                                                    if (qzRequestId == extra.requestId) {
                                                        // Example: with extra.requestId "r1" and a decrypted
                                                        // object {"qzRequestId":"r1","data":{"id":7}}, the
                                                        // ids match. optString returns the nested object's
                                                        // JSON text, which Moshi decodes into LoginResponse.
                                                        // With qzRequestId "r2", the else branch throws
                                                        // ServerException instead.
                                                        val json =
                                                            decryptJSONObject.optString("data")
                                                        // MoshiUtil.create() is called again for each
                                                        // response; whether it returns a new Moshi instance
                                                        // each time is up to MoshiUtil.
                                                        val adapter =
                                                            MoshiUtil.create()
                                                                .adapter(LoginResponse::class.java)
                                                        // fromJson returns null when the text is the JSON
                                                        // literal null, and that case becomes
                                                        // ParseDataException carrying the text. Malformed or
                                                        // empty text makes fromJson throw on its own.
                                                        val result = adapter.fromJson(json)
                                                        if (result != null) {
                                                            result
                                                        } else {
                                                            throw ParseDataException("moshi fromJson return null json: $json")
                                                        }
                                                    } else {
                                                        // Reached when the signature is valid but the
                                                        // decrypted qzRequestId differs from
                                                        // extra.requestId. The reply is rejected the same
                                                        // way as a bad signature, with code 500 and
                                                        // showToast false.
                                                        throw ServerException(
                                                            "服务器错误",
                                                            errorCode = 500,
                                                            showToast = false
                                                        )
                                                    }
                                                } else {
                                                    // Reached when checkSign returns false; the
                                                    // encrypted data is never decrypted.
                                                    throw ServerException(
                                                        "服务器错误",
                                                        errorCode = 500,
                                                        showToast = false
                                                    )
                                                }
                                            } else {

                                                when (LoginResponse::class) {
                                                    Any::class -> Any() as LoginResponse

                                                    List::class -> {
                                                        if (jsonStr.isEmpty() || jsonStr == "{}")
                                                        {
                                                            val className =
                                                                typeOf<LoginResponse>().arguments.first().type
                                                                    ?: throw ParseDataException("typeOf return null")

                                                            val kClass =
                                                                if (className.toString() == String::class.qualifiedName) String::class.java
                                                                else Class.forName(className.toString())

                                                            val type =
                                                                Types.newParameterizedType(
                                                                    List::class.java,
                                                                    kClass
                                                                )
                                                            val json = "[]"
                                                            val adapter: JsonAdapter<LoginResponse> =
                                                                MoshiUtil.create().adapter(type)
                                                            val result = adapter.fromJson(json)

                                                            if (result != null) {
                                                                result
                                                            } else {
                                                                throw ParseDataException("moshi fromJson return null json: $json")
                                                            }
                                                        } else {
                                                            val json =
                                                                if (jsonStr.isJSONObject()) JSONObject(
                                                                    jsonStr
                                                                ).optString("data")
                                                                else jsonStr

                                                            val className =
                                                                typeOf<LoginResponse>().arguments.first().type
                                                                    ?: throw ParseDataException("typeOf return null")

                                                            val kClass =
                                                                if (className.toString() == String::class.qualifiedName) String::class.java
                                                                else Class.forName(className.toString())

                                                            val type =
                                                                Types.newParameterizedType(
                                                                    List::class.java,
                                                                    kClass
                                                                )
                                                            val adapter: JsonAdapter<LoginResponse> =
                                                                MoshiUtil.create().adapter(type)
                                                            val result =
                                                                adapter.fromJson(json)

                                                            if (result != null) {
                                                                result
                                                            } else {
                                                                throw ParseDataException("moshi fromJson return null json: $json")
                                                            }
                                                        }

                                                    }

                                                    else -> {
                                                        // 无安检，普通实体类，反射拿到类名
                                                        val adapter: JsonAdapter<LoginResponse> =
                                                            MoshiUtil.create()
                                                                .adapter(LoginResponse::class.java)
                                                        // Without the security step the body is read as a
                                                        // plain JSON object. JSONObject throws JSONException
                                                        // if jsonStr is not one, for example a bare JSON
                                                        // array.
                                                        val jsonObject = JSONObject(jsonStr)
                                                        // isNull is true both for a missing key and for an
                                                        // explicit null. So {"code":0,"data":{"token":"t"}}
                                                        // yields {"token":"t"}, while {"token":"t"} or
                                                        // {"data":null} falls back to decoding the whole
                                                        // body.
                                                        val dataJson =
                                                            if (!jsonObject.isNull("data")) jsonObject.optString(
                                                                "data"
                                                            ) else jsonStr
                                                        if (LoginResponse::class == String::class) {
                                                            dataJson as LoginResponse
                                                        } else {
                                                            // If decoding gives null, the ParseDataException
                                                            // message carries the whole body, not dataJson.
                                                            val result = adapter.fromJson(dataJson)
                                                            if (result != null) {
                                                                result
                                                            } else {
                                                                throw ParseDataException("moshi fromJson return null content: $jsonStr")
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Logs the decoded object's toString through Timber before
                                    // handing it to the caller.
                                    Timber.d("okhttp result :$returnValue")

                                    // Resuming from OkHttp's thread is allowed. If the coroutine
                                    // was already cancelled, the cancellable continuation ignores
                                    // this resume.
                                    cont.resume(returnValue)
                                } catch (e: Exception) {
                                    // Every parsing or validation exception is logged with its
                                    // stack trace and forwarded as it is. The caller therefore
                                    // sees the original type, such as JSONException,
                                    // ParseDataException, ServerException or whatever handleError
                                    // throws, not a wrapped NetworkException.
                                    Network.log(e.toStackTraceString())
                                    cont.resumeWithException(e)
                                }
                            } else {
                                // This branch never reads the body, so it closes the response
                                // itself to release it. The success path needs no close because
                                // string() has already consumed and closed the body.
                                response.close()
                                // The HTTP reason phrase becomes the message, for example "Not
                                // Found" for a 404 over HTTP/1.1. Over HTTP/2 there is no reason
                                // phrase, so the message can be empty.
                                cont.resumeWithException(NetworkException(response.message))
                            }
                        }
                    })

                    // Registered after enqueue. Cancelling the coroutine cancels the OkHttp call,
                    // which then reports through onFailure, and the continuation ignores that
                    // later resume.
                    cont.invokeOnCancellation {
                        if (!okHttpCall.isCanceled()) okHttpCall.cancel()
                    }
                } catch (e: Exception) {
                    // Reached when building, enqueueing or registering the call throws
                    // synchronously. The original exception type is replaced by a NetworkException
                    // with the same message, or with an empty string when the message is null.
                    cont.resumeWithException(NetworkException(e.message ?: ""))
                }
            }
            // Reached only when the continuation resumed with a value, so Success holds a decoded,
            // non-null LoginResponse.
            NetworkResult.Success(userInfo)
        } catch (e: NetworkError) {
            // Only NetworkError and its subtypes become Failed. JSONException and any other
            // exception that does not derive from NetworkError leave wxLogin, and so does
            // CancellationException when the caller is cancelled.
            NetworkResult.Failed(e)
        }
    }

    /**
     * Posts the token to /login/oauth and returns the same NetworkResult shape as wxLogin through
     * the same steps. Only the path, the parameter name and the last NetworkCallParams flag
     * differ, so a change to the parsing has to be made in all three methods.
     */
    suspend fun oneKeyLogin(token: String): NetworkResult<LoginResponse> {
        // The token travels under the key "token"; an empty token is sent as it is, with no check
        // here.
        val params = mapOf("token" to token)
        return try {
            // The last argument is false here, unlike wxLogin; the security, showToast and
            // requestId values that steer parsing are read later from networkCall.extra.
            val networkCall =
                PostNetworkCall(NetworkCallParams("/login/oauth", params, true, false))
            // Suspends the caller until onFailure or onResponse resumes it. If createCall or
            // enqueue throws first, the catch at the end of the lambda resumes it instead.
            val userInfo: LoginResponse = suspendCancellableCoroutine { cont ->
                try {
                    // Each call to oneKeyLogin builds a fresh OkHttp call; an OkHttp call can be
                    // executed only once, so it is not reused.
                    val okHttpCall = networkCall.createCall()

                    // After enqueue returns, the lambda only registers the cancellation handler;
                    // all further work happens on OkHttp's callback thread.
                    okHttpCall.enqueue(object : Callback {

                        // Example: with no network, OkHttp calls this with an IOException, and the
                        // caller gets Failed if NetworkException derives from NetworkError,
                        // otherwise the exception is thrown.
                        override fun onFailure(call: Call, e: IOException) {
                            Timber.d("networklog onFailure")
                            cont.resumeWithException(NetworkException(e.message ?: ""))
                        }

                        // Runs once per completed HTTP exchange. Every path through it resumes the
                        // continuation, either with the decoded value or with an exception.
                        override fun onResponse(call: Call, response: Response) {
                            Timber.d("networklog onResponse code: ${response.code}")

                            // Taken from the same PostNetworkCall that built okHttpCall, so
                            // requestId refers to this request and not to any other call made in
                            // parallel.
                            val extra = networkCall.extra
                            Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                            // Example: 200 and 500 are parsed, while 401 or 502 go straight to the
                            // close-and-fail branch without reading the body.
                            if (response.isSuccessful || response.code == 500) {
                                try {
                                    Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")

                                    val url = response.request.url
                                    // After this read the body stream is exhausted, so any later
                                    // code that wants the body text has to use jsonStr.
                                    val jsonStr = response.body?.string() ?: ""
                                    val returnValue: LoginResponse = when {
                                        jsonStr.isEmpty() && LoginResponse::class == Any::class -> Any() as LoginResponse

                                        // A 2xx with Content-Length 0 ends here with
                                        // NetworkException, so an empty reply never counts as a
                                        // successful login.
                                        jsonStr.isEmpty() -> throw NetworkException("response 数据为空")

                                        else -> {

                                            // 处理返回场景

                                            if (response.code == 500) {
                                                // hasError gets a fresh JSONObject built from the
                                                // body. The body is parsed again in the security or
                                                // plain branch, so each branch works on its own
                                                // parsed copy.
                                                if (jsonStr.isJSONObject() && HandleResponseUtil.hasError(
                                                        JSONObject(jsonStr)
                                                    )
                                                ) {
                                                    // Called with extra.showToast as passed, so whether
                                                    // a toast appears for this error depends on the
                                                    // call's extra and on HandleResponseUtil.
                                                    HandleResponseUtil.handleError(
                                                        jsonStr,
                                                        extra.showToast,
                                                        url
                                                    )
                                                } else {
                                                    // Covers a 500 whose body is not a recognised error
                                                    // object; this generic failure always uses code 500
                                                    // and showToast false.
                                                    throw ServerException(
                                                        "服务器错误",
                                                        errorCode = 500,
                                                        showToast = false
                                                    )
                                                }
                                            } else {
                                                // The named arguments here and the positional ones
                                                // in the 500 branch give handleError the same three
                                                // values in the same order.
                                                if (jsonStr.isJSONObject()) HandleResponseUtil.handleError(
                                                    jsonStr,
                                                    showToast = extra.showToast,
                                                    url = url
                                                )
                                            }

                                            // 如果需要安检
                                            if (extra.security) {
                                                // The secured format expects an object with
                                                // top-level sign and data strings; this block reads
                                                // only those two keys.
                                                val jsonObject = JSONObject(jsonStr)
                                                val sign = jsonObject.optString("sign")
                                                // data holds the encrypted payload as a string. If
                                                // it is missing, optString gives an empty string,
                                                // which then goes to checkSign.
                                                val encryptData = jsonObject.optString("data")
                                                // Example: a reply whose sign does not match its
                                                // data fails here with ServerException, and
                                                // decryptString is never called on it.
                                                if (SecurityUtil.checkSign(
                                                        encryptData,
                                                        sign
                                                    )
                                                ) {
                                                    // Decryption runs only after a successful signature
                                                    // check. An exception from decryptString reaches the
                                                    // catch below and is forwarded unchanged.
                                                    val decrypt =
                                                        SecurityUtil.decryptString(encryptData)
                                                    val decryptJSONObject = JSONObject(decrypt)
                                                    // qzRequestId is compared with extra.requestId as
                                                    // plain strings. If the key is missing, optString
                                                    // gives an empty string, and the reply is accepted
                                                    // only when extra.requestId is also empty.
                                                    val qzRequestId =
                                                        decryptJSONObject.optString("qzRequestId")
                                                    //安检通过要符合3点
                                                    // 1. 加密数据与签名值对应
                                                    // 2. 返回 qzRequestId 与请求时是对应的
                                                    // 3. qzRequestId 匹配才是服务器返回的数据
                                                    if (qzRequestId == extra.requestId) {
                                                        // The inner data can be an object or a string; in
                                                        // both cases optString returns JSON text for Moshi
                                                        // to decode.
                                                        val json =
                                                            decryptJSONObject.optString("data")
                                                        val adapter =
                                                            MoshiUtil.create()
                                                                .adapter(LoginResponse::class.java)
                                                        // The adapter is built for the plain LoginResponse
                                                        // class, so the inner data must be a single JSON
                                                        // object, not an array.
                                                        val result = adapter.fromJson(json)
                                                        if (result != null) {
                                                            result
                                                        } else {
                                                            throw ParseDataException("moshi fromJson return null json: $json")
                                                        }
                                                    } else {
                                                        // A mismatched request id rejects the whole reply
                                                        // even though its signature was valid.
                                                        throw ServerException(
                                                            "服务器错误",
                                                            errorCode = 500,
                                                            showToast = false
                                                        )
                                                    }
                                                } else {
                                                    // Same failure as a mismatched request id; the
                                                    // caller cannot tell the two apart by type, code or
                                                    // message.
                                                    throw ServerException(
                                                        "服务器错误",
                                                        errorCode = 500,
                                                        showToast = false
                                                    )
                                                }
                                            } else {

                                                when (LoginResponse::class) {
                                                    Any::class -> Any() as LoginResponse

                                                    List::class -> {
                                                        if (jsonStr.isEmpty() || jsonStr == "{}")
                                                        {
                                                            val className =
                                                                typeOf<LoginResponse>().arguments.first().type
                                                                    ?: throw ParseDataException("typeOf return null")

                                                            val kClass =
                                                                if (className.toString() == String::class.qualifiedName) String::class.java
                                                                else Class.forName(className.toString())

                                                            val type =
                                                                Types.newParameterizedType(
                                                                    List::class.java,
                                                                    kClass
                                                                )
                                                            val json = "[]"
                                                            val adapter: JsonAdapter<LoginResponse> =
                                                                MoshiUtil.create().adapter(type)
                                                            val result = adapter.fromJson(json)

                                                            if (result != null) {
                                                                result
                                                            } else {
                                                                throw ParseDataException("moshi fromJson return null json: $json")
                                                            }
                                                        } else {
                                                            val json =
                                                                if (jsonStr.isJSONObject()) JSONObject(
                                                                    jsonStr
                                                                ).optString("data")
                                                                else jsonStr

                                                            val className =
                                                                typeOf<LoginResponse>().arguments.first().type
                                                                    ?: throw ParseDataException("typeOf return null")

                                                            val kClass =
                                                                if (className.toString() == String::class.qualifiedName) String::class.java
                                                                else Class.forName(className.toString())

                                                            val type =
                                                                Types.newParameterizedType(
                                                                    List::class.java,
                                                                    kClass
                                                                )
                                                            val adapter: JsonAdapter<LoginResponse> =
                                                                MoshiUtil.create().adapter(type)
                                                            val result =
                                                                adapter.fromJson(json)

                                                            if (result != null) {
                                                                result
                                                            } else {
                                                                throw ParseDataException("moshi fromJson return null json: $json")
                                                            }
                                                        }

                                                    }

                                                    else -> {
                                                        // 无安检，普通实体类，反射拿到类名
                                                        val adapter: JsonAdapter<LoginResponse> =
                                                            MoshiUtil.create()
                                                                .adapter(LoginResponse::class.java)
                                                        // In the plain branch the body must parse as a JSON
                                                        // object even when it has no data key.
                                                        val jsonObject = JSONObject(jsonStr)
                                                        // Example: {"data":"{\"uid\":1}"} gives the string
                                                        // {"uid":1}, because optString returns a string
                                                        // value as it is and an object value as its JSON
                                                        // text.
                                                        val dataJson =
                                                            if (!jsonObject.isNull("data")) jsonObject.optString(
                                                                "data"
                                                            ) else jsonStr
                                                        if (LoginResponse::class == String::class) {
                                                            dataJson as LoginResponse
                                                        } else {
                                                            // Decoding runs on dataJson. If it yields null, the
                                                            // exception message shows the whole body for easier
                                                            // diagnosis.
                                                            val result = adapter.fromJson(dataJson)
                                                            if (result != null) {
                                                                result
                                                            } else {
                                                                throw ParseDataException("moshi fromJson return null content: $jsonStr")
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Reached only after one of the branches above produced a
                                    // value; every other path has thrown by now.
                                    Timber.d("okhttp result :$returnValue")

                                    // Returns the decoded LoginResponse to the suspended caller,
                                    // which then wraps it in NetworkResult.Success.
                                    cont.resume(returnValue)
                                } catch (e: Exception) {
                                    // Network.log receives the full stack trace text before the
                                    // exception is passed on.
                                    Network.log(e.toStackTraceString())
                                    cont.resumeWithException(e)
                                }
                            } else {
                                // Closing here matters because the body of a rejected response is
                                // never read; without the close it would stay open.
                                response.close()
                                cont.resumeWithException(NetworkException(response.message))
                            }
                        }
                    })

                    // The handler runs only when the coroutine is cancelled while waiting. A
                    // normal completion leaves the finished OkHttp call as it is.
                    cont.invokeOnCancellation {
                        if (!okHttpCall.isCanceled()) okHttpCall.cancel()
                    }
                } catch (e: Exception) {
                    // Catches only synchronous failures while setting up the call. Failures during
                    // the exchange arrive through the callbacks instead.
                    cont.resumeWithException(NetworkException(e.message ?: ""))
                }
            }
            // Example: a decoded LoginResponse becomes NetworkResult.Success holding it; the
            // caller needs no try/catch for NetworkError cases.
            NetworkResult.Success(userInfo)
        } catch (e: NetworkError) {
            // As in wxLogin, exceptions that are not NetworkError are not turned into Failed and
            // propagate to the caller.
            NetworkResult.Failed(e)
        }
    }

    /**
     * Binds the WeChat account behind code to the current user. On success it stores the returned
     * user and passes it to then. The method returns at once; the work runs in a coroutine in
     * viewModelScope and is cancelled with the view model, in which case then is not called.
     * Unlike the login methods there is no NetworkResult: a failure ends as an exception inside
     * launchSafe, and neither UserUtils nor then is touched.
     */
    fun bindWechat(
        code: String,
        then: (UserInfo) -> Unit
    ) {
        // Launching a coroutine to call the suspend function
        viewModelScope.launchSafe {
            // Same request shape as wxLogin, with the code under the key "code", but sent to the
            // binding path.
            val params = mapOf("code" to code)
            // The last flag is false, as in oneKeyLogin; parsing again depends on
            // networkCall.extra.
            val networkCall =
                PostNetworkCall(NetworkCallParams("/passport/bind/bind/wx", params, true, false))
            // Decodes into WXLoginResult instead of LoginResponse; the wrapped userInfo is used
            // after the suspension ends.
            val userInfo: WXLoginResult = suspendCancellableCoroutine { cont ->
                try {
                    // Nothing outside this try catches a synchronous createCall failure, so it
                    // must resume the continuation here; otherwise the coroutine would stay
                    // suspended.
                    val okHttpCall = networkCall.createCall()

                    // The OkHttp callbacks below work exactly like those in the login methods, but
                    // every decode targets WXLoginResult.
                    okHttpCall.enqueue(object : Callback {
                        // A transport failure resumes with NetworkException. Because bindWechat
                        // has no surrounding try, the exception goes to launchSafe.
                        override fun onFailure(call: Call, e: IOException) {
                            Timber.d("networklog onFailure")
                            cont.resumeWithException(NetworkException(e.message ?: ""))
                        }

                        // Every path through here resumes the continuation. A thrown exception
                        // skips the UserUtils updates and the then callback after the suspension.
                        override fun onResponse(call: Call, response: Response) {
                            Timber.d("networklog onResponse code: ${response.code}")

                            // extra comes from the PostNetworkCall built inside this coroutine, so
                            // each bind attempt checks its reply against its own requestId.
                            val extra = networkCall.extra
                            Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                            // Example: a 403 on bind closes the response and throws
                            // NetworkException carrying the reason phrase; a 500 is still parsed.
                            if (response.isSuccessful || response.code == 500) {
                                try {
                                    Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")

                                    val url = response.request.url
                                    // The body is read in full here; a null body becomes the empty
                                    // string and fails on the next check.
                                    val jsonStr = response.body?.string() ?: ""
                                    val returnValue: WXLoginResult = when {
                                        jsonStr.isEmpty() && WXLoginResult::class == Any::class -> Any() as WXLoginResult

                                        // An empty bind reply fails rather than returning an empty
                                        // WXLoginResult.
                                        jsonStr.isEmpty() -> throw NetworkException("response 数据为空")

                                        else -> {

                                            // 处理返回场景

                                            if (response.code == 500) {
                                                // On a 500 the error body is judged by hasError,
                                                // exactly as in the login methods.
                                                if (jsonStr.isJSONObject() && HandleResponseUtil.hasError(
                                                        JSONObject(jsonStr)
                                                    )
                                                ) {
                                                    HandleResponseUtil.handleError(
                                                        jsonStr,
                                                        extra.showToast,
                                                        url
                                                    )
                                                } else {
                                                    // A 500 that handleError does not take ends here
                                                    // with the generic ServerException.
                                                    throw ServerException(
                                                        "服务器错误",
                                                        errorCode = 500,
                                                        showToast = false
                                                    )
                                                }
                                            } else {
                                                // Even a successful bind reply is first passed to
                                                // handleError when it is a JSON object.
                                                if (jsonStr.isJSONObject()) HandleResponseUtil.handleError(
                                                    jsonStr,
                                                    showToast = extra.showToast,
                                                    url = url
                                                )
                                            }

                                            // 如果需要安检
                                            if (extra.security) {
                                                // In secured mode the reply is expected to be a JSON
                                                // object with sign and data.
                                                val jsonObject = JSONObject(jsonStr)
                                                val sign = jsonObject.optString("sign")
                                                val encryptData = jsonObject.optString("data")
                                                // The bind result is trusted only after checkSign
                                                // accepts the encrypted data together with its sign.
                                                if (SecurityUtil.checkSign(
                                                        encryptData,
                                                        sign
                                                    )
                                                ) {
                                                    // Decryption follows the signature check. Its output
                                                    // is parsed as JSON and must hold the echoed request
                                                    // id and the payload.
                                                    val decrypt =
                                                        SecurityUtil.decryptString(encryptData)
                                                    val decryptJSONObject = JSONObject(decrypt)
                                                    val qzRequestId =
                                                        decryptJSONObject.optString("qzRequestId")
                                                    //安检通过要符合3点
                                                    // 1. 加密数据与签名值对应
                                                    // 2. 返回 qzRequestId 与请求时是对应的
                                                    // 3. qzRequestId 匹配才是服务器返回的数据
                                                    if (qzRequestId == extra.requestId) {
                                                        // The payload under data is decoded into
                                                        // WXLoginResult once the request id has matched.
                                                        val json =
                                                            decryptJSONObject.optString("data")
                                                        // The adapter targets WXLoginResult, so the payload
                                                        // must match its fields for Moshi to decode it.
                                                        val adapter =
                                                            MoshiUtil.create()
                                                                .adapter(WXLoginResult::class.java)
                                                        // A null result from fromJson is turned into
                                                        // ParseDataException on the next lines.
                                                        val result = adapter.fromJson(json)
                                                        if (result != null) {
                                                            result
                                                        } else {
                                                            throw ParseDataException("moshi fromJson return null json: $json")
                                                        }
                                                    } else {
                                                        // Request id mismatch: the bind is rejected and
                                                        // UserUtils stays unchanged.
                                                        throw ServerException(
                                                            "服务器错误",
                                                            errorCode = 500,
                                                            showToast = false
                                                        )
                                                    }
                                                } else {
                                                    // Signature failure: the bind is rejected before
                                                    // decryption.
                                                    throw ServerException(
                                                        "服务器错误",
                                                        errorCode = 500,
                                                        showToast = false
                                                    )
                                                }
                                            } else {

                                                when (WXLoginResult::class) {
                                                    Any::class -> Any() as WXLoginResult

                                                    List::class -> {
                                                        if (jsonStr.isEmpty() || jsonStr == "{}")
                                                        {
                                                            val className =
                                                                typeOf<WXLoginResult>().arguments.first().type
                                                                    ?: throw ParseDataException("typeOf return null")

                                                            val kClass =
                                                                if (className.toString() == String::class.qualifiedName) String::class.java
                                                                else Class.forName(className.toString())

                                                            val type =
                                                                Types.newParameterizedType(
                                                                    List::class.java,
                                                                    kClass
                                                                )
                                                            val json = "[]"
                                                            val adapter: JsonAdapter<WXLoginResult> =
                                                                MoshiUtil.create().adapter(type)
                                                            val result = adapter.fromJson(json)

                                                            if (result != null) {
                                                                result
                                                            } else {
                                                                throw ParseDataException("moshi fromJson return null json: $json")
                                                            }
                                                        } else {
                                                            val json =
                                                                if (jsonStr.isJSONObject()) JSONObject(
                                                                    jsonStr
                                                                ).optString("data")
                                                                else jsonStr

                                                            val className =
                                                                typeOf<WXLoginResult>().arguments.first().type
                                                                    ?: throw ParseDataException("typeOf return null")

                                                            val kClass =
                                                                if (className.toString() == String::class.qualifiedName) String::class.java
                                                                else Class.forName(className.toString())

                                                            val type =
                                                                Types.newParameterizedType(
                                                                    List::class.java,
                                                                    kClass
                                                                )
                                                            val adapter: JsonAdapter<WXLoginResult> =
                                                                MoshiUtil.create().adapter(type)
                                                            val result =
                                                                adapter.fromJson(json)

                                                            if (result != null) {
                                                                result
                                                            } else {
                                                                throw ParseDataException("moshi fromJson return null json: $json")
                                                            }
                                                        }

                                                    }

                                                    else -> {
                                                        // 无安检，普通实体类，反射拿到类名
                                                        val adapter: JsonAdapter<WXLoginResult> =
                                                            MoshiUtil.create()
                                                                .adapter(WXLoginResult::class.java)
                                                        // The plain bind reply must be a JSON object; a
                                                        // JSONException goes through the catch to
                                                        // launchSafe.
                                                        val jsonObject = JSONObject(jsonStr)
                                                        // Takes the data field when it is present and not
                                                        // null, otherwise the whole body is decoded as
                                                        // WXLoginResult.
                                                        val dataJson =
                                                            if (!jsonObject.isNull("data")) jsonObject.optString(
                                                                "data"
                                                            ) else jsonStr
                                                        if (WXLoginResult::class == String::class) {
                                                            dataJson as WXLoginResult
                                                        } else {
                                                            // Decodes the selected JSON text; a null result
                                                            // throws ParseDataException carrying the full body.
                                                            val result = adapter.fromJson(dataJson)
                                                            if (result != null) {
                                                                result
                                                            } else {
                                                                throw ParseDataException("moshi fromJson return null content: $jsonStr")
                                                            }
                                                        }
                                                    }
                                                }
                                            }

                                        }
                                    }
                                    // Logs the decoded WXLoginResult before the coroutine resumes.
                                    Timber.d("okhttp result :$returnValue")

                                    // Resumes the bind coroutine; the assignments after
                                    // suspendCancellableCoroutine run once it is dispatched again.
                                    cont.resume(returnValue)
                                } catch (e: Exception) {
                                    // The exception is logged here and then rethrown inside the
                                    // launched coroutine, where launchSafe receives it.
                                    Network.log(e.toStackTraceString())
                                    cont.resumeWithException(e)
                                }
                            } else {
                                // Releases the unread body of a rejected bind response before
                                // failing.
                                response.close()
                                cont.resumeWithException(NetworkException(response.message))
                            }
                        }
                    })

                    // Cancelling viewModelScope, for example when the view model is cleared,
                    // cancels the pending bind request.
                    cont.invokeOnCancellation {
                        if (!okHttpCall.isCanceled()) okHttpCall.cancel()
                    }
                } catch (e: Exception) {
                    // Setup failures are reported as NetworkException. With no NetworkResult
                    // wrapper here, launchSafe receives them.
                    cont.resumeWithException(NetworkException(e.message ?: ""))
                }
            }

            // UserUtils is updated before then runs, so code in the callback that reads UserUtils
            // already sees the new user and the bind flag.
            UserUtils.userInfo = userInfo.userInfo
            // Set only after a successful bind; any exception above skips both this flag and the
            // user update.
            UserUtils.isBindWechat = true
            // then receives the nested userInfo, not the whole WXLoginResult, and is called only
            // on success.
            then(userInfo.userInfo)
        }
    }
}
