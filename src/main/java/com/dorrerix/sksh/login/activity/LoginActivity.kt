/*
 * Runs the login screen, which offers SMS-code login, one-key login through SkshOneKeyLogin, login
 * with a stored login key, and for foreign users WeChat and Google login. Watchers on the mobile
 * and code fields enable the buttons, offer the stored-key dialog and start a login when a
 * 4-character code is typed. The code and WeChat paths pass the agreement checkbox first, ticked
 * or accepted in ConfirmAgreeDialog. Finished logins go to presenter.loginResponse, and the shared
 * isLoading flag blocks a second stored-key request. The EventBus registration in onCreate must be
 * paired with the unregister in onDestroy.
 */
package com.dorrerix.sksh.login.activity

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AndroidRuntimeException
import android.view.View
import androidx.activity.viewModels
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.dorrerix.base.BaseConstants
import com.dorrerix.base.event.WXLoginEvent
import com.dorrerix.base.utils.KeyboardUtil
import com.dorrerix.base.utils.centerToast
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.isMobile
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.visible
import com.dorrerix.network.onFailed
import com.dorrerix.network.onSuccess
import com.dorrerix.sdk.common.captha.CaptchaUtil
import com.dorrerix.sdk.common.manager.NetworkStateManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.api.LoginKeyApi
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.mvp.impl.MvpBaseActivity
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityLoginBinding
import com.dorrerix.sksh.extension.centerToast
import com.dorrerix.sksh.google.GoogleBridge
import com.dorrerix.sksh.login.onekeylogin.SkshOneKeyLogin
import com.dorrerix.sksh.login.presenter.LoginPresenter
import com.dorrerix.sksh.login.view.HistoricalPhoneLoginDialog
import com.dorrerix.sksh.login.viewmodel.WXLoginViewModel
import com.dorrerix.sksh.util.StoreUtil
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.toMobileStr
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.view.ConfirmAgreeDialog
import com.dorrerix.wechat.WXManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import java.util.concurrent.TimeUnit
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber

class LoginActivity : MvpBaseActivity<LoginPresenter>() {
    /**
     * Holds the 60-second countdown started by sendCaptchaSuccess. onDestroy disposes it so that
     * ticks stop writing to tvCaptcha after the screen is gone.
     */
    private var dispTimer: Disposable? = null
    /**
     * Lazy, so the one-key login layout is built only when first used. The stored-key callback
     * lets that screen start the same key login as the button here.
     */
    internal val oneKeyLogin: SkshOneKeyLogin by lazy {
        SkshOneKeyLogin(
            this,
            R.layout.activity_one_key_login,
            presenter::oneKeyLogin,
            false,
            storedLogin = ::loginByStoredKey
        )
    }

    /**
     * Stays false until a code has been sent. Only then does a 4-character code with the box
     * unticked open the agreement dialog. Before that, nothing happens.
     */
    private var autoLogin = false

    private val wxViewModel: WXLoginViewModel by viewModels()

