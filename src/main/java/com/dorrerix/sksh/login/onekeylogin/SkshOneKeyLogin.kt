/*
 * Customizes a one-key login screen on top of OneKeyLogin. uiConfig styles the auth SDK's own
 * screen, and onViewCreated fills an overlay layout with a stored-account login button, a phone
 * bubble, a switch link and a skip button. The SDK places its own login button, so the overlay
 * controls start hidden and are positioned against that button once it has a measured height,
 * retrying on later layout passes if needed. Outcomes leave through callbacks: tokenSuccess gets
 * the SDK token, and storedLogin runs when the stored-account button is tapped. Analytics events
 * mark success, failure, skip and page display.
 */
package com.dorrerix.sksh.login.onekeylogin

import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.util.AndroidRuntimeException
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewTreeObserver
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.mobile.auth.gatewayauth.AuthUIConfig
import com.dorrerix.aliauth.OneKeyLogin
import com.dorrerix.base.BaseConstants
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.visible
import com.dorrerix.sksh.R
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.login.activity.NoPrivacyOrTokenHomepageActivity
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.toMobileStr
import com.dorrerix.sksh.util.umEvent

/**
 * isWxLogin only hides the skip button. storedLogin is wired to the overlay login button only when
 * a usable stored key exists.
 */
