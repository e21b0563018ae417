/*
 * A two-button confirmation dialog that shows a message and runs a caller-supplied callback for
 * whichever button is tapped, then closes itself. The layout binding is inflated lazily and
 * attached in onCreate, where the texts, button visibility and click handlers are set. Blank
 * button texts switch it to a single "got it" style prompt.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogConfirmLayoutBinding
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.setVisible

class ConfirmDialog(
    private val context: Context,
    private val content: String,
    private val cancelText: String = "",
    private val confirmText: String = "",
    private val cancelMethod:()->Unit = {},
    private val confirmMethod:()->Unit
) :
    Dialog(context, R.style.dialog_diary) {

    private val binding by lazy { DialogConfirmLayoutBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.apply {
            // The cancel button is hidden when cancelText is blank, which is the default, so
            // callers that pass only a message get a confirm-only dialog.
            tvCancel.setVisible(cancelText.isNotBlank())
            tvContent.text = content
            // A blank confirmText falls back to the got_it string resource.
            tvConfirm.text = confirmText.ifBlank { context.getString(R.string.got_it) }
            tvCancel.text = cancelText

            // The callback runs before cancel(), so it executes while the dialog is still showing.
            tvCancel.setSafeOnClickListener {
                cancelMethod()
                cancel()
            }

            tvConfirm.setSafeOnClickListener {
                confirmMethod()
                cancel()
            }
        }
        // Back presses and outside touches cannot close the dialog, so it only closes through one
        // of the buttons.
        setCancelable(false)
    }

}
