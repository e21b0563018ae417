/*
 * Drives the login screen: it checks the mobile number, asks the server for an SMS code, sends
 * either that code or a one-key token to a login endpoint, then stores the session and routes the
 * user. The view's isLoading flag is shared state. login and oneKeyLogin return early if it is
 * already set and set it themselves, while the error handlers and loginResponse clear it. Both
 * login paths end in loginResponse, which picks the next screen and finishes the activity.
 */
package com.dorrerix.sksh.login.presenter

import android.content.Context
import android.content.Intent
import android.util.AndroidRuntimeException
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.network.call.NetworkCallParams
import com.dorrerix.network.call.PostNetworkCall
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.mvp.impl.BasePresenter
import com.dorrerix.sksh.extension.centerToast
import com.dorrerix.sksh.login.activity.LoginActivity
import com.dorrerix.sksh.login.activity.SetUserInfoActivity
import com.dorrerix.sksh.model.LoginResponse
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.exception.ApiException
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.MyLog
import com.dorrerix.sksh.util.StringUtils
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.isSuccess

class LoginPresenter : BasePresenter<LoginActivity>() {

    /**
     * An invalid number only shows a toast and sends nothing. This request uses the Rx HttpBuilder
     * chain, while the login calls use Network.post inside a coroutine.
     */
    fun sendCaptcha(mobile: String, ticket: String) {
        if (!StringUtils.isPhoneNumber(mobile)) {
            centerToast("请输入正确手机号")
            return
        }

        HttpBuilder("/passport/login/sms/code")
            .Headers("qz-tz", BaseValue.get("key_time_zone", ""))
            .Params("appId", 254)
            .Params("mobile", mobile)
            .Params("ticket", ticket)
            .ObpostString()
            .subscribe(object : BaseObserver<String>(this) {
                override fun onSuccess(result: String) {
                    MyLog.d(TAG, "sendCaptcha result: $result")
                    if (result.isSuccess()) {
                        view.isLoading = false
                        view.sendCaptchaSuccess()
                    }
                }

                // The base handling runs first, then the toast. Both failure paths clear
                // isLoading.
                override fun onFailure(e: ApiException) {
                    super.onFailure(e)
                    centerToast("发送验证码失败")
                    view.isLoading = false
                }

                override fun onError(e: Throwable) {
                    super.onError(e)
                    view.isLoading = false
                }
            })
    }

    /**
     * The work runs in the activity's lifecycleScope, so it is cancelled when the activity is
     * destroyed.
     */
    fun login(mobile: String, captcha: String) {
        view.lifecycleScope.launchSafe(onError = { view.isLoading = false }) {
            // A second tap while a request is in flight does nothing. The flag is cleared on
            // invalid input, by the onError lambda passed above, or in loginResponse.
            if (view.isLoading) return@launchSafe
            view.isLoading = true

            MyLog.d(TAG, "login: mobile: $mobile")
            if (!StringUtils.isPhoneNumber(mobile)) {
                centerToast("请输入正确手机号")
                view.isLoading = false
                return@launchSafe
            }

            val params = mapOf(
                "appId" to 254,
                "captcha" to captcha,
                "mobile" to mobile,
            )

            // The parsed response goes straight to loginResponse with no success check here.
            val result = Network.post<LoginResponse>("/passport/login/secret", params, true, true)
            loginResponse(result)
        }
    }

    fun oneKeyLogin(token: String) {
        view.lifecycleScope.launchSafe(onError = { view.isLoading = false }) {
            if (view.isLoading) return@launchSafe
            view.isLoading = true

            val params = mapOf(
                "token" to token
            )
            val result = Network.post<LoginResponse>("/passport/login/oauth/secret", params, true, true)
            loginResponse(result)
        }
    }

    /**
     * isLoginKeyLogin defaults to false, and neither caller in this class passes it. It only
     * reaches navigateToHomeAndCheckPermission.
     */
    fun loginResponse(response: LoginResponse, isLoginKeyLogin: Boolean = false) {
        view.lifecycleScope.launchSafe {
            MyLog.d(TAG, "login result: $response")

            // The session is saved before the view is notified and before any navigation starts.
            UserUtils.loginSuccess(
                view,
                response.token,
                response.userInfo,
                response.loginKey
            )
            view.loginSuccess()
            view.isLoading = false
            MyLog.d(TAG, "login result02: $response")
            // New users are sent to SetUserInfoActivity to fill in their profile. Everyone else
            // goes to home with a permission check.
            if (response.userInfo.newUser) {
                val context: Context = view
                val intent = Intent(context, SetUserInfoActivity::class.java)
                try {
                    context.startActivity(intent)
                } catch (e: AndroidRuntimeException) {
                    // Started from a non-activity context: retry as a new task
                    context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } else {
                NavigateController.navigateToHomeAndCheckPermission(view, true, isLoginKeyLogin)
            }
            // finish runs on both branches, after the next screen has been started.
            view.finish()
        }
    }

    companion object {
        private const val TAG = "LoginPresenter"
    }
}
