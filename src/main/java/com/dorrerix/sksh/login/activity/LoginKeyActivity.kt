/*
 * Screen for one-tap login with the cached login key. It shows the stored avatar and the mobile
 * number formatted by toMobileStr, and either logs in with the key on a button press or switches
 * to phone login. A press sets the isLoading flag, then getUserInfo calls the login API. On
 * success, loginSuccess stores the session and opens SetUserInfoActivity for new users or the home
 * screen otherwise, then finishes. isLoading is cleared on each failure path and on completion, so
 * it blocks repeated presses only while a login is running.
 */
package com.dorrerix.sksh.login.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.util.AndroidRuntimeException
import androidx.lifecycle.lifecycleScope
import coil.load
import coil.transform.CircleCropTransformation
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.onFailed
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.R
import com.dorrerix.sksh.api.LoginKeyApi
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityLoginKeyLayoutBinding
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.toMobileStr

class LoginKeyActivity : BaseActivity() {

    private val viewBinding by ActivityViewBindingDelegate(ActivityLoginKeyLayoutBinding::class.java, this)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewBinding.initView()
        window.statusBarColor = Color.WHITE
    }

    fun ActivityLoginKeyLayoutBinding.initView() {
        // Without cached key info, the avatar and phone views keep their layout defaults.
        UserUtils.loginKeyInfo?.let { loginKeyInfo ->
            avatar.load(loginKeyInfo.userAvatar) {
                placeholder(R.drawable.icon_avatar)
                error(R.drawable.icon_avatar)
                transformations(CircleCropTransformation())
            }
            tvPhone.text = loginKeyInfo.mobile.toMobileStr()
        }

        loginBtn.setOnClickListener {
            // Ignore taps while a login is already running; getUserInfo or loginSuccess resets the
            // flag.
            if (isLoading) return@setOnClickListener
            isLoading = true
            getUserInfo()
        }

        tvSwitch.setOnClickListener {
            lifecycleScope.launchSafe {
                NavigateController.navigatePhoneLoginFromLoginKey()
            }
        }
    }

    private fun getUserInfo() {
        lifecycleScope.launchSafe(onError = { isLoading = false }) {
            val loginKeyInfo = UserUtils.loginKeyInfo
            // A missing or blank key ends without a request and releases the busy flag so the
            // button works again.
            if (loginKeyInfo == null || loginKeyInfo.loginKey.isBlank()) {
                isLoading = false
                return@launchSafe
            }
            val result = LoginKeyApi.loginKeyLogin(loginKeyInfo.loginKey)
            result.onFailed {
                isLoading = false
            }
            result.onSuccess {
                loginSuccess(it.token, it.userInfo, loginKeyInfo.loginKey)
            }
        }
    }

    private fun loginSuccess(token: String, userInfo: UserInfo, loginKey: String) {
        lifecycleScope.launchSafe(onError = { isLoading = false }) {
            UserUtils.loginSuccess(this@LoginKeyActivity, token, userInfo, loginKey)
            if (userInfo.newUser) {
                val setUserInfoIntent = Intent(this@LoginKeyActivity, SetUserInfoActivity::class.java)
                // Android throws AndroidRuntimeException when an activity is started from a
                // non-activity context without FLAG_ACTIVITY_NEW_TASK, so the start is retried
                // with that flag.
                try {
                    this@LoginKeyActivity.startActivity(setUserInfoIntent)
                } catch (e: AndroidRuntimeException) {
                    this@LoginKeyActivity.startActivity(setUserInfoIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
                }
            } else {
                NavigateController.navigateToHomeAndCheckPermission(this@LoginKeyActivity, true, true)
            }
            isLoading = false
            finish()
        }
    }
}
