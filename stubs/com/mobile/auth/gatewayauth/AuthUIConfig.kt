// Stand-in for the Aliyun one-tap login SDK: look of the login page. The page never opens here, so the values
// are taken and dropped.
package com.mobile.auth.gatewayauth

class AuthUIConfig private constructor() {
    class Builder {
        fun setStatusBarColor(v: Int) = this
        fun setNavHidden(v: Boolean) = this
        fun setLogoHidden(v: Boolean) = this
        fun setSloganHidden(v: Boolean) = this
        fun setLightColor(v: Boolean) = this
        fun setSwitchAccHidden(v: Boolean) = this
        fun setPrivacyState(v: Boolean) = this
        fun setWebNavColor(v: Int) = this
        fun setWebNavTextColor(v: Int) = this
        fun setWebNavTextSizeDp(v: Int) = this
        fun setWebNavReturnImgPath(v: String) = this
        fun setNumberSizeDp(v: Int) = this
        fun setNumFieldOffsetY(v: Int) = this
        fun setNumberColor(v: Int) = this
        fun setLogBtnText(v: String) = this
        fun setLogBtnTextColor(v: Int) = this
        fun setLogBtnTextSizeDp(v: Int) = this
        fun setLogBtnHeight(v: Int) = this
        fun setLogBtnMarginLeftAndRight(v: Int) = this
        fun setLogBtnOffsetY(v: Int) = this
        fun setLogBtnOffsetY_B(v: Int) = this
        fun setStatusBarUIFlag(v: Int) = this
        fun setLogBtnBackgroundPath(v: String) = this
        fun setPrivacyOffsetY(v: Int) = this
        fun setPrivacyOffsetY_B(v: Int) = this
        fun setPrivacyBefore(v: String) = this
        fun setVendorPrivacyPrefix(v: String) = this
        fun setVendorPrivacySuffix(v: String) = this
        fun setAppPrivacyOne(name: String, url: String) = this
        fun setAppPrivacyTwo(name: String, url: String) = this
        fun setAppPrivacyColor(base: Int, color: Int) = this
        fun setProtocolGravity(v: Int) = this
        fun setPrivacyTextSize(v: Int) = this
        fun setPrivacyMargin(v: Int) = this
        fun setCheckBoxWidth(v: Int) = this
        fun setCheckBoxHeight(v: Int) = this
        fun setCheckedImgPath(v: String) = this
        fun setUncheckedImgPath(v: String) = this
        fun create() = AuthUIConfig()
    }
}
