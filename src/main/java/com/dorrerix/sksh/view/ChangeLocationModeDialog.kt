/*
 * A two-option picker for the location mode. Each option first passes its mode to
 * LocationManager.changeLocationMode with the stored context. It then reports the same mode to the
 * onChange callback and dismisses the dialog, so callers only handle their own UI update.
 */
package com.dorrerix.sksh.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.databinding.DialogChangeLocationModeBinding
import com.dorrerix.sksh.util.setSafeOnClickListener

class ChangeLocationModeDialog(
    private val mContext: Context,
    private val onChange: (mode: LocationManager.Mode) -> Unit
) : Dialog(mContext, R.style.dialog_diary) {

    /**
     * Inflated lazily from the dialog's context on first access in onCreate.
     */
    private val binding by lazy {
        DialogChangeLocationModeBinding.inflate(LayoutInflater.from(context))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)
        // 更改定位模式监听
        binding.heightAcc.setSafeOnClickListener {
            // The mode is changed before the caller is notified, so onChange runs after
            // changeLocationMode has returned.
            LocationManager.changeLocationMode(LocationManager.Mode.HeightAccuracy, mContext)
            onChange(LocationManager.Mode.HeightAccuracy)
            dismiss()
        }
        binding.saveBat.setSafeOnClickListener {
            LocationManager.changeLocationMode(LocationManager.Mode.SaveBattery, mContext)
            onChange(LocationManager.Mode.SaveBattery)
            dismiss()
        }
    }
}
