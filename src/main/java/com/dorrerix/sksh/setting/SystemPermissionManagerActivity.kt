/*
 * Shows whether background location, notification, audio recording and phone calling are allowed,
 * and lets the user request each one or open a system settings page. Click handlers are wired once
 * in onCreate. The status labels are re-read in onResume, so the screen reflects changes made
 * while the user was away in system settings. Tapping a row whose permission is missing starts a
 * request and marks the row enabled only if every requested permission was granted. Tapping a
 * granted row, or the photo, storage or other rows, goes through goSetting instead.
 */
package com.dorrerix.sksh.setting

import android.graphics.Color
import android.os.Bundle
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivitySystemPermissionManagerSettingBinding
import com.dorrerix.sksh.util.SystemUtil
import com.dorrerix.sksh.util.setSafeOnClickListener

/**
 * 系统权限管理
 */
class SystemPermissionManagerActivity : BaseActivity() {

    /**
     * All label and row views below are reached through this delegate-provided binding.
     */
    private val binding: ActivitySystemPermissionManagerSettingBinding by ActivityViewBindingDelegate(
        ActivitySystemPermissionManagerSettingBinding::class.java, this
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initClick()
    }

    override fun onResume() {
        super.onResume()
        // Refreshing here rather than in onCreate means a grant or a revocation made in system
        // settings shows up as soon as the user returns.
        initView()
    }

    private fun initView() {
        // The location row is driven by the background location check, not a foreground-only one,
        // so foreground-only access still shows the "go enable" state.
        var isLocationAllowed = Permission.Location.Background.check(this)
        var isInformAllowed = Permission.Notify.check(this)
        var isAudioAllowed = Permission.Record.hasRecordAudioPermission(this)
        var isCallPhoneAllowed = Permission.CallPhone.hasCallPhonePermission(this)

        // Each of the four blocks maps one boolean to a label. True gives R.string.enabled in the
        // enabled colour, and false gives R.string.go_enable in the grey colour. For example, a
        // false isAudioAllowed leaves the audio row grey with the enable prompt.
        if (isLocationAllowed) {
            binding.tvLocationPermissionStatus.text = getString(R.string.enabled)
            binding.tvLocationPermissionStatus.setTextColor(Color.parseColor("#FF36CBA0"))
        } else {
            binding.tvLocationPermissionStatus.text = getString(R.string.go_enable)
            binding.tvLocationPermissionStatus.setTextColor(Color.parseColor("#FF999999"))
        }

        if (isInformAllowed) {
            binding.tvInformPermissionStatus.text = getString(R.string.enabled)
            binding.tvInformPermissionStatus.setTextColor(Color.parseColor("#FF36CBA0"))
        } else {
            binding.tvInformPermissionStatus.text = getString(R.string.go_enable)
            binding.tvInformPermissionStatus.setTextColor(Color.parseColor("#FF999999"))
        }

        if (isAudioAllowed) {
            binding.tvAudioPermissionStatus.text = getString(R.string.enabled)
            binding.tvAudioPermissionStatus.setTextColor(Color.parseColor("#FF36CBA0"))
        } else {
            binding.tvAudioPermissionStatus.text = getString(R.string.go_enable)
            binding.tvAudioPermissionStatus.setTextColor(Color.parseColor("#FF999999"))
        }

        if (isCallPhoneAllowed) {
            binding.tvCallPhonePermissionStatus.text = getString(R.string.enabled)
            binding.tvCallPhonePermissionStatus.setTextColor(Color.parseColor("#FF36CBA0"))
        } else {
            binding.tvCallPhonePermissionStatus.text = getString(R.string.go_enable)
            binding.tvCallPhonePermissionStatus.setTextColor(Color.parseColor("#FF999999"))
        }
    }

    private fun initClick() {
        binding.back.setSafeOnClickListener {
            finish()
        }
        binding.consLocation.setSafeOnClickListener {
            // The check is repeated at tap time instead of using the values from initView, because
            // the state may have changed since the last onResume.
            if (!Permission.Location.Background.check(this)) {
                // Only a full grant updates the label. A denial leaves the text that initView last
                // set.
                Permission.Location.Background.requestPermission(this) { allGranted ->
                    if (allGranted) {
                        binding.tvLocationPermissionStatus.text = getString(R.string.enabled)
                        binding.tvLocationPermissionStatus.setTextColor(Color.parseColor("#FF36CBA0"))
                    }
                }
            } else {
                // A permission that is already granted cannot be requested again, so the tap opens
                // settings, where the user can revoke it.
                goSetting()
            }
        }
        binding.consInform.setSafeOnClickListener {
            if (!Permission.Notify.check(this)) {
                Permission.Notify.requestPermission(this) { allGranted ->
                    if (allGranted) {
                        binding.tvInformPermissionStatus.text = getString(R.string.enabled)
                        binding.tvInformPermissionStatus.setTextColor(Color.parseColor("#FF36CBA0"))
                    }
                }
            } else {
                goSetting()
            }
        }

        binding.consAudio.setSafeOnClickListener {
            if (!Permission.Record.hasRecordAudioPermission(this)) {
                Permission.Record.requestPermission(this) { allGranted ->
                    if (allGranted) {
                        binding.tvAudioPermissionStatus.text = getString(R.string.enabled)
                        binding.tvAudioPermissionStatus.setTextColor(Color.parseColor("#FF36CBA0"))
                    }
                }
            } else {
                goSetting()
            }
        }
        binding.consCallPhone.setSafeOnClickListener {
            if (!Permission.CallPhone.hasCallPhonePermission(this)) {
                Permission.CallPhone.requestPermission(this) { allGranted ->
                    if (allGranted) {
                        binding.tvCallPhonePermissionStatus.text = getString(R.string.enabled)
                        binding.tvCallPhonePermissionStatus.setTextColor(Color.parseColor("#FF36CBA0"))
                    }
                }
            } else {
                goSetting()
            }
        }
        // These three rows have no status label or request flow, and a tap on any of them always
        // opens settings.
        binding.consPhoto.setSafeOnClickListener {
            goSetting()
        }
        binding.consStorage.setSafeOnClickListener {
            goSetting()
        }
        binding.consOther.setSafeOnClickListener {
            goSetting()
        }
    }

    /**
     * Opens a vendor-specific permission page when SystemUtil's device check passes, and the app's
     * general system settings page otherwise.
     */
    private fun goSetting() {
        if (SystemUtil.isXiaomi()) {
            NavigateController.navigateToXiaoMiPermissionSetting()
        } else {
            NavigateController.navigateToApplicationSetting()
        }
    }

}
