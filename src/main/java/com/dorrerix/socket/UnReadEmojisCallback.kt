package com.dorrerix.socket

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
import com.dorrerix.socket.model.UnreadEmoji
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

@Suppress("BlockingMethodInNonBlockingContext", "DEPRECATION")
class UnReadEmojisCallback(private val continuation: CancellableContinuation<Any?>, private val networkCall: NetworkCall) : Callback {
    override fun onFailure(call: Call, e: IOException) {
        Timber.d("networklog onFailure")
        continuation.resumeWithException(NetworkException(e.message ?: ""))
    }

    override fun onResponse(call: Call, response: Response) {
        Timber.d("networklog onResponse code: ${response.code}")
        HandleResponseUtil.apply {
            val extra = networkCall.extra
            Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
            if (response.isSuccessful || response.code == 500) {
                try {
                    Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                    val url = response.request.url
                    val content = response.body?.string() ?: ""
                    var result: Any
                    if (content.isEmpty() && List::class == Any::class) {
                        result = Any() as List<UnreadEmoji>
                    } else {
                        if (content.isEmpty()) {
                            throw NetworkException("response 数据为空")
                        }
                        if (response.code == 500) {
                            if (content.isJSONObject()) {
                                val jsonObject = JSONObject(content)
                                if (hasError(jsonObject)) {
                                    val showToast = extra.showToast
                                    handleError(content, showToast, url)
                                } else {
                                    throw ServerException("服务器错误", 500)
                                }
                            } else {
                                throw ServerException("服务器错误", 500)
                            }
                        } else {
                            if (content.isJSONObject()) {
                                val showToast = extra.showToast
                                handleError(content, showToast, url)
                            }
                        }
                        if (extra.security) {
                            // Signed, encrypted payload: verify the sign, decrypt, then match the request id
                            val json = JSONObject(content)
                            val signature = json.optString("sign")
                            val data = json.optString("data")
                            if (!SecurityUtil.checkSign(data, signature)) {
                                throw ServerException("服务器错误", 500)
                            }
                            val decryptString = SecurityUtil.decryptString(data)
                            val dataJson = JSONObject(decryptString)
                            val qzRequestId = dataJson.optString("qzRequestId")
                            if (qzRequestId != extra.requestId) {
                                throw ServerException("服务器错误", 500)
                            }
                            val realJson = dataJson.optString("data")
                            result = if (List::class == List::class) {
                                typeOf<List<UnreadEmoji>?>().arguments.first().type?.let {
                                    val type = Types.newParameterizedType(List::class.java,
                                        if (it.toString() == String::class.qualifiedName) String::class.java else Class.forName(it.toString()))
                                    MoshiUtil.create().adapter<Any>(type).fromJson(realJson)
                                }
                            } else {
                                MoshiUtil.create().adapter(List::class.java).fromJson(realJson)
                            } ?: throw ParseDataException("moshi fromJson return null json: $realJson")
                        } else {
                            if (List::class == Any::class) {
                                result = Any() as List<UnreadEmoji>
                            } else if (List::class == List::class) {
                                if (content.isEmpty() || content == "{}") {
                                    val type = Types.newParameterizedType(List::class.java, typeOf<List<UnreadEmoji>>().arguments.first().type?.run {
                                        if (this.toString() == String::class.qualifiedName) String::class.java else Class.forName(this.toString())
                                    } ?: throw ParseDataException("typeOf return null"))
                                    result = MoshiUtil.create().adapter<Any>(type).fromJson("[]")
                                        ?: throw ParseDataException("moshi fromJson return null json: []")
                                } else {
                                    val json = if (content.isJSONObject()) JSONObject(content).optString("data") else content
                                    val type = Types.newParameterizedType(List::class.java, typeOf<List<UnreadEmoji>>().arguments.first().type?.run {
                                        if (this.toString() == String::class.qualifiedName) String::class.java else Class.forName(this.toString())
                                    } ?: throw ParseDataException("typeOf return null"))
                                    result = MoshiUtil.create().adapter<Any>(type).fromJson(json)
                                        ?: throw ParseDataException("moshi fromJson return null json: $json")
                                }
                            } else {
                                val adatper = MoshiUtil.create().adapter(List::class.java)
                                val json = JSONObject(content)
                                val value = if (!json.isNull("data")) json.optString("data") else content
                                result = value.takeIf { List::class == String::class }
                                    ?: (adatper.fromJson(value) ?: throw ParseDataException("moshi fromJson return null content: $content"))
                            }
                        }
                    }
                    Timber.d("okhttp result :$result")
                    continuation.resume(result)
                } catch (e: Exception) {
                    Network.log(e.toStackTraceString())
                    continuation.resumeWithException(e)
                }
            } else {
                val error = response.message
                response.close()
                continuation.resumeWithException(NetworkException(error))
            }
        }
    }

}
