/*
 * Shows the accuracy explanation: a title and two tip lines filled from string resources when the
 * dialog is created, and a confirm button that dismisses it.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import com.dorrerix.base.utils.setSafeOnClickListener
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogAccrucyLayoutBinding

class AccrucyExplainDialog(context: Context) : AlertDialog(context, R.style.dialog_diary) {

    private val binding by lazy { DialogAccrucyLayoutBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // These texts are replaced on every onCreate, so to change the wording, change these
        // string resources; text in the layout is overwritten.
        binding.title.text = context?.getString(R.string.accuracy_explanation)
        binding.tvTips01.text = context?.getString(R.string.accuracy_explain_1)
        binding.tvTips02.text = context?.getString(R.string.accuracy_explain_2)
        binding.tvConfirm.setSafeOnClickListener {
            dismiss()
        }
    }
}
