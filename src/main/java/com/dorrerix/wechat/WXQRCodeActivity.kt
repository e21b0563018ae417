/*
 * Shows a WeChat login QR code for scanning on another device and reports the outcome. onCreate
 * reads the app id from the intent, fetches a nonce, timestamp and signature from the backend on a
 * background dispatcher, and passes them to the diff-device OAuth object. Its listener receives
 * the QR image bytes, decodes them off the main thread and displays them. A successful auth code
 * is posted on EventBus as a WXLoginEvent and the activity finishes; other outcomes toast a
 * message and clear the loading dialog. Both coroutines start from one MainScope, which onDestroy
 * cancels after detaching the OAuth object.
 */
package com.dorrerix.wechat

import android.content.Context
import android.content.Intent
import android.graphics.BitmapFactory
import android.graphics.Color
import android.os.Bundle
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import com.tencent.mm.opensdk.diffdev.DiffDevOAuthFactory
import com.tencent.mm.opensdk.diffdev.IDiffDevOAuth
import com.tencent.mm.opensdk.diffdev.OAuthErrCode
import com.tencent.mm.opensdk.diffdev.OAuthListener
import com.dorrerix.base.event.WXLoginEvent
import com.dorrerix.base.ui.LoadingDialog
import com.dorrerix.base.utils.centerToast
import com.dorrerix.base.utils.delegateOf
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.wechat.databinding.ActivityQrCodeBinding
import com.dorrerix.wechat.entity.WXQRCodeEntity
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.withContext

class WXQRCodeActivity : AppCompatActivity() {

    private val loadingDialog by lazy { LoadingDialog(this) }

    /**
     * The block checks isShowing, so showing an already visible dialog or dismissing a hidden one
     * does nothing.
     */
    var isLoading by delegateOf(false) {
        if (it && !loadingDialog.isShowing) {
            loadingDialog.show()
        } else if (!it && loadingDialog.isShowing) {
            loadingDialog.dismiss()
        }
    }

    private lateinit var binding: ActivityQrCodeBinding

    private var oAuth: IDiffDevOAuth? = null

    /**
     * Created only after the app id check passes; while it is null, performAuth returns null and
     * launches nothing.
     */
    private var scope: CoroutineScope? = null
    private var authTask: Job? = null
    /**
     * Kept so that a newer QR image cancels decoding of the previous one and an older bitmap
     * cannot replace a newer one.
     */
    private var decodeJob: Job? = null

    private var appId: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        window?.apply {
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            statusBarColor = Color.parseColor("#FF111324")
        }

        binding = ActivityQrCodeBinding.inflate(layoutInflater)
        setContentView(binding.root)

        appId = intent.getStringExtra(APP_ID).orEmpty()
        // Without an app id the activity toasts and finishes before any scope or OAuth object
        // exists; onDestroy's null-safe calls cover that case.
        if (appId.isEmpty()) {
            failed()
            Timber.e("appId 为空")
            finish()
            return
        }

        oAuth = DiffDevOAuthFactory.getDiffDevOAuth()
        scope = MainScope()
        authTask?.cancel()
        authTask = performAuth(appId)

        binding.imgLeft.setOnClickListener {
            finish()
        }

