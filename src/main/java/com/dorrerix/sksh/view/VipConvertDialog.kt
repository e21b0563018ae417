/*
 * Non-cancellable dialog that offers a VIP upgrade. Each time it is created it calls umEvent and
 * stores the current time in BaseValueStorage.lastShowVipConvertDialogTime. Tapping goVip opens
 * the VIP web view with PremiumFromPath.HomeHighFrequencyView, reports a second event and closes
 * the dialog; no other close path is set up here.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.databinding.DailogVipConvertBinding
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.web.PremiumFromPath
import com.dorrerix.sksh.web.startVipWebVew

class VipConvertDialog(context: Context) : Dialog(context, R.style.dialog_diary) {

    private val binding by lazy { DailogVipConvertBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        setCanceledOnTouchOutside(false)
        setCancelable(false)
        umEvent(context, "Home-HighFrequencyView")
        // Set in onCreate, so the timestamp records when the dialog was first shown, not when it
        // was constructed.
        BaseValueStorage.lastShowVipConvertDialogTime = System.currentTimeMillis()
        initView()
    }

    fun initView() {
        binding.goVip.setSafeOnClickListener {
            context.startVipWebVew(0, PremiumFromPath.HomeHighFrequencyView)
            umEvent(context, "Home-HighFrequencyView-PurchaseVip")
            dismiss()
        }
    }

}
