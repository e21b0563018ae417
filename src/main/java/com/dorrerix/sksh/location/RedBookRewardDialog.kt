/*
 * Shows a reward dialog that cannot be cancelled by back presses or outside touches. Tapping the
 * background runs the click callback and then dismisses it, while the close icon only dismisses
 * it.
 */
package com.dorrerix.sksh.location

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogRedBookRewardBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class RedBookRewardDialog(context: Context, val click: () -> Unit) :
    Dialog(context, R.style.dialog_diary) {

    /**
     * The binding is created without locking the first time onCreate reads it.
     */
    private val binding: DialogRedBookRewardBinding by lazy(
        LazyThreadSafetyMode.NONE
    ) {
        DialogRedBookRewardBinding.inflate(layoutInflater)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView()
    }

    private fun initView() {
        binding.bg.setSafeOnClickListener {
            click()
            dismiss()
        }
        binding.ivCancel.setSafeOnClickListener {
            dismiss()
        }
    }
}
