package com.dorrerix.sdk.common.captha

import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dorrerix.base.BaseValue
import com.dorrerix.sdk.common.captha.web.SecurityWebViewActivity

/**
 * The captcha before an SMS code: the page (base host /captcha) verifies the user and hands the
 * ticket to its bridge handler "verifyCaptcha", which calls [captchaSuccess].
 */
object CaptchaUtil {
    var captchaSuccess: (String) -> Unit = {}

    fun captcha(context: Context, useType: String, mobile: String, cb: (ticket: String) -> Unit) {
        captchaSuccess = cb
        val url = Uri.parse("${BaseValue.getBaseHost()}/captcha").buildUpon()
            .appendQueryParameter("useType", useType)
            .appendQueryParameter("mobile", mobile)
            .build().toString()
        context.startActivity(Intent(context, SecurityWebViewActivity::class.java).putExtra("extra_web_view_url", url))
    }
}
