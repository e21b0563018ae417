/*
 * Shows a centred, cancellable dialog whose button closes it and then runs the login callback
 * given by the caller. The content view is inflated lazily from the dialog's context and set in
 * onCreate, while onStart sizes, centres and dims the window each time the dialog is shown.
 */
package com.dorrerix.sksh.login.view

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.WindowManager

import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogHistoricalPhoneLoginBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class HistoricalPhoneLoginDialog(private val dialogContext: Context,private val login: () -> Unit) :
    Dialog(dialogContext, R.style.dialog_diary) {
    private val binding by lazy {
        DialogHistoricalPhoneLoginBinding.inflate(
            LayoutInflater.from(dialogContext)
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        // Dismissing before invoking means the callback runs with the dialog already closed.
        binding.loginNow.setSafeOnClickListener {
            dismiss()
            login.invoke()
        }

    }

    override fun onStart() {
        super.onStart()
        window?.run {
            this.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            this.setGravity(Gravity.CENTER)
            this.setLayout(getDp(288), ViewGroup.LayoutParams.WRAP_CONTENT)
            this.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Reassigning the attributes object is what applies the half-strength dim to the
            // window.
            this.attributes = this.attributes.apply {
                dimAmount = 0.5f
            }
        }
    }

    /**
     * Converts dp to whole pixels by truncation; at a density of 2.75, 288 dp gives 792 px.
     */
    private fun getDp(dp:Int):Int{
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),dialogContext.resources.displayMetrics
        ).toInt()
    }

}
