/*
 * A confirmation dialog for deleting all messages. Its confirm button runs the delete callback and
 * then dismisses the dialog. Its cancel button only dismisses it.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogDeleteAllMessageLayoutBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class DeleteAllMessageDialog(context: Context, private val delete: ()->Unit) :
    Dialog(context, R.style.dialog_diary) {

    private val binding by lazy { DialogDeleteAllMessageLayoutBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        initView()
    }

    private fun initView() {
        binding.apply {
            tvConfirm.setSafeOnClickListener {
                // Delete runs first, and then the dialog is dismissed.
                delete()
                dismiss()
            }
            // Cancelling never invokes the delete callback.
            tvCancel.setSafeOnClickListener { dismiss() }
        }
    }

}
