/*
 * Shows a modal dialog that cannot be cancelled with back or an outside tap. Its OK button is the
 * only exit, and that button just calls the caller's click callback. The callback must dismiss the
 * dialog itself if it should close.
 */
package com.dorrerix.sksh.location

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogTryVipSuccessBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class TryVipSuccessDialog(context: Context,val click:()->Unit) : Dialog(context, R.style.dialog_diary) {
    private lateinit var binding: DialogTryVipSuccessBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DialogTryVipSuccessBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // Together with the next line, this blocks both back presses and outside taps.
        setCancelable(false)
        setCanceledOnTouchOutside(false)
        initView(binding)
    }

    private fun initView(binding: DialogTryVipSuccessBinding) {
        binding.btnOk.setSafeOnClickListener {
            click()
        }
    }
}
