/*
 * Shows a permission-guide page that plays a device-specific GIF and, on the finish tap, marks the
 * guide complete, broadcasts a completion event, reports the location permission to the server and
 * stores the returned user info. The fragment hands out an inner page creator whose initView wires
 * both buttons and starts the GIF. The finish handler's coroutine awaits the suspend request and
 * only then stores the result and closes the message channel. The request wraps an OkHttp enqueue
 * in a cancellable coroutine that resumes with a parsed UserInfo or an exception.
 */
package com.dorrerix.sksh.permission

import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.bumptech.glide.Glide
import com.dorrerix.base.utils.MoshiUtil
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.lglocation.util.Permission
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
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.databinding.FragmentLockAppBinding
import com.dorrerix.sksh.handler.PermissionCompleteEvent
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.stack.StackFragment
import com.dorrerix.sksh.stack.StackPageCreator
import com.dorrerix.sksh.util.SystemUtil
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.umEvent

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.greenrobot.eventbus.EventBus
import org.json.JSONObject

import timber.log.Timber

import java.io.IOException

class LockAppFragment : StackFragment<FragmentLockAppBinding>() {

    /**
     * Each call builds a new creator instance rather than reusing one.
     */
    override fun getPageCreator(): StackPageCreator<FragmentLockAppBinding> {
        return LockAppPageCreatorImp()
    }

    inner class LockAppPageCreatorImp : StackPageCreator<FragmentLockAppBinding>() {

        /**
         * Scoped to the parent fragment, so this view model instance is shared with other children
         * of the same parent.
         */
        private val parentViewModel by viewModels<PermissionMessageChannel>(
            ownerProducer = { requireParentFragment() },
        )

        override fun getLayoutId(): Int = R.layout.fragment_lock_app

        override fun initView() {
            requireContext().umEvent("BackgroundAutomaticStartPermission")
            childBinding.lastStep.setOnClickListener {
                // Delegating to the dispatcher makes this button behave exactly like a system back
                // press.
                requireActivity().onBackPressedDispatcher.onBackPressed()
            }
            childBinding.settingFinish.setOnClickListener {
                requireContext().umEvent("SetupComplete")
                // Because the flag is set true just below, the location-status event is sent only
                // on the first completion; later taps skip it.
                if (!BaseValueStorage.completePermissionGuide) {
                    requireContext().umEvent(
                        "LocationPermissionStatus",
                        mapOf(
                            "status" to parentViewModel.getUmValue(
                                Permission.Location.Background.check(requireContext())
                            )
                        )
                    )
                }
                BaseValueStorage.completePermissionGuide = true
                // The flag and the event are set before the request starts, so a failed request
                // does not undo them.
                EventBus.getDefault().post(PermissionCompleteEvent())
                lifecycleScope.launchSafe {
                    val result = updateLocationPermission()
                    UserUtils.userInfo = result
                    // If the request throws, neither the user info nor the channel close is
                    // reached.
                    messageChannel.close()
                }
            }
            // Binding Glide to the fragment ties the GIF load to the fragment's lifecycle.
            Glide.with(this@LockAppFragment).asGif().load(getGifResourceByOS()).into(childBinding.ivGif)
        }

        // Reports the granted location permission to the server and returns the updated user info.
        private suspend fun updateLocationPermission(): UserInfo {
            // Posts a single field with value 1 to the given path.
            val networkCall: NetworkCall = PostNetworkCall(
                NetworkCallParams(
                    "/rest/user/update/name",
                    mapOf("androidLocationPermission" to 1),
                    true,
                    false
                )
            )
            return suspendCancellableCoroutine { continuation ->
                try {
                    val call = networkCall.createCall()
                    call.enqueue(object : Callback {
                        override fun onFailure(call: Call, e: IOException) {
                            Timber.d("networklog onFailure")
                            // A null exception message becomes an empty string.
                            continuation.resumeWithException(NetworkException(e.message ?: ""))
                        }

                        override fun onResponse(call: Call, response: Response) {
                            Timber.d("networklog onResponse code: ${response.code}")
                            val extra = networkCall.extra
                            Timber.d("networklog HandleResponseUtil handle code: ${response.code}")
                            // A 500 is let through so its body can still be inspected; any other
                            // non-2xx status fails at once with the HTTP message, closing the
                            // unread response.
                            if (!response.isSuccessful && response.code != 500) {
                                response.close()
                                continuation.resumeWithException(NetworkException(response.message))
                                return
                            }
                            try {
                                Timber.d("networklog handleResponse response code: ${response.code} body: ${response.body}")
                                val url = response.request.url
                                // A missing body is treated as empty, which fails just below.
                                val body = response.body?.string() ?: ""
                                if (body.isEmpty()) {
                                    throw NetworkException("response \u6570\u636e\u4e3a\u7a7a")
                                }
                                // For a 500, a body that is not JSON, or whose JSON hasError
                                // rejects, becomes ServerException code 500; otherwise the body
                                // goes to handleError. For other codes, handleError runs only on
                                // JSON bodies.
                                if (response.code == 500) {
                                    if (!body.isJSONObject() || !HandleResponseUtil.hasError(JSONObject(body))) {
                                        throw ServerException("\u670d\u52a1\u5668\u9519\u8bef", 500)
                                    }
                                    HandleResponseUtil.handleError(body, extra.showToast, url)
                                } else if (body.isJSONObject()) {
                                    HandleResponseUtil.handleError(body, extra.showToast, url)
                                }
                                val result: UserInfo
                                // The security path needs three checks: the sign must match the
                                // raw data string, the data is decrypted, and the decrypted
                                // qzRequestId must equal this call's requestId. Any mismatch
                                // raises the same ServerException.
                                if (extra.security) {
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
                                    result = MoshiUtil.create().adapter(UserInfo::class.java).fromJson(data)
                                        ?: throw ParseDataException("moshi fromJson return null json: $data")
                                } else {
                                    val adapter = MoshiUtil.create().adapter(UserInfo::class.java)
                                    val json = JSONObject(body)
                                    // If data is missing or JSON null, the whole body is parsed;
                                    // for example {"data":{...}} parses the inner object, while a
                                    // bare user object parses as is. A non-JSON body throws here
                                    // and reaches the catch below.
                                    val content = if (!json.isNull("data")) json.optString("data") else body
                                    result = adapter.fromJson(content)
                                        ?: throw ParseDataException("moshi fromJson return null content: $body")
                                }
                                Timber.d("okhttp result :$result")
                                continuation.resume(result)
                            } catch (e: Exception) {
                                Network.log(e.toStackTraceString())
                                continuation.resumeWithException(e)
                            }
                        }
                    })
                    // Cancelling the coroutine, for example when lifecycleScope ends, also cancels
                    // the in-flight HTTP call.
                    continuation.invokeOnCancellation {
                        if (!call.isCanceled()) {
                            call.cancel()
                        }
                    }
                } catch (e: Exception) {
                    // Failures while creating or enqueuing the call are wrapped as
                    // NetworkException, with an empty message when none is given.
                    continuation.resumeWithException(NetworkException(e.message ?: ""))
                }
            }
        }

        /**
         * Xiaomi is checked before Oppo; any other device gets the generic GIF.
         */
        fun getGifResourceByOS(): Int {
            return when {
                SystemUtil.isXiaomi() -> R.raw.lock_app_xiaomi
                SystemUtil.isOppo() -> R.raw.lock_app_oppo
                else -> R.raw.lock_app_other
            }
        }
    }
}
