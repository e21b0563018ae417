/*
 * Shows a dialog that cannot be cancelled: tapping the lock button runs goVip but does not close
 * the dialog.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogAccountLockLayoutBinding
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.visible

class AccountLockDialog(context: Context, private val goVip: () -> Unit) :
    Dialog(context, R.style.dialog_diary) {

    private val binding by lazy { DialogAccountLockLayoutBinding.inflate(LayoutInflater.from(context)) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        binding.tvLock.setSafeOnClickListener {
            goVip()
        }
        // Back presses and outside touches cannot close it, so the user closes it only with the
        // button that unLock reveals.
        setCancelable(false)
    }

    /**
     * Can run before onCreate because the lazy binding builds the same views that onCreate sets as
     * content.
     */
    fun unLock() {
        binding.tvUnlock.apply {
            visible()
            setSafeOnClickListener {
                dismiss()
            }
        }
    }
}
