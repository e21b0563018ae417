/*
 * Collects a group name in a dialog and, on a valid click, sends a create request whose result is
 * a GroupInfo. createGroup disables the button and runs requestCreateGroup in a coroutine.
 * requestCreateGroup wraps an OkHttp enqueue in suspendCancellableCoroutine, so each callback's
 * resume or resumeWithException becomes the suspend result or thrown exception. On success the
 * dialog closes, onCreated receives the GroupInfo and FriendRepository.getData is called; on
 * failure the button is re-enabled.
 */
package com.dorrerix.sksh.friend

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.network.HandleResponseUtil
import com.dorrerix.network.Network
import com.dorrerix.network.NetworkException
import com.dorrerix.network.ParseDataException
import com.dorrerix.network.ServerException
import com.dorrerix.network.isJSONObject
import com.dorrerix.network.toStackTraceString
import com.dorrerix.network.call.NetworkCall
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.security.SecurityUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogCreateGroupBinding
import com.dorrerix.sksh.extension.applyTransparentWindow
import com.dorrerix.sksh.extension.roundDp
import com.dorrerix.sksh.extension.topToast
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.GroupInfo
import com.dorrerix.sksh.util.launchCoroutine
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.umEvent
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.json.JSONObject
import timber.log.Timber

/**
 * 创建组队弹窗
 * 输入组队名称，根据类型（共享/非共享）创建组队
 */
