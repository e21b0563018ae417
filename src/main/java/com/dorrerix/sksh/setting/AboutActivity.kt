/*
 * Shows the about screen: a version title whose first line is styled as the app name, links to the
 * privacy and user agreements, and debug-only extras. Tapping the logo, or in debug builds the
 * version text, feeds a rapid-tap counter that uploads logs after a run of quick taps.
 */
package com.dorrerix.sksh.setting

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.view.View
import com.dorrerix.base.BaseConstants
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.longToast
import com.dorrerix.base.utils.setNormalOnClickListener
import com.dorrerix.lglocation.entity.LogType
import com.dorrerix.log.DorrerixLog
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityAboutBinding
import com.dorrerix.sksh.extension.todayTime
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.toDayTime

class AboutActivity : BaseActivity() {

    private val binding by ActivityViewBindingDelegate(ActivityAboutBinding::class.java, this)

    @SuppressLint("SetTextI18n")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val appName = SpannableString(getString(R.string.app_name_version_dynamic, BaseValue.version))
        val newLineIndex = appName.indexOf("\n")
        // Styling covers only the text before the first newline, or the whole string if there is
        // none; for "ab\ncd" the spans cover 0 until 2.
        val appNameIndex = if (newLineIndex != -1) newLineIndex else appName.length
        val colorSpan = ForegroundColorSpan(Color.parseColor("#18162A"))
        // INCLUSIVE_EXCLUSIVE lets text inserted at the start join the span but not text appended
        // at its end.
        appName.setSpan(colorSpan, 0, appNameIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val relativeSpan = RelativeSizeSpan(1.2857143f)
        appName.setSpan(relativeSpan, 0, appNameIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        val styleSpan = StyleSpan(Typeface.BOLD)
        appName.setSpan(styleSpan, 0, appNameIndex, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        binding.tvVersion.text = appName

        binding.tvPrivacyAgreement.setOnClickListener {
            NavigateController.navigateToWeb(BaseConstants.privacyAgreementUrl)
        }
        // The ad label appears only when BaseValue.isHostDebug is set.
        binding.textAd.visibility = if (BaseValue.isHostDebug) View.VISIBLE else View.GONE
        binding.tvUserAgreement.setOnClickListener {
            NavigateController.navigateToWeb(BaseConstants.userAgreementUrl)
        }
        binding.back.setOnClickListener {
            this@AboutActivity.finish()
        }
        binding.logo.setOnClickListener {
            this@AboutActivity.click(this@AboutActivity, UserUtils.userId)
        }
        if (BaseValue.isDebug()) {
            // In debug builds the version text also counts toward the log-upload taps, but only
            // when a user id exists; the logo listener has no such check.
            binding.tvVersion.setNormalOnClickListener {
                if (UserUtils.userId.isNotEmpty()) {
                    this@AboutActivity.click(this@AboutActivity, UserUtils.userId)
                }
            }
        }
        // The package date row is visible only in debug builds, though its text is set in every
        // build.
        binding.tvPackageDate.visibility = if (BaseValue.isDebug()) View.VISIBLE else View.GONE
        binding.tvPackageDate.text = todayTime().toDayTime()
    }

    private var clickCount = 0 //连续点击次数
    private var lastTimeClicked = 0L  //上次点击时间
    /**
     * A tap within 300 ms of the previous one increments clickCount, and a slower tap resets it to
     * 0. In a quick run, tap 1 leaves the count at 0 and taps 2 to 6 raise it to 1 through 5, so
     * the sixth tap shows the toast and uploads; further quick taps push the count past 5 and do
     * not upload again until a slow tap resets it.
     */
    private fun click(context: Context, userId: String) {
        if ((System.currentTimeMillis() - lastTimeClicked) < 300) {
            clickCount++
            if (clickCount == 5) {
                context.longToast(context.getString(R.string.log_uploading))
                DorrerixLog.upload(UserUtils.userId, LogType.Normal.value)
            }
        } else {
            clickCount = 0
        }
        lastTimeClicked = System.currentTimeMillis()
    }
}