    private val binding: ActivityLoginBinding by ActivityViewBindingDelegate(ActivityLoginBinding::class.java, this)
    /**
     * The historical-phone dialog while it is shown, or null. Its dismiss listener clears it, so a
     * later 11-digit entry can open it again.
     */
    private var historicalPhoneDialog: HistoricalPhoneLoginDialog? = null
    /**
     * The mobile text from the previous change. It lets the watcher act only when the length first
     * reaches 11, not on every edit at that length.
     */
    private var previousMobile = ""
    /**
     * Set by a link span's click so that the tvAgree click listener, fired for the same tap, does
     * not toggle the checkbox.
     */
    private var agreementLinkClicked = false


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Needed so that onEvent receives WXLoginEvent after a WeChat authorization.
        EventBus.getDefault().register(this)
        mobclickAgentPageName = "Login-page"
        Timber.tag("LoginActivity").d("onCreate")
        binding.jump.setOnClickListener {
            umEvent("Login-page-skip", mapOf("page" to "VerificationCodeLoginPage"))
            val intent = Intent(this, NoPrivacyOrTokenHomepageActivity::class.java)
            // If the plain start throws AndroidRuntimeException, the intent is retried with
            // FLAG_ACTIVITY_NEW_TASK.
            try {
                startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            // Finishes this screen so Back from the homepage does not return to login.
            finish()
        }
        binding.tvCaptcha.setOnClickListener {
            // On any failure the toast depends on connectivity: a send failure when online, a
            // network check otherwise. isLoading is reset either way.
            lifecycleScope.launchSafe(onError = {
                if (NetworkStateManager.isConnected()) {
                    centerToast(getString(R.string.send_code_failed))
                } else {
                    centerToast(getString(R.string.check_network))
                }
                isLoading = false
            }) {
                isLoading = true
                val mobile = binding.etMobile.text.toString()

                // The callback re-reads the field instead of using the captured mobile. It passes
                // the captcha result to presenter.sendCaptcha, which is what actually requests the
                // SMS.
                CaptchaUtil.captcha(
                    context = this@LoginActivity, useType = "sms_code", mobile = mobile, cb = {
                        presenter.sendCaptcha(binding.etMobile.text.toString(), it)
                    })
                isLoading = false
            }

        }
        umEvent("Login-page-VerificationCodeLogin")
        bindAgreement()
        binding.loginBtn.setSafeOnClickListener {
            umEvent("Login-page-VerificationCodeLogin-login")
            // Records 0 as the last login method for this SMS path.
            BaseValueStorage.lastLoginMethod = 0
            if (binding.checkbox.isChecked) {
                lifecycleScope.launchSafe {
                    presenter.login(binding.etMobile.text.toString(), binding.etCaptcha.text.toString())
                }
            } else {
                // Both fields drop the keyboard so it does not cover ConfirmAgreeDialog. Accepting
                // the dialog ticks the box and then logs in.
                KeyboardUtil.closeKeybord(binding.etMobile, this)
                KeyboardUtil.closeKeybord(binding.etCaptcha, this)
                ConfirmAgreeDialog(this) {
                    binding.checkbox.isChecked = true
                    presenter.login(binding.etMobile.text.toString(), binding.etCaptcha.text.toString())
                }.show()
            }
        }
        binding.etMobile.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                updateLoginBtn()
                updateCaptcha()
                val mobile = s?.toString().orEmpty()
                // Offer the stored-key login once the number has just reached 11 digits
                val completedPhone = previousMobile.length < 11 && mobile.length == 11
                previousMobile = mobile
                val storedKeyInfo = UserUtils.loginKeyInfo
                // The dialog appears only when a non-blank stored key exists and its mobile equals
                // the typed number exactly.
                if (completedPhone &&
                    storedKeyInfo != null &&
                    !storedKeyInfo.loginKey.isNullOrBlank() &&
                    mobile == storedKeyInfo.mobile
                ) {
                    showHistoricalPhoneLoginDialog()
                }
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
            }
        })
        binding.etCaptcha.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s != null) {
                    // Fires only at exactly 4 characters and only for a valid mobile. Pasting 5
                    // characters does not start a login.
                    if (s.length == 4) {
                        // 自动登录
                        if (isMobile(binding.etMobile.text.toString())) {
                            // A ticked box logs in at once. An unticked box asks for agreement
                            // only after a code was sent. Otherwise the user must tap the login
                            // button.
                            if (binding.checkbox.isChecked) {
                                presenter.login(
                                    binding.etMobile.text.toString(), binding.etCaptcha.text.toString()
                                )
                            } else if (autoLogin) {
                                KeyboardUtil.closeKeybord(binding.etMobile, this@LoginActivity)
                                KeyboardUtil.closeKeybord(binding.etCaptcha, this@LoginActivity)
                                ConfirmAgreeDialog(this@LoginActivity) {
                                    binding.checkbox.isChecked = true
                                    lifecycleScope.launchSafe {
                                        presenter.login(
                                            binding.etMobile.text.toString(), binding.etCaptcha.text.toString()
                                        )
                                    }
                                }.show()
                            }
                        }
                    }
                }
                // Runs on every change, including ones that started a login.
                updateLoginBtn()
            }

            override fun beforeTextChanged(
                s: CharSequence, start: Int, count: Int, after: Int
            ) {
            }

            override fun onTextChanged(
                s: CharSequence, start: Int, before: Int, count: Int
            ) {
            }
        })
        // Shows or hides the stored-key button and bubble before the one-key flow may cover the
        // screen.
        configureStoredLoginViews()

        binding.tvSwitch.setOnClickListener {
            lifecycleScope.launchSafe { oneKeyLogin.init() }
        }
        // Callers can pass this extra to stay on the code form instead of opening one-key login at
        // once.
        val skipAutoOneKeyLogin = intent.getBooleanExtra("skipAutoOneKeyLogin", false)
        // In this store-check mode the switch link is hidden, a tip is shown, and one-key login
        // never starts automatically.
        if (StoreUtil.isOppoCheck()) {
            binding.oppoTips.visible()
            binding.tvSwitch.gone()
        } else if (!skipAutoOneKeyLogin) {
            lifecycleScope.launchSafe { oneKeyLogin.init() }
        }
        initOtherLoginMethods()
    }

    /**
     * Builds the agreement sentence from a template that holds both document names. indexOf
     * locates each name's first occurrence to place its link. This relies on both names appearing
     * in the formatted text.
     */
    private fun bindAgreement() {
        val userAgreement = getString(R.string.user_agreement)
        val privacyAgreement = getString(R.string.privacy_policy)
        val agreementText = getString(R.string.login_agreement, userAgreement, privacyAgreement)
        val agreement = SpannableString(agreementText)
        agreement.setSpan(agreementLink {
            NavigateController.navigateToWeb(BaseConstants.userAgreementUrl)
        }, agreementText.indexOf(userAgreement), agreementText.indexOf(userAgreement) + userAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        agreement.setSpan(agreementLink {
            NavigateController.navigateToWeb(BaseConstants.privacyAgreementUrl)
        }, agreementText.indexOf(privacyAgreement), agreementText.indexOf(privacyAgreement) + privacyAgreement.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        binding.tvAgree.text = agreement
        // Without LinkMovementMethod the ClickableSpans would not receive taps.
        binding.tvAgree.movementMethod = LinkMovementMethod.getInstance()
        // Tapping plain text toggles the checkbox. A tap on a link arrives here too, after the
        // span has set the flag, and only clears that flag.
        binding.tvAgree.setOnClickListener {
            if (agreementLinkClicked) {
                agreementLinkClicked = false
                return@setOnClickListener
            }
            binding.checkbox.isChecked = !binding.checkbox.isChecked
        }
    }

    /**
     * Wraps a link action so it marks agreementLinkClicked first. The links are drawn green
     * without an underline.
     */
    private fun agreementLink(onAgreementClick: () -> Unit): ClickableSpan = object : ClickableSpan() {
        override fun onClick(widget: View) {
            agreementLinkClicked = true
            onAgreementClick()
        }

        override fun updateDrawState(ds: TextPaint) {
            ds.color = ContextCompat.getColor(this@LoginActivity, R.color.green)
            ds.isUnderlineText = false
        }
    }

    private fun initOtherLoginMethods() {
        // Domestic users see neither icon and get no listeners. The Google icon also needs
        // GoogleBridge.loginVisible.
        val foreign = UserUtils.isForeign
        binding.otherLoginArea.visibility = if (foreign) View.VISIBLE else View.GONE
        binding.ivGoogleLogin.visibility = if (foreign && GoogleBridge.loginVisible) View.VISIBLE else View.GONE
        if (!foreign) {
            return
        }
        binding.ivWxLogin.setSafeOnClickListener {
            withAgreement { startWxLogin() }
        }
        binding.ivGoogleLogin.setSafeOnClickListener {
            withAgreement { startGoogleLogin() }
        }
    }

    /**
     * Runs login at once if the box is ticked. Otherwise it closes the keyboard and runs login
     * only after the dialog is accepted, which also ticks the box.
     */
    private fun withAgreement(login: () -> Unit) {
        if (binding.checkbox.isChecked) {
            login()
        } else {
            KeyboardUtil.closeKeybord(binding.etMobile, this)
            ConfirmAgreeDialog(this) {
                binding.checkbox.isChecked = true
                login()
            }.show()
        }
    }

    /**
     * Without the WeChat app a toast is shown. Otherwise the authorization code comes back later
     * as a WXLoginEvent handled by onEvent.
     */
    private fun startWxLogin() {
        if (!WXManager.isWXAppInstalled) {
            centerToast(getString(R.string.install_wechat_to_continue))
            return
        }
        wxViewModel.prepareWxLogin(this)
    }

    private fun startGoogleLogin() {
        isLoading = true
        // Thrown errors and an empty token both end in googleLoginFailed. A non-empty token goes
        // to presenter.loginResponse, and isLoading is not cleared here.
        lifecycleScope.launchSafe(onError = { googleLoginFailed() }) {
            val response = GoogleBridge.login(this@LoginActivity)
            if (response.token.isEmpty()) {
                googleLoginFailed()
            } else {
                presenter.loginResponse(response)
            }
        }
    }

    private fun googleLoginFailed() {
        isLoading = false
        centerToast(getString(R.string.google_login_failed))
    }

    /**
     * Delivered on the main thread. The WeChat code is exchanged by wxViewModel, and only failure
     * clears isLoading here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: WXLoginEvent) {
        isLoading = true
        lifecycleScope.launchSafe(onError = { isLoading = false }) {
            wxViewModel.wxLogin(event.code)
                .onFailed { isLoading = false }
                .onSuccess { presenter.loginResponse(it) }
        }
    }

    /**
     * Closes the one-key login UI once a login has succeeded.
     */
    fun loginSuccess() {
        oneKeyLogin.close()
    }

    private fun configureStoredLoginViews() {
        val loginKeyInfo = UserUtils.loginKeyInfo
        // Both the key and its mobile must be non-blank. A key whose mobile is blank leaves the
        // button and bubble hidden.
        val hasLoginKey = !loginKeyInfo?.loginKey.isNullOrBlank() && !loginKeyInfo?.mobile.isNullOrBlank()
        binding.loginKeyButton.visibility = if (hasLoginKey) View.VISIBLE else View.GONE
        binding.loginKeyPhoneBubble.visibility = if (hasLoginKey) View.VISIBLE else View.GONE
        if (hasLoginKey) {
            binding.loginKeyPhoneBubble.text = loginKeyInfo?.mobile?.toMobileStr()
            binding.loginKeyButton.setSafeOnClickListener {
                loginByStoredKey()
            }
        }
        // Anchors the switch link below the stored-key button when it is shown, or below the login
        // button otherwise, so no gap is left for a hidden view.
        val layoutParams = binding.tvSwitch.layoutParams as ConstraintLayout.LayoutParams
        layoutParams.topToBottom =
            if (hasLoginKey) binding.loginKeyButton.id
            else binding.loginBtn.id
        binding.tvSwitch.layoutParams = layoutParams
    }

    private fun showHistoricalPhoneLoginDialog() {
        // Prevents a second dialog while one is already showing.
        if (historicalPhoneDialog?.isShowing == true) {
            return
        }
        KeyboardUtil.closeKeybord(binding.etMobile, this)
        KeyboardUtil.closeKeybord(binding.etCaptcha, this)
        // Accepting in the dialog runs loginByStoredKey, the same as the button and the one-key
        // screen.
        val dialog = HistoricalPhoneLoginDialog(this, ::loginByStoredKey)
        dialog.setOnDismissListener {
            historicalPhoneDialog = null
        }
        dialog.show()
        historicalPhoneDialog = dialog
    }

    fun loginByStoredKey() {
        // Any login in progress makes this a no-op, and so does a missing or blank key. The call
        // that succeeds sets isLoading and passes true to loginResponse.
        if (isLoading) {
            return
        }
        val loginKey = UserUtils.loginKeyInfo?.loginKey?.takeIf { it.isNotBlank() } ?: return
        isLoading = true
        lifecycleScope.launchSafe(onError = { isLoading = false }) {
            LoginKeyApi.loginKeyLogin(loginKey)
                .onFailed { isLoading = false }
                .onSuccess { presenter.loginResponse(it, true) }
        }
    }

    private fun updateLoginBtn() {
        // Only requires both fields to be non-empty. The mobile format is checked only for the
        // send-code button.
        if (binding.etMobile.text.toString().isNotEmpty() && binding.etCaptcha.text.toString().isNotEmpty()) {
            binding.loginBtn.isSelected = true
            binding.loginBtn.isEnabled = true
            updateCaptcha()
        } else {
            binding.loginBtn.isSelected = false
            binding.loginBtn.isEnabled = false
            updateCaptcha()
        }
    }


    private fun updateCaptcha() {
        // The send-code link is enabled only while isMobile accepts the typed number.
        binding.tvCaptcha.isEnabled = isMobile(binding.etMobile.text.toString())
    }

    /**
     * Marks that a code was sent, which enables the agreement prompt on auto-login. Then it counts
     * down on tvCaptcha.
     */
    fun sendCaptchaSuccess() {
        autoLogin = true
        // Ticks t = 0..59 map to "60s" down to "1s". After the 60th tick, completion re-enables
        // the link and restores its look and text. Errors are ignored.
        dispTimer = Observable.interval(0, 1, TimeUnit.SECONDS)
            .take(60)
            .map { t -> (60 - t).toString() + "s" }
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { _ ->
                binding.tvCaptcha.isEnabled = false
                binding.tvCaptcha.setBackgroundResource(R.drawable.login_captcha_gray_bg)
                binding.tvCaptcha.setTextColor(Color.parseColor("#cccccc"))
            }
            .subscribe(Consumer<String> { t ->
                binding.tvCaptcha.text = t
            }, Consumer { }, Action {
                binding.tvCaptcha.isEnabled = true
                binding.tvCaptcha.setBackgroundResource(R.drawable.login_captcha_selector)
                binding.tvCaptcha.setTextColor(ContextCompat.getColor(this, R.color.captcha_select_color))
                binding.tvCaptcha.text = getString(R.string.send_verification_code)
            })
    }

    override fun onDestroy() {
        // Dismisses a showing dialog so its window is not leaked with the activity.
        historicalPhoneDialog?.dismiss()
        historicalPhoneDialog = null
        super.onDestroy()
        EventBus.getDefault().unregister(this)
        // Stops a running countdown so it does not update views after destruction.
        if (dispTimer != null && !dispTimer!!.isDisposed) {
            dispTimer?.dispose()
        }
    }
}
