/*
 * Non-cancellable dialog for choosing the map display mode. Choosing normal mode saves
 * MapMode.Normal's value to BaseValueStorage.mapMode and sends it through the message channel's
 * dispatcher. Satellite mode does the same only when isUserVip() is true; otherwise it opens the
 * VIP page. Every button closes the dialog.
 */
package com.dorrerix.sksh.view.dialog

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import com.dorrerix.map.overlay.MapMode
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.DialogMapSwitchLayoutBinding
import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.web.PremiumFromPath

class MapSwitchDialog(context: Context, private val messageChannel: MapMessageChannel) :
    Dialog(context, R.style.dialog_diary) {

    private val binding by lazy { DialogMapSwitchLayoutBinding.inflate(layoutInflater) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(binding.root)

        initView()
    }

    fun initView() {

        // For VIP users the satellite option's compound drawables are removed, so any drawable
        // that marks it as restricted shows only to non-VIP users.
        if (isUserVip()) {
            binding.tvSatellite.setCompoundDrawables(null, null, null, null)
        }

        binding.tvNormal.setSafeOnClickListener {
            // Stored first so the saved mode matches what is sent to the dispatcher on the next
            // line.
            BaseValueStorage.mapMode = MapMode.Normal.value
            messageChannel.dispatcher.changeMode(MapMode.Normal.value)
            dismiss()
        }

        binding.tvSatellite.setSafeOnClickListener {
            // isUserVip() is checked again at tap time rather than relying on the check made when
            // the view was set up.
            if (isUserVip()) {
                BaseValueStorage.mapMode = MapMode.SateLLite.value
                messageChannel.dispatcher.changeMode(MapMode.SateLLite.value)
                dismiss()
            } else {
                // Non-VIP users are sent to the VIP page, and the map mode stays unchanged.
                NavigateController.navigateToVip(0, PremiumFromPath.NotificationReminder)
                dismiss()
            }
        }

        binding.tvCancel.setSafeOnClickListener {
            dismiss()
        }

        setCancelable(false)
    }

}
