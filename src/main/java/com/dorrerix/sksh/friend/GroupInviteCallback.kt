/*
 * Turns an OkHttp callback into the result of a suspended coroutine that waits for a
 * GroupInviteResponse. Transport failures, and HTTP codes that are neither 2xx nor 500, resume the
 * coroutine with a NetworkException. Any other response has its body read once and passed to
 * HandleResponseUtil's error checks. The body is then parsed with Moshi, either directly or, when
 * the NetworkCall's extra marks the call as secure, after the signature is checked, the data is
 * decrypted and the request id is matched. Any exception thrown while this runs is logged and
 * passed to the continuation, so the caller gets either the parsed value or that exception.
 */
package com.dorrerix.sksh.friend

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
import com.dorrerix.sksh.model.GroupInviteResponse
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.reflect.KClass
import kotlin.reflect.typeOf
import kotlinx.coroutines.CancellableContinuation
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber
import java.io.IOException

class GroupInviteCallback(
  private val continuation: CancellableContinuation<GroupInviteResponse>,
  private val networkCall: NetworkCall
) : Callback {

  override fun onFailure(call: Call, e: IOException) {
    Timber.d("networklog onFailure")
    // A null IOException message becomes an empty string, so the NetworkException always gets
    // non-null text.
    continuation.resumeWithException(NetworkException(e.message ?: ""))
  }

  override fun onResponse(call: Call, response: Response) {
    Timber.d("networklog onResponse code: ${response.code}")

    // extra supplies the showToast, security and requestId settings used below.
    val extra = networkCall.extra
    Timber.d("networklog HandleResponseUtil handle code: ${response.code}")

    // 当 code 不为 2xx 且不为 500 时,直接返回错误信息
    if (!response.isSuccessful && response.code != 500) {
      // The body is closed unread. A 500 is let through so that an error payload from the server
      // can still be handled.
      response.close()
      continuation.resumeWithException(NetworkException(response.message))
      return
    }

    try {
      Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
      val url = response.request.url

      // 如果 body 为 null then 使用 "" 代替
      val body = response.body?.string() ?: ""

      // This class picks among the Any, List, String and plain-object branches below.
      val responseClass: KClass<*> = GroupInviteResponse::class

      // 期望 Any 类型, 响应是空串
      val result: GroupInviteResponse = if (body.isEmpty() && responseClass == Any::class) {
        Any() as GroupInviteResponse
      } else {
        if (body.isEmpty()) {
          throw NetworkException("response 数据为空")
        }
        if (response.code == 500) {
          // A 500 is accepted only when its body is a JSON object that HandleResponseUtil reports
          // as holding an error. Otherwise a generic 500 ServerException is thrown.
          if (!body.isJSONObject() || !HandleResponseUtil.hasError(JSONObject(body))) {
            throw ServerException("服务器错误", 500)
          }
          val showToast = extra.showToast
          HandleResponseUtil.handleError(body, showToast, url)
        } else if (body.isJSONObject()) {
          val showToast = extra.showToast
          HandleResponseUtil.handleError(body, showToast, url)
        }

        if (extra.security) {
          // security = true:data 需要再次解析

          /**
           * 约定格式
           * {
          "sign": "",
          "data": ""
          } */
          val dataObj = JSONObject(body)
          val signature = dataObj.optString("sign")
          // data 经过加密
          val data = dataObj.optString("data")
          // The signature is checked over the still-encrypted data, before it is decrypted.
          if (!SecurityUtil.checkSign(data, signature)) {// sign验证失败
            throw ServerException("服务器错误", 500)
          }
          // 解密数据
          val decryptData = SecurityUtil.decryptString(data)
          val jsonObject = JSONObject(decryptData)
          // The decrypted payload must echo this request's id, which ties the reply to this call.
          if (jsonObject.optString("qzRequestId") != extra.requestId) {
            // 请求 id 不一致
            throw ServerException("服务器错误", 500)
          }
          // 此处 jsonData 替换 body
          val jsonData = jsonObject.optString("data")
          // For list types, the element type comes from the first type argument and is resolved by
          // its qualified name. String is special-cased, and the payload is parsed as a List of
          // that element type.
          val parsed: GroupInviteResponse? = if (responseClass == List::class) {
            typeOf<GroupInviteResponse?>().arguments.first().type?.let {
              val bodyDataType =
                if (it.toString() == String::class.qualifiedName) String::class.java else Class.forName(it.toString())
              val listType = Types.newParameterizedType(List::class.java, bodyDataType)
              MoshiUtil.create().adapter<GroupInviteResponse>(listType).fromJson(jsonData)
            }
          } else {
            MoshiUtil.create().adapter(GroupInviteResponse::class.java).fromJson(jsonData)
          }
          // Moshi returns null for a JSON null literal, and that is turned into a
          // ParseDataException.
          parsed ?: throw ParseDataException("moshi fromJson return null json: $jsonData")
        } else {// security = false
          if (responseClass == Any::class) {
            Any() as GroupInviteResponse
          }
          // eg:[...] moshi 直接解析
          else if (responseClass == List::class) {
            when {
              // body 为空时,返回空列表
              body.isEmpty() || body == "{}" -> {
                // 取第一个泛型参数作为列表元素类型
                val elementType = typeOf<GroupInviteResponse>().arguments.first().type
                  ?: throw ParseDataException("typeOf return null")
                val bodyDataType =
                  if (elementType.toString() == String::class.qualifiedName) String::class.java
                  else Class.forName(elementType.toString())

                val listType = Types.newParameterizedType(List::class.java, bodyDataType)
                MoshiUtil.create().adapter<GroupInviteResponse>(listType).fromJson("[]")
                  ?: throw ParseDataException("moshi fromJson return null json: []")
              }

              else -> {
                var jsonArrayData = body
                // A JSON object body is unwrapped to its data field, while a bare array body is
                // parsed as it stands.
                if (body.isJSONObject()) {// 列表位于 data 字段中
                  jsonArrayData = JSONObject(body).optString("data")
                }

                val elementType = typeOf<GroupInviteResponse>().arguments.first().type
                  ?: throw ParseDataException("typeOf return null")
                val bodyDataType =
                  if (elementType.toString() == String::class.qualifiedName) String::class.java
                  else Class.forName(elementType.toString())

                val listType =
                  Types.newParameterizedType(List::class.java, bodyDataType)
                MoshiUtil.create().adapter<GroupInviteResponse>(listType).fromJson(jsonArrayData)
                  ?: throw ParseDataException("moshi fromJson return null json: $jsonArrayData")
              }
            }
          }
          // 非以上情况
          else {
            val adapter = MoshiUtil.create().adapter(GroupInviteResponse::class.java)
            // A body that is not a JSON object throws a JSONException here, which the catch below
            // passes on to the coroutine.
            val obj = JSONObject(body)
            // For example, {"data":{...}} parses only the inner object, while {"data":null} or a
            // body with no data field parses the whole body.
            val data = if (!obj.isNull("data")) {
              obj.optString("data")
            } else {
              body
            }
            // String responses take the raw data text without going through Moshi.
            if (responseClass == String::class) {
              data as GroupInviteResponse
            } else {
              adapter.fromJson(data)
                ?: throw ParseDataException("moshi fromJson return null content: $body")
            }
          }
        }.also {
          Timber.d("okhttp result :${it}")
        }
      }
      continuation.resume(result)
    } catch (e: Exception) {
      // Decryption, JSON and Moshi failures are all logged with their stack trace and then
      // delivered as the coroutine's exception.
      Network.log(e.toStackTraceString())
      continuation.resumeWithException(e)
    }
  }
}
