/*
 * Generic non-cancellable title and message dialog with confirm and optional cancel buttons. Each
 * button runs its callback and then closes the dialog with cancel(). The cancel button is shown
 * only when cancelText is not blank. The confirm label falls back to the got_it string when
 * confirmText is blank, and content alignment follows the gravity argument.
 */
package com.dorrerix.sksh.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogConfirmContentLayoutBinding
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.setVisible

class ConfirmContentDialog(
    private val context: Context,
    private val content: String,
    private val title: String,
    private val gravity: Int = Gravity.CENTER,
    private val cancelText: String = "",
    private val confirmText: String = "",
    private val cancelMethod: () -> Unit = {},
    private val confirmMethod: () -> Unit
) :
    Dialog(context, R.style.dialog_diary) {

    private val binding by lazy {
        DialogConfirmContentLayoutBinding.inflate(
            LayoutInflater.from(context)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvContent.gravity = gravity
        // With the default empty cancelText, the cancel button is hidden and confirm is the only
        // way out.
        binding.tvCancel.setVisible(cancelText.isNotBlank())
        binding.tvContent.text = content
        binding.tvTitle.text = title
        // A blank or whitespace-only confirmText uses the got_it string resource instead.
        binding.tvConfirm.text = confirmText.ifBlank { context.getString(R.string.got_it) }
        binding.tvCancel.text = cancelText
        binding.tvCancel.setSafeOnClickListener {
            cancelMethod()
            // cancel() rather than dismiss(), so any cancel listener on the dialog also fires
            // after cancelMethod.
            cancel()
        }
        binding.tvConfirm.setSafeOnClickListener {
            confirmMethod()
            cancel()
        }
        setCancelable(false)
    }

}
