/*
 * Shows a three-button dialog to take a photo, pick one or cancel. Each button runs its callback
 * and then dismisses the dialog. Listeners are attached in show after super.show has run onCreate,
 * so binding is already set.
 */
package com.dorrerix.photopicker

import android.app.Dialog
import android.content.Context
import android.os.Bundle

import com.dorrerix.photopicker.databinding.DialogTakePhotoBinding

class TakePhotoDialog(context: Context, val cancel: (() -> Unit)? = null) :
    Dialog(context, R.style.tips_dialog) {
    private lateinit var binding: DialogTakePhotoBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTakePhotoBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // With a cancel callback, outside touches no longer dismiss the dialog, so the dialog can
        // only close through a button and cancel never gets skipped.
        cancel?.let {
            setCanceledOnTouchOutside(false)
        }
    }

    fun show(takePhoto: () -> Unit, pickPhoto: () -> Unit) {
        super.show()

        binding.takePhotoBtn.setOnClickListener {
            takePhoto()
            dismiss()
        }
        binding.pickPhotoBtn.setOnClickListener {
            pickPhoto()
            dismiss()
        }
        binding.cancelBtn.setOnClickListener {
            cancel?.invoke()
            dismiss()
        }
    }
}
