/*
 * Runs a one-key phone-number login on top of PhoneNumberAuthHelper. init sets up the auth page,
 * the custom layout, the UI config and click handling, loads the SDK secret, then asks for a login
 * token. The SDK replies through onTokenSuccess and onTokenFailed, which map result codes to the
 * abstract callbacks and close the page. A lifecycle observer on the activity detaches the
 * listener when the activity is destroyed. The companion's preLogin checks the environment and
 * speeds up the login page in advance, and both paths use one cached secret from getAuthSecret.
 */
package com.dorrerix.aliauth

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import com.mobile.auth.gatewayauth.AuthRegisterXmlConfig
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.PreLoginResultListener
import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.security.SecurityUtil
import kotlinx.coroutines.GlobalScope
import timber.log.Timber

/**
 * The constructor casts the activity to LifecycleOwner to register the observer, so the activity
 * passed in must implement it.
 */
abstract class OneKeyLogin(private val activity: Activity): TokenResultListener {

    /**
     * Assigned only at the end of init, so close, hideLoading and the destroy observer do nothing
     * until init has finished.
     */
    private var authHelper: PhoneNumberAuthHelper? = null

    abstract fun loginSuccess(token: String)

    abstract fun supportOneKeyLogin()

    abstract fun onError(msg: String)

    abstract val layoutId: Int

    abstract fun onViewCreated(customView: View)

    /**
     * The click listener calls this for tags 700010 and 700011. By default it only closes the
     * page, and an override can react before or instead of closing.
     */
    open fun userReturnBack() {
        close()
    }

    /**
     * Declared as a builder extension so subclasses can chain setters. init applies it to a fresh
     * builder and calls create on the result.
     */
    abstract fun AuthUIConfig.Builder.uiConfig(): AuthUIConfig.Builder

    init {
        (activity as LifecycleOwner).lifecycle.addObserver(OneKeyLoginLifecycleObserver())
    }

    /**
     * Suspends because getAuthSecret may make a network call on first use. The token is requested
     * only after the secret has been set.
     */
    suspend fun init() {
        val authHelper: PhoneNumberAuthHelper =
            PhoneNumberAuthHelper.getInstance(activity, this)

        authHelper.reporter.setLoggerEnable(BaseValue.isDebug())
        authHelper.setAuthPageUseDayLight(false)
        authHelper.keepAllPageHideNavigationBar()
        authHelper.keepAuthPageLandscapeFullSreen(true)
        authHelper.expandAuthPageCheckedScope(true) // 放大checkbox可选区域
        authHelper.userControlAuthPageCancel()

        authHelper.removeAuthRegisterXmlConfig()
        authHelper.addAuthRegisterXmlConfig(
            AuthRegisterXmlConfig.Builder()
                .setLayout(layoutId, object : AbstractPnsViewDelegate() {
                    // Hands the SDK's inflated custom layout to the subclass hook so it can bind
                    // its own widgets.
                    override fun onViewCreated(p0: View) {
                        this@OneKeyLogin.onViewCreated(p0)
                    }
                }).build()
        )
        authHelper.setAuthUIConfig(AuthUIConfig.Builder().uiConfig().create())

        // Only tags 700010 and 700011 are acted on, and both go to userReturnBack. All other tags
        // are only logged.
        authHelper.setUIClickListener { tag, context, jsonObj -> // 捕获点击事件
            Timber.d("onKeyLogin setUIClickListener s: $tag, s2: $jsonObj")
            when (tag) {
                "700010" -> {
                    userReturnBack()
                }

                "700011" -> {
                    userReturnBack()
                }
            }
        }

        val authSecret = getAuthSecret()
        authHelper.setAuthSDKInfo(authSecret)

        // The result comes back later through onTokenSuccess or onTokenFailed on this listener.
        authHelper.getLoginToken(activity, 6000)

        this.authHelper = authHelper
    }

    /**
     * The listener is cleared before quitting so no later callback reaches this object.
     */
    fun close() {
        authHelper?.apply {
            setAuthListener(null)
            quitLoginPage()
            clearPreInfo()
        }
    }

