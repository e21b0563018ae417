/*
 * Configures OneKeyLogin with a given layout id and a dark, full-screen look for the one-tap login
 * page. Every callback here is empty, so token handling, errors, the support check and view setup
 * do nothing. userReturnBack only defers to the base class. Any behavior beyond the page's styling
 * comes from OneKeyLogin itself.
 */
package com.dorrerix.aliauth

import android.app.Activity
import android.graphics.Color
import android.view.Gravity
import android.view.View

import com.mobile.auth.gatewayauth.AuthUIConfig

class OnkeyLoginDemo(val activity: Activity, override val layoutId: Int) : OneKeyLogin(activity) {

    override fun supportOneKeyLogin() {
    }

    override fun loginSuccess(token: String) {
    }

    override fun onViewCreated(view: View) {
    }

    /**
     * Runs as an extension on the base class's builder and chains every setter on that receiver,
     * returning it configured. The logo, slogan, nav bar and switch-account entry are hidden, and
     * the number is drawn in white. setProtocolGravity is called twice, and Gravity.START is the
     * later value set.
     */
    override fun AuthUIConfig.Builder.uiConfig(): AuthUIConfig.Builder {
        return setStatusBarColor(Color.BLACK)
                .setNavHidden(true)
                .setLogoHidden(true)
                .setSloganHidden(true)
                .setLightColor(false)
                .setSwitchAccHidden(true)
                .setPrivacyState(false)          // 勾选框状态默认false
                .setWebNavColor(Color.WHITE)
                .setWebNavTextColor(Color.parseColor("#333333"))
                .setWebNavTextSizeDp(16)
                .setWebNavReturnImgPath("title_back")
                .setNumberSizeDp(24)
                .setNumFieldOffsetY(370)
                .setNumberColor(Color.parseColor("#FFFFFF"))
                .setLogBtnText("本机号码一键登录")
                .setLogBtnTextColor(Color.WHITE)
                .setLogBtnTextSizeDp(17)    //dp
                .setLogBtnHeight(50)        //dp
                .setLogBtnMarginLeftAndRight(28)    //dp
                .setLogBtnOffsetY_B(42) //dp 距离底部的距离
                .setStatusBarUIFlag(1024)           // 沉浸式状态栏
                .setLogBtnBackgroundPath("login_btn_bg")
                .setPrivacyOffsetY_B(12)        // 隐私栏距离底部12dp
                .setPrivacyBefore("我已同意")      //运营商协议段落前的字符
                .setProtocolGravity(Gravity.CENTER_VERTICAL)
                .setPrivacyTextSize(10) //dp
                .setPrivacyMargin(26) //dp
                .setCheckBoxWidth(12) //dp
                .setCheckBoxHeight(12) //dp
                .setCheckedImgPath("checkbox_on_nor")
                .setUncheckedImgPath("checkbox_off_nor")
                .setProtocolGravity(Gravity.START)
    }

    /**
     * Errors reported by the base class are ignored here.
     */
    override fun onError(s: String) {
    }

    override fun userReturnBack() {
        super.userReturnBack()
    }
}
