/*
 * Dialog offering the upgrade for the original track feature: confirm opens the premium web page
 * with code 4 and the OriginalTrack source path and then closes, while cancel only closes.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogOrignalPositionVipLayoutBinding
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew

class OriginalPositionVipDialog(context: Context) : Dialog(context, R.style.dialog_diary) {
    /**
     * Inflated on first use inside onCreate, which is where the content view is set.
     */
    private val binding by lazy { DialogOrignalPositionVipLayoutBinding.inflate(LayoutInflater.from(context)) }
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        binding.tvConfirm.setSafeOnClickListener {
            context.startVipWebVew(4, PremiumFromPath.OriginalTrack)
            dismiss()
        }

        binding.tvCancel.setSafeOnClickListener {
            dismiss()
        }
    }
}
