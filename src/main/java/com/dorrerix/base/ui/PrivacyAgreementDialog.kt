/*
 * Shows a privacy agreement dialog and stores whether the user agreed. The companion keeps the
 * consent flag in BaseValue under a single key, plus a shared isShowed flag that stops a second
 * show while one instance is open. appName and the click callbacks are public vars that are read
 * in onCreate, so they must be set before show() first creates the dialog. Agreeing saves consent,
 * runs agree and then dismisses; disagreeing runs disagree and dismisses without saving anything.
 */
package com.dorrerix.base.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.ViewGroup
import com.dorrerix.base.BaseColor
import com.dorrerix.base.BaseValue
import com.dorrerix.base.R
import com.dorrerix.base.databinding.DialogPrivacyAgreementBinding
import com.dorrerix.base.utils.LanguageUtils
import timber.log.Timber

class PrivacyAgreementDialog(context: Context) : Dialog(context, R.style.dialog_style) {
    companion object {
        private const val KEY_SHOW_PRIVACY_VERSION = "key_show_privacy_version"

        /**
         * Shared by every instance: show() sets it and dismiss() on any instance clears it.
         */
        private var isShowed = false

        @Deprecated("废弃，请使用isAgreedPrivacy", ReplaceWith("PrivacyAgreementDialog.isAgreedPrivacy"))
        fun showPrivacy(): Boolean {
            return BaseValue.get(KEY_SHOW_PRIVACY_VERSION, false)
        }

        /**
         * Returns false until agreePrivacy has saved true, because a missing key defaults to
         * false.
         */
        fun isAgreedPrivacy(): Boolean {
            return BaseValue.get(KEY_SHOW_PRIVACY_VERSION, false)
        }

        fun agreePrivacy() {
            BaseValue.save(KEY_SHOW_PRIVACY_VERSION, true)
        }
    }

    private lateinit var binding: DialogPrivacyAgreementBinding
    /**
     * Formatted into the title and first two paragraphs only in onCreate, so changing it after the
     * first show() does not update the text.
     */
    var appName: String = ""
    var clickUserAgreement: () -> Unit = {}
    var clickPrivacyAgreement: () -> Unit = {}
    var disagree: () -> Unit = {}
    var agree: () -> Unit = {}

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cloning the inflater with the localized context makes layout strings follow the
        // LanguageUtils locale instead of the dialog context's locale.
        val localeContext = LanguageUtils.localizedContext(context)
        binding = DialogPrivacyAgreementBinding.inflate(layoutInflater.cloneInContext(localeContext))
        setContentView(binding.root)

        setCanceledOnTouchOutside(false)
        // The window is centered, fills the screen width and wraps its content height.
        window!!.setGravity(Gravity.CENTER)
        val attributes = window!!.attributes
        attributes.width = ViewGroup.LayoutParams.MATCH_PARENT
        attributes.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = attributes

        binding.tvDisagree.setOnClickListener {
            disagree()
            dismiss()
        }
        binding.tvAgree.setOnClickListener {
            // Consent is saved before agree() runs, so isAgreedPrivacy() already returns true
            // inside that callback.
            agreePrivacy()
            agree()
            dismiss()
        }
        binding.tvAgree.setTextColor(BaseColor.colorAccent)

        binding.tvTitle.text = localeContext.getString(R.string.xh_base_privacy_title, appName)
        binding.tv1.text = localeContext.getString(R.string.xh_base_privacy_content_1, appName)
        binding.tv2.text = localeContext.getString(R.string.xh_base_privacy_content_2, appName)
        binding.tv3.setTextColor(BaseColor.colorAccent)
        binding.tv4.setTextColor(BaseColor.colorAccent)
        binding.tv3.setOnClickListener { clickUserAgreement() }
        binding.tv4.setOnClickListener { clickPrivacyAgreement() }
    }

    /**
     * While any instance is showing, a further show() call is only logged and otherwise ignored.
     */
    override fun show() {
        if (isShowed) {
            Timber.d("PrivacyAgreementDialog is showed")
            return
        }
        super.show()
        isShowed = true
    }

    override fun dismiss() {
        super.dismiss()
        isShowed = false
    }
}
