/*
 * Shows a bottom-sheet guide with an animated GIF that sends the user to a system permission
 * screen and then lets them confirm they are done. Tapping the settings button opens that screen
 * and reveals the finish button. Tapping finish runs the caller's onFinish callback and closes the
 * sheet.
 */
package com.dorrerix.sksh.setting.appwidget.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.DialogSettingShortcutsBinding
import com.dorrerix.sksh.util.visible

class SettingShortcutsDialog(val onFinish: () -> Unit) : BottomSheetDialogFragment() {
    private lateinit var binding: DialogSettingShortcutsBinding
    private var isGoSetting = false

    // The system recreates the dialog without its callback, so a recreated one closes.
    constructor() : this({})

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // savedInstanceState is non-null only when the fragment is being restored, so a recreated
        // sheet closes right away and never shows with the empty callback.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        inflater.inflate(R.layout.dialog_setting_shortcuts, container)
        binding = DialogSettingShortcutsBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Glide.with(requireContext())
            .asGif()
            .load(R.raw.gif_setting_shortcuts)
            .into(binding.ivGif)
        // The finish button becomes visible only after this button is tapped, so the user must
        // open the permission screen before confirming.
        binding.goSetting.setOnClickListener {
            NavigateController.navigateToXiaoMiPermissionSetting()
            isGoSetting = true
            binding.settingFinish.visible()
        }
        // onFinish runs before dismiss, so the caller's reaction happens while the fragment is
        // still attached.
        binding.settingFinish.setOnClickListener {
            onFinish()
            dismiss()
        }
    }
}