class SkshOneKeyLogin(
    val activity: Activity,
    override val layoutId: Int,
    val tokenSuccess: (token: String) -> Unit,
    val isWxLogin: Boolean,
    val storedLogin: () -> Unit
) : OneKeyLogin(activity) {

    override fun loginSuccess(token: String) {
        tokenSuccess(token)
    }

    /**
     * Records a failed one-click login in analytics, then shows the SDK's message as a toast.
     */
    override fun onError(s: String) {
        activity.umEvent("Login-page-OneClickLogin-login", mapOf("result" to "Failure"))
        toast(s)
    }

    override fun onViewCreated(view: View) {
        alignHeaderWithPhoneLogin(view)
        val tvSwitch = view.findViewById<TextView>(R.ViewIds.tvSwitch)!!
        val loginButton = view.findViewById<TextView>(R.ViewIds.login_key_button)!!
        val loginKeyPhoneBubble = view.findViewById<TextView>(R.ViewIds.login_key_phone_bubble)!!

        val loginKeyInfo = UserUtils.loginKeyInfo
        // 可登录
        val hasLoginKey =
            !loginKeyInfo?.loginKey.isNullOrBlank() && !loginKeyInfo?.mobile.isNullOrBlank()
        // All three stay hidden until applyLayout has placed them against the SDK button, so they
        // never appear at their XML position first.
        loginButton.isInvisible = true
        loginKeyPhoneBubble.isInvisible = true
        tvSwitch.isInvisible = true
        // Without a stored key, the bubble text and button click are left unset, and applyLayout
        // never makes them visible.
        if (hasLoginKey) {
            val maskedPhone = loginKeyInfo?.mobile?.toMobileStr()
            loginKeyPhoneBubble.text = maskedPhone
            loginButton.setSafeOnClickListener {
                storedLogin()
            }

        }

        layoutLoginActionsFromSdkButton(
            root = view,
            tvSwitch = tvSwitch,
            loginButton = loginButton,
            loginKeyPhoneBubble = loginKeyPhoneBubble,
            hasLoginKey = hasLoginKey
        )
        // The switch link calls the base close() and gives the user no other action.
        tvSwitch.setOnClickListener {
            close()
        }
        val jumpButton = view.findViewById<View>(R.ViewIds.jump)!!
        if (isWxLogin) {
            jumpButton.setVisible(false)
        }
        // Skip logs the event, then opens NoPrivacyOrTokenHomepageActivity. If startActivity
        // throws AndroidRuntimeException, it retries once with FLAG_ACTIVITY_NEW_TASK. It then
        // closes the SDK page and finishes this activity.
        jumpButton.setSafeOnClickListener {
            activity.umEvent("Login-page-skip", mapOf("page" to "OneClickLoginPage"))
            val intent = Intent(activity, NoPrivacyOrTokenHomepageActivity::class.java)
            try {
                activity.startActivity(intent)
            } catch (e: AndroidRuntimeException) {
                activity.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
            }
            close()
            activity.finish()
        }
        // The OPPO tips view is shown only for the "oppo" channel. In every other build it keeps
        // its layout visibility.
        if (BaseValue.channel == "oppo") {
            val oppoTips = view.findViewById<View>(R.ViewIds.oppo_tips)!!
            oppoTips.visible()
        }
        activity.umEvent("登录页-一键登录")
    }

    override fun supportOneKeyLogin() {
        activity.umEvent("Login-page-OneClickLogin-login", mapOf("result" to "Successful"))
    }
    /**
     * Hides the SDK's nav bar, logo, slogan and account switch. It fixes the vertical offsets of
     * the number field (175), privacy row (284) and login button (324, height 82). The overlay's
     * positioning below depends on where the SDK draws that button.
     */
    override fun AuthUIConfig.Builder.uiConfig(): AuthUIConfig.Builder {
        return setNavHidden(true)
            .setLogoHidden(true)
            .setSloganHidden(true)
            .setLightColor(true)
            .setSwitchAccHidden(true)
            .setWebNavColor(Color.WHITE)
            .setWebNavTextColor(Color.parseColor("#333333"))
            .setWebNavTextSizeDp(16)
            .setWebNavReturnImgPath("back")
            .setNumberSizeDp(30)
            .setNumFieldOffsetY(175)
            .setNumberColor(Color.parseColor("#333333"))
            .setLogBtnText(activity.getString(R.string.login_now))
            .setLogBtnTextColor(Color.WHITE)
            .setLogBtnTextSizeDp(17)
            .setLogBtnHeight(82)
            .setLogBtnMarginLeftAndRight(20)
            .setLogBtnOffsetY(324)
            .setLogBtnBackgroundPath("button_bg")
            .setPrivacyOffsetY(284)
            .setVendorPrivacyPrefix("《")
            .setVendorPrivacySuffix("》")
            .setAppPrivacyOne(
                activity.getString(R.string.user_agreement),
                BaseConstants.userAgreementUrl
            )
            .setAppPrivacyTwo(
                activity.getString(R.string.privacy_protocol),
                BaseConstants.privacyAgreementUrl
            )
            .setAppPrivacyColor(Color.parseColor("#CCCCCC"), ContextCompat.getColor(activity, R.color.green))
            .setProtocolGravity(Gravity.CENTER_VERTICAL)
            .setPrivacyTextSize(13)
            .setPrivacyMargin(20)
            .setCheckBoxWidth(18)
            .setCheckBoxHeight(18)
            .setCheckedImgPath("login_check")
            .setUncheckedImgPath("login_uncheck")
            .setProtocolGravity(Gravity.LEFT)
    }

    private fun layoutLoginActionsFromSdkButton(
        root: View,
        tvSwitch: TextView,
        loginButton: TextView,
        loginKeyPhoneBubble: TextView,
        hasLoginKey: Boolean
    ) {
        // Looks up the SDK's login button id by name at runtime. A result of 0 means no such
        // resource. In that case only tvSwitch is shown, at its XML position, and the stored-key
        // button stays hidden.
        val nativeLoginViewId = root.resources.getIdentifier(
            "authsdk_login_view",
            "id",
            activity.packageName
        )
        if (nativeLoginViewId == 0) {
            tvSwitch.isVisible = true
            return
        }

        // Posting delays the first try until after the current layout. If the SDK button is still
        // unmeasured then, a global layout listener retries.
        root.post {
            val sdkDecorView = root.rootView
            if (applyLayout(
                    sdkDecorView,
                    nativeLoginViewId,
                    root,
                    hasLoginKey,
                    loginButton,
                    loginKeyPhoneBubble,
                    tvSwitch
                )
            ) return@post

            // SDK login button not laid out yet: retry on each layout pass until it succeeds
            sdkDecorView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    val applied =
                        applyLayout(
                            sdkDecorView,
                            nativeLoginViewId,
                            root,
                            hasLoginKey,
                            loginButton,
                            loginKeyPhoneBubble,
                            tvSwitch
                        )
                    // The listener stays attached and runs on every layout pass until one attempt
                    // succeeds. It is then removed, but only while the observer is still alive.
                    if (applied && sdkDecorView.viewTreeObserver.isAlive) {
                        sdkDecorView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    }
                }
            })
        }
    }

    private fun applyLayout(
        sdkDecorView: View,
        nativeLoginViewId: Int,
        root: View,
        hasLoginKey: Boolean,
        loginButton: TextView,
        loginKeyPhoneBubble: TextView,
        tvSwitch: TextView
    ): Boolean {
        // Returns false when the button is missing or either view has zero height, which tells the
        // callers to try again later.
        val sdkLoginButton = sdkDecorView.findViewById<View>(nativeLoginViewId) ?: return false
        if (root.height == 0 || sdkLoginButton.height == 0) return false

        val rootLocation = IntArray(2)
        val buttonLocation = IntArray(2)
        root.getLocationInWindow(rootLocation)
        sdkLoginButton.getLocationInWindow(buttonLocation)
        // This is the SDK button's bottom edge in root coordinates. For example, a button top at
        // window y=600 with height 120 and a root top at y=100 gives 620.
        val sdkButtonBottomInContent = buttonLocation[1] + sdkLoginButton.height - rootLocation[1]
        if (hasLoginKey) {
            // The stored-key button starts 16dp above the SDK button's bottom. At density 3 this
            // is 620 − 48 = 572 px from the top of root.
            val loginMethodGapY = sdkButtonBottomInContent - 16.dp
            loginButton.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topToBottom = ConstraintLayout.LayoutParams.UNSET
                topToTop = ConstraintLayout.LayoutParams.PARENT_ID
                topMargin = loginMethodGapY
            }
            loginButton.isVisible = true
            loginKeyPhoneBubble.isVisible = true
        }
        tvSwitch.updateLayoutParams<ConstraintLayout.LayoutParams> {
            topToBottom = ConstraintLayout.LayoutParams.UNSET
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            topMargin = if (hasLoginKey) {
                // With a key, the switch sits 82dp below the stored-key button's top: 572 + 246 =
                // 818 px at density 3. Without a key, it sits right at the SDK button's bottom,
                // 620 px.
                sdkButtonBottomInContent - 16.dp + 82.dp
            } else {
                sdkButtonBottomInContent
            }
        }
        tvSwitch.isVisible = true
        // An 8dp elevation draws root above sibling views with lower elevation.
        root.elevation = 8.dp.toFloat()
        return true
    }

    /**
     * Pushes the icon and skip button below the status bar by adding its inset height to fixed
     * margins of 43dp and 20dp. The insets are returned unconsumed for other listeners.
     */
    private fun alignHeaderWithPhoneLogin(root: View) {
        val icon = root.findViewById<View>(R.ViewIds.iv_icon)!!
        val jump = root.findViewById<View>(R.ViewIds.jump)!!
        // Offset header views below the status bar
        ViewCompat.setOnApplyWindowInsetsListener(root) { _, insets ->
            val statusTop = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
            icon.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = 43.dp + statusTop
            }
            jump.updateLayoutParams<ConstraintLayout.LayoutParams> {
                topMargin = 20.dp + statusTop
            }
            insets
        }
        // Asks for insets to be dispatched again, so the listener runs even if insets were
        // delivered before it was set.
        ViewCompat.requestApplyInsets(root)
    }

    /**
     * Converts dp to pixels using the activity's display density and truncates with toInt. For
     * example, 16dp at density 2.75 gives 44.
     */
    private val Int.dp: Int
        get() = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            this.toFloat(),
            activity.resources.displayMetrics
        ).toInt()

    /**
     * After the base handling of the user going back, the host activity is also finished.
     */
    override fun userReturnBack() {
        super.userReturnBack()
        activity.finish()
    }
}
