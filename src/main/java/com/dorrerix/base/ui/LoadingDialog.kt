/*
 * A modal spinner: a bare ProgressBar on a transparent window, styled by tips_dialog.
 */
package com.dorrerix.base.ui

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import com.dorrerix.base.R

/**
 * 加载中
 */
class LoadingDialog(context: Context) : Dialog(context, R.style.tips_dialog) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(ProgressBar(context))
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        // A touch outside does not dismiss the dialog. The back key still can, because the dialog
        // stays cancelable.
        setCanceledOnTouchOutside(false)
    }
}