        WXManager.log("WXQRCodeActivity onCreate")
    }

    private fun failed(errorMessage: String? = null) {
        WXManager.log("WXQRCodeActivity failed $errorMessage")
        centerToast(errorMessage ?: "获取二维码失败, 请重试")
        isLoading = false
    }

    private fun performAuth(appId: String): Job? {
        return scope?.launchSafe(onError = {
            Timber.e(it, "getQRCode failed")
            failed()
        }) {
            isLoading = true
            // Errors from the request reach onError, which logs them and calls failed() to toast
            // and hide the loading dialog.
            val entity = withContext(Dispatchers.Default) {
                Network.get<WXQRCodeEntity>("/login/wx/qrcode/signature")
            }
            // The backend's nonce, timestamp and signature are passed unchanged with the
            // "snsapi_userinfo" scope.
            oAuth?.auth(appId, "snsapi_userinfo", entity.nonceStr, entity.timestamp,
                entity.signature, object : OAuthListener {
                    override fun onAuthGotQrcode(qrcodeImgPath: String?, imgBuf: ByteArray?) {
                        Timber.tag("OAuthListener").i("imgBuf  ->  $imgBuf")
                        if (imgBuf != null) {
                            decodeJob?.cancel()
                            decodeJob = scope?.launchSafe(onError = {
                                failed()
                            }) {
                                val bitmap = withContext(Dispatchers.Default) {
                                    BitmapFactory.decodeByteArray(imgBuf, 0, imgBuf.size)
                                }
                                // This runs in the MainScope coroutine, back on the main thread
                                // after decoding, so the view can be updated directly.
                                binding.imgQrCode.setImageBitmap(bitmap)
                                isLoading = false
                            }
                        } else {
                            // A null buffer cancels any pending decode so an earlier image cannot
                            // appear over the error state.
                            decodeJob?.cancel()
                            failed("获取二维码失败, 请刷新重试")
                        }
                    }

                    override fun onQrcodeScanned() {
                        Timber.tag("OAuthListener").i("onQrcodeScanned")
                    }

                    override fun onAuthFinish(errCode: OAuthErrCode?, authCode: String?) {
                        WXManager.log("WXQRCodeActivity onAuthFinish errCode: $errCode, authCode: $authCode")
                        Timber.tag("OAuthListener").i("onAuthFinish,OAuthErrCode->$errCode ,authCode->$authCode")
                        val msg = when (errCode) {
                            OAuthErrCode.WechatAuth_Err_OK -> {
                                // Only an OK result with a non-null code leaves through return; an
                                // OK result with a null code falls through to the shared failure
                                // toast below.
                                if (authCode != null) {
                                    EventBus.getDefault().post(WXLoginEvent(authCode))
                                    finish()
                                    Timber.tag("OAuthListener").i("登录成功,code=$authCode")
                                    return
                                }
                                "登录成功,code=$authCode"
                            }

                            // The network and timeout branches toast their own message, and the
                            // failed() call after the when then toasts the generic message as
                            // well.
                            OAuthErrCode.WechatAuth_Err_NetworkErr -> {
                                failed("登录失败,网络错误")
                                "登录失败,网络错误"
                            }

                            OAuthErrCode.WechatAuth_Err_Timeout -> {
                                failed("登录失败，超时错误")
                                "登录失败，超时错误"
                            }

                            OAuthErrCode.WechatAuth_Err_NormalErr -> {
                                "登录失败,一般错误"
                            }

                            OAuthErrCode.WechatAuth_Err_JsonDecodeErr -> {
                                "json解码失败"
                            }

                            OAuthErrCode.WechatAuth_Err_Cancel -> {
                                "用户取消"
                            }

                            else -> ""
                        }
                        Timber.tag("OAuthListener").i(msg)
                        // Every outcome except a successful code with a non-null authCode reaches
                        // this call.
                        failed("登陆失败, 请刷新重试")
                    }
                })
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        WXManager.log("WXQRCodeActivity onDestroy")
        // The listeners are removed and the OAuth object detached before the scope that authTask
        // and decodeJob were launched from is cancelled.
        oAuth?.removeAllListeners()
        oAuth?.detach()
        scope?.cancel()
    }

    companion object {
        private const val APP_ID = "APP_ID"

        /**
         * The app id travels as an intent extra; if it is empty, onCreate finishes the activity at
         * once.
         */
        fun launch(ctx: Context, appId: String) {
            val intent = Intent(ctx, WXQRCodeActivity::class.java)
            intent.putExtra(APP_ID, appId)
            ctx.startActivity(intent)
        }
    }
}
