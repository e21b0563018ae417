/*
 * Non-cancelable dialog that shows a preloaded ad image and reports behaviour codes for ad.id
 * through report. It reports 0 on creation, 1 when the image is tapped and 2 when close is tapped.
 * Tapping the image also opens ad.url through PushUtil, and both taps dismiss the dialog.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Bundle
import coil.load
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogHomeVipTipsBinding
import com.dorrerix.sksh.model.ImageAdEntity

class ImageAdDialog(
    val drawable: Drawable,
    val ad: ImageAdEntity,
    context: Context,
    private val report: (id: String, behavior: Int) -> Unit
) :
    Dialog(context, R.style.dialog_diary) {

    private val binding by lazy { DialogHomeVipTipsBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // onCreate runs when the dialog is first shown, so the impression is reported then and not
        // at construction.
        report(ad.id, 0)
        binding.ivBg.load(drawable)
        binding.close.setOnClickListener {
            report(ad.id, 2)
            dismiss()
        }
        binding.ivBg.setOnClickListener {
            report(ad.id, 1)
            PushUtil.push(context, ad.url)
            dismiss()
        }
        // The back key and outside touches cannot dismiss the dialog, so only the close and image
        // taps end it.
        setCancelable(false)
    }
}
