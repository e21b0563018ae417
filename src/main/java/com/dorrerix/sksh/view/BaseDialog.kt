/*
 * A general confirm dialog whose texts and callbacks are set through public properties and applied
 * once when the dialog is created. Because onCreate reads the properties only when the dialog is
 * first created, they must be set before the first show; later changes are not applied to the
 * views. Each of title, content, confirmStr and cancelStr hides its view when left empty. So an
 * empty cancelStr, for example, gives a single-button dialog with no divider.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.text.SpannedString
import android.view.Gravity
import android.view.View
import androidx.core.text.buildSpannedString
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogBaseLayoutBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class BaseDialog(context: Context) : Dialog(context, R.style.dialog_diary) {
    /**
     * Lazy so inflation uses the dialog's layoutInflater after construction rather than during
     * field initialisation.
     */
    private val binding by lazy { DialogBaseLayoutBinding.inflate(layoutInflater) }
    var title: SpannedString = buildSpannedString { append("") }
    var content: SpannedString = buildSpannedString { append("") }
    var confirmStr: SpannedString = buildSpannedString { append("") }
    var cancelStr: SpannedString = buildSpannedString { append("") }
    /**
     * Passed to setCanceledOnTouchOutside in onCreate, so it has the same set-before-show rule as
     * the texts.
     */
    var cancelOnTouchOutside = true
    var conFirm: () -> Unit = {}
    var cancel: () -> Unit = {}
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        window!!.setGravity(Gravity.CENTER)
        setCanceledOnTouchOutside(cancelOnTouchOutside)
        binding.tvTitle.text = title
        binding.tvConfirm.text = confirmStr
        binding.tvCancel.text = cancelStr
        binding.tvContent.text = content
        // The divider follows the cancel text rather than its own flag, so it appears only when a
        // cancel button is shown.
        binding.horDivide.visibility = if (cancelStr.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvContent.visibility = if (content.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvTitle.visibility = if (title.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvConfirm.visibility = if (confirmStr.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvConfirm.text = confirmStr
        // The callback runs before dismiss, so the dialog is still showing while conFirm executes.
        binding.tvConfirm.setSafeOnClickListener {
            conFirm()
            dismiss()
        }
        binding.tvCancel.visibility = if (cancelStr.isNotEmpty()) View.VISIBLE else View.GONE
        binding.tvCancel.text = cancelStr
        binding.tvCancel.setSafeOnClickListener {
            cancel()
            dismiss()
        }
    }
}
