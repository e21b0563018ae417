// Stand-in for the Aliyun phone-number verification (one-tap login) SDK. This machine has no SIM card, so every
// token request fails the way the SDK reports it: code 600007 for login, 600008 for the environment check.
package com.mobile.auth.gatewayauth

import android.content.Context
import android.os.Handler
import android.os.Looper

interface PreLoginResultListener {
    fun onTokenSuccess(data: String?)
    fun onTokenFailed(vendor: String?, data: String?)
}

fun interface AuthUIControlClickListener {
    fun onClick(code: String, context: Context, jsonString: String)
}

class PnsReporter {
    fun setLoggerEnable(enable: Boolean) {}
}

class PhoneNumberAuthHelper private constructor(private var listener: TokenResultListener?) {
    val reporter = PnsReporter()

    fun setAuthPageUseDayLight(use: Boolean) {}
    fun keepAllPageHideNavigationBar() {}
    fun keepAuthPageLandscapeFullSreen(full: Boolean) {}
    fun expandAuthPageCheckedScope(expand: Boolean) {}
    fun userControlAuthPageCancel() {}
    fun removeAuthRegisterXmlConfig() {}
    fun addAuthRegisterXmlConfig(config: AuthRegisterXmlConfig) {}
    fun setAuthUIConfig(config: AuthUIConfig) {}
    fun setUIClickListener(listener: AuthUIControlClickListener) {}
    /**
     * The secret is ignored here, while the SDK uses it to authenticate the app before any token
     * request.
     */
    fun setAuthSDKInfo(secret: String) {}
    fun setAuthListener(listener: TokenResultListener?) { this.listener = listener }
    fun quitLoginPage() {}
    fun clearPreInfo() {}
    fun hideLoginLoading() {}
    fun accelerateLoginPage(timeout: Int, listener: PreLoginResultListener) = listener.onTokenFailed("", NO_SIM)

    fun getLoginToken(context: Context, timeout: Int) = fail(NO_SIM)

    fun checkEnvAvailable(type: Int) = fail("""{"code":"600008","msg":"no SIM card"}""")

    private fun fail(json: String) {
        Handler(Looper.getMainLooper()).post { listener?.onTokenFailed(json) }
    }

    companion object {
        const val SERVICE_TYPE_LOGIN = 2
        private const val NO_SIM = """{"code":"600007","msg":"no SIM card"}"""

        @JvmStatic
        fun getInstance(context: Context, listener: TokenResultListener?) = PhoneNumberAuthHelper(listener)
    }
}
