/*
 * A bottom-anchored, full-width consent dialog whose message links to the user agreement and the
 * privacy policy. The message is built as a spanned string in which each link label carries a
 * colour span and a clickable span that opens the matching URL through NavigateController. The
 * confirm button runs the supplied callback and then dismisses. The cancel button only dismisses,
 * so the callback is reached only on explicit confirmation.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.core.text.buildSpannedString
import androidx.core.text.inSpans
import com.dorrerix.base.BaseConstants
import com.dorrerix.base.utils.setSafeOnClickListener
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.DialogConfirmArgreeLayoutBinding

class ConfirmAgreeDialog(context: Context, private val confirm: () -> Unit) :
    AlertDialog(context, R.style.dialog_diary) {
    private val binding by lazy { DialogConfirmArgreeLayoutBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window!!.setGravity(Gravity.BOTTOM)
        // The window attributes are copied, edited and written back; the width and height take
        // effect only once assigned to window.attributes.
        val layoutParams = window!!.attributes
        layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        window!!.attributes = layoutParams
        initView()
    }

    private fun initView() {
        with(binding) {
            // A transparent highlight stops the TextView from painting a coloured block over a
            // link when it is tapped.
            tvContent.highlightColor = Color.TRANSPARENT
            // Without LinkMovementMethod the TextView does not dispatch touches to the
            // ClickableSpan instances, so the links would not respond.
            tvContent.movementMethod = LinkMovementMethod.getInstance()
            tvContent.text = buildSpannedString {
                append(context.getString(R.string.read_and_agree))
                // The colour span wraps the clickable span so both cover exactly the same label
                // text.
                inSpans(ForegroundColorSpan("#FF36CBA0".toColor())) {
                    inSpans(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            NavigateController.navigateToWeb(BaseConstants.userAgreementUrl)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            // The base implementation applies link styling including an underline,
                            // which is then switched off here.
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    }) {
                        append(context.getString(R.string.user_agreement_short))
                    }
                }
                // The connector text sits outside any span, so it keeps the TextView's default
                // colour and is not clickable.
                append(context.getString(R.string.and))
                inSpans(ForegroundColorSpan("#FF36CBA0".toColor())) {
                    inSpans(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            NavigateController.navigateToWeb(BaseConstants.privacyAgreementUrl)
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            super.updateDrawState(ds)
                            ds.isUnderlineText = false
                        }
                    }) {
                        append(context.getString(R.string.privacy_policy_short))
                    }
                }
            }

            // 确认
            tvConfirm.setSafeOnClickListener {
                // Confirm is invoked before dismiss, so the dialog is still showing when the
                // callback starts.
                confirm()
                dismiss()
            }
            // 取消
            tvCancel.setSafeOnClickListener {
                // Cancelling only closes the dialog; the confirm callback is not called and no
                // other callback is invoked.
                dismiss()
            }
        }
    }
}