class CreateGroupDialog(
    private val hostContext: Context,
    /** 是否为共享组队 */
    private val shared: Boolean,
) : Dialog(hostContext) {

    /** 组队创建成功回调 */
    var onCreated: ((GroupInfo) -> Unit)? = null

    /** ViewBinding 对象 */
    private val binding: DialogCreateGroupBinding by lazy {
        // Inflated on first access, normally the setContentView call in onCreate, using the host
        // context passed to the constructor.
        DialogCreateGroupBinding.inflate(LayoutInflater.from(hostContext))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // Back presses and outside taps cannot close the dialog, so only the close icon or a
        // successful create dismisses it.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        applyTransparentWindow()

        // 根据共享类型设置标题
        binding.tvTitle.setText(
            if (shared) R.string.create_share_group else R.string.create_private_group
        )

        binding.ivClose.setSafeOnClickListener { dismiss() }
        binding.tvCreate.setSafeOnClickListener {
            // The event fires on every click before validation, so attempts with an empty name are
            // counted too.
            hostContext.umEvent("create_btn_click", mapOf("source" to if (shared) "shared" else "non_shared"))
            // Null or whitespace-only input ends up as an empty string, e.g. "  " becomes "" and
            // is rejected below.
            val name = binding.etGroupName.text?.toString()?.trim().orEmpty()
            if (name.isEmpty()) {
                topToast(
                    hostContext.getString(R.string.input_group_name_hint),
                    40.roundDp
                )
                return@setSafeOnClickListener
            }
            createGroup(name)
        }
    }

    /**
     * 调用创建组队接口
     * @param name 组队名称
     */
    private fun createGroup(name: String) {
        // Keeps a second create from starting while one is in flight; only the failure path
        // re-enables it, since success dismisses the dialog.
        binding.tvCreate.isEnabled = false
        hostContext.launchCoroutine {
            runCatching {
                // Shared groups send type 1 and others type 2, e.g. shared=false sends
                // {"type":2,"name":name}.
                val json = mapOf(
                    "type" to if (shared) 1 else 2,
                    "name" to name
                )
                requestCreateGroup(json)
            }.onFailure {
                binding.tvCreate.isEnabled = true
                // A ServerException re-enables the button without a toast; any other failure, such
                // as NetworkException or ParseDataException, shows the retry message.
                if (it is ServerException) return@launchCoroutine
                topToast(
                    hostContext.getString(R.string.network_error_retry),
                    40.roundDp
                )
            }.onSuccess { result ->
                dismiss()
                // The callback runs after dismiss, and the friend data is then reloaded.
                onCreated?.invoke(result)
                FriendRepository.getData()
            }
        }
    }

    /**
     * 发起创建组队的 POST 请求并解析返回的组队信息
     * @param params 请求参数
     */
    private suspend fun requestCreateGroup(params: Map<String, Any>): GroupInfo {
        val networkCall: NetworkCall =
            PostNetworkCall(NetworkCallParams("/rest/user/group/create", params, true, false))
        // Each callback path below ends in one resume or resumeWithException, which is what
        // completes the suspended caller.
        return suspendCancellableCoroutine { continuation ->
            try {
                val okCall = networkCall.createCall()
                okCall.enqueue(object : Callback {
                    override fun onFailure(call: Call, e: IOException) {
                        Timber.d("networklog onFailure")
                        continuation.resumeWithException(NetworkException(e.message ?: ""))
                    }

                    override fun onResponse(call: Call, response: Response) {
                        Timber.d("networklog onResponse code: " + response.code)
                        val extra = networkCall.extra
                        Timber.d("networklog HandleResponseUtil handle code: " + response.code)
                        // Non-2xx responses fail with the HTTP status message, except 500, which
                        // continues so its body can be checked for an error payload.
                        if (!response.isSuccessful && response.code != 500) {
                            response.close()
                            continuation.resumeWithException(NetworkException(response.message))
                            return
                        }
                        try {
                            Timber.d("networklog handleResponse response code: " + response.code + " body: " + response.body)
                            val url = response.request.url
                            // The body can be read only once, so every later check and parse works
                            // from this string.
                            val body = response.body?.string() ?: ""
                            if (body.isEmpty()) {
                                throw NetworkException("response \u6570\u636e\u4e3a\u7a7a")
                            }
                            // A 500 body that is not a JSON object or has no error per hasError
                            // becomes ServerException(500); otherwise handleError processes it, as
                            // it does any 2xx JSON object body.
                            if (response.code == 500) {
                                if (!isJSONObject(body) || !HandleResponseUtil.hasError(JSONObject(body))) {
                                    throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                                }
                                HandleResponseUtil.handleError(body, extra.showToast, url)
                            } else if (isJSONObject(body)) {
                                HandleResponseUtil.handleError(body, extra.showToast, url)
                            }
                            // Secure responses need sign and data fields: data must pass
                            // checkSign, then decrypt to JSON whose qzRequestId equals
                            // extra.requestId, and that JSON's own data string is parsed as
                            // GroupInfo; any mismatch throws ServerException(500).
                            val result: GroupInfo = if (extra.security) {
                                // 加密响应：先验签，再解密并校验请求 ID
                                val json = JSONObject(body)
                                val sign = json.optString("sign")
                                val securityData = json.optString("data")
                                if (!SecurityUtil.checkSign(securityData, sign)) {
                                    throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                                }
                                val decrypted = JSONObject(SecurityUtil.decryptString(securityData))
                                if (decrypted.optString("qzRequestId") != extra.requestId) {
                                    throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                                }
                                val data = decrypted.optString("data")
                                MoshiUtil.create().adapter(GroupInfo::class.java).fromJson(data)
                                    ?: throw ParseDataException("moshi fromJson return null json: $data")
                            } else {
                                val adapter = MoshiUtil.create().adapter(GroupInfo::class.java)
                                val json = JSONObject(body)
                                // Parses the data field when present and non-null, else the whole
                                // body, e.g. {"data":{...}} parses the inner object and a bare
                                // object parses itself.
                                val content = if (!json.isNull("data")) json.optString("data") else body
                                adapter.fromJson(content)
                                    ?: throw ParseDataException("moshi fromJson return null content: $body")
                            }
                            Timber.d("okhttp result :$result")
                            continuation.resume(result)
                        } catch (e: Exception) {
                            // Every exception thrown in this block, including the ones raised
                            // above, is logged and then reaches createGroup's onFailure.
                            Network.log(e.toStackTraceString())
                            continuation.resumeWithException(e)
                        }
                    }
                })
                // When the coroutine is cancelled, the pending OkHttp call is cancelled too,
                // unless it already was.
                continuation.invokeOnCancellation {
                    if (!okCall.isCanceled()) {
                        okCall.cancel()
                    }
                }
            } catch (e: Exception) {
                // Failures from createCall or enqueue, before any callback runs, are rethrown as
                // NetworkException carrying the original message or an empty one.
                continuation.resumeWithException(NetworkException(e.message ?: ""))
            }
        }
    }
}