    fun hideLoading() {
        authHelper?.hideLoginLoading()
    }

    /**
     * 600000 passes the token to loginSuccess and then closes. 600001 calls supportOneKeyLogin.
     * 600002 hides loading, closes and reports the SDK message, or a fallback text when that
     * message is blank. Any other code is ignored.
     */
    override fun onTokenSuccess(s: String) {
        val tokenRet = TokenRet.fromJson(s)
        when (tokenRet.code) {
            "600000" -> {
                Timber.d("onKeyLogin success token: " + tokenRet.token)
                loginSuccess(tokenRet.token)
                close()
            }

            "600001" -> {
                Timber.d("onKeyLogin show page success")
                supportOneKeyLogin()
            }

            "600002" -> {
                hideLoading()
                close()
                onError(tokenRet.msg.ifBlank { "一键登录失败" })
            }
        }
    }

    override fun onTokenFailed(s: String) {
        val tokenRet = TokenRet.fromJson(s)
        // Codes starting with 7 produce no error. 600007 maps to the no-SIM message, and every
        // other code maps to the mobile-network message.
        if (!tokenRet.code.startsWith("7")) {
            hideLoading()
            onError(if (tokenRet.code == "600007") "未检测到sim卡" else "请开启移动网络4G/5G后再试")
        }
    }

    inner class OneKeyLoginLifecycleObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            Timber.d("OneKeyLogin onDestroy")
            // Only the listener is detached here. The page itself is not quit.
            authHelper?.setAuthListener(null)
        }
    }

    companion object {

        /**
         * Shared by all instances and by preLogin. A null or empty value means it still has to be
         * fetched.
         */
        private var authSecret: String? = null

        fun preLogin(context: Context) {
            Timber.i("OneKeyLogin 开始预取号")
            GlobalScope.launchSafe(onError = {
                // 出现异常时处理 其中it为异常信息
                Timber.e(it, "OneKeyLogin preLogin onError:")
            }) {
                // Declared first so the listener can reference it. It is assigned only after the
                // apply block returns, and the safe call skips acceleration while it is still
                // null.
                var authHelper: PhoneNumberAuthHelper? = null
                authHelper =  PhoneNumberAuthHelper.getInstance(context, object: TokenResultListener {
                    override fun onTokenSuccess(data: String?) {
                        val tokenRet = TokenRet.fromJson(data)
                        // Only code 600024 starts page acceleration. Other success codes are
                        // dropped.
                        if (tokenRet.code == "600024") {
                            Timber.i("OneKeyLogin 检测环境成功")
                            authHelper?.accelerateLoginPage(8000, object: PreLoginResultListener {
                                override fun onTokenSuccess(data: String?) {
                                    Timber.i("OneKeyLogin 预取号成功")
                                }

                                override fun onTokenFailed(vendor: String?, data: String?) {
                                    Timber.i("OneKeyLogin 预取号失败")
                                }

                            })
                        }
                    }

                    override fun onTokenFailed(data: String?) {
                        Timber.i("OneKeyLogin 检测环境失败")
                    }
                }).apply {
                    val authSecret = getAuthSecret()
                    setAuthSDKInfo(authSecret)
                    checkEnvAvailable(PhoneNumberAuthHelper.SERVICE_TYPE_LOGIN)
                }
            }
        }

        /**
         * Fetches the encrypted key and decrypts it once, and later calls return the cached value.
         * Any exception from the fetch or the decryption goes to the caller, which in preLogin is
         * launchSafe's onError.
         */
        internal suspend fun getAuthSecret(): String {
            if (authSecret.isNullOrEmpty()) {
                val entity =
                    Network.get<AuthEntity>("${Network.baseUrl}/base/sms/oauth/key")
                authSecret = SecurityUtil.decryptString(entity.key)
            }
            Timber.e("OneKeyLogin    authSecret loaded")
            return authSecret!!
        }

    }
}
