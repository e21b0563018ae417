/*
 * Non-cancellable dialog that shows a message made of two string resources, the first in red and
 * the second in dark gray. The tvLock button is its only way to close: it runs the check callback,
 * then dismisses the dialog.
 */
package com.dorrerix.sksh.view.dialog

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import androidx.core.text.buildSpannedString
import androidx.core.text.color
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogAutosettingLayoutBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class AutoSettingDialog(context: Context, private val check: () -> Unit) :
    Dialog(context, R.style.dialog_diary) {

    private val binding by lazy {
        DialogAutosettingLayoutBinding.inflate(
            LayoutInflater.from(context)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        // Concatenates the two strings into one styled text, and each part keeps its own color
        // span.
        binding.tvContent.text = buildSpannedString {
            color(Color.parseColor("#FFFF3F3F")) {
                append(context?.getString(R.string.autoset_no_action))
            }
            color(Color.parseColor("#FF333333")) {
                append(context?.getString(R.string.autoset_no_interrupt_suffix))
            }
        }

        // check runs before dismiss, so the callback executes while the dialog is still showing.
        binding.tvLock.setSafeOnClickListener {
            check()
            dismiss()
        }

        setCancelable(false)
    }

}
