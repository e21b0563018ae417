/*
 * Shows a checklist of permission and system-setting rows. initView wires each row to open a
 * settings page or request a permission, and refreshStatus repaints every row on each onResume, so
 * coming back from a settings page updates its right or error mark. State is shared through flags
 * in BaseValueStorage, RestrictCheckHelper and AutoSettingManager: onCreate and initView seed
 * them, the tutorial dialogs and the auto button change them, and refreshStatus reads them. The
 * auto-check button works in two stages: the first press requests permissions in bulk, and later
 * presses start the accessibility-driven auto setup, whose outcome onResume reports once. Leaving
 * the screen marks the guide as completed.
 */
package com.dorrerix.sksh.permission

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.PowerManager
import android.util.AndroidRuntimeException
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.base.ui.CommonConfirmDialog
import com.dorrerix.base.utils.setMargins
import com.dorrerix.base.utils.centerToast
import com.dorrerix.lglocation.helper.RestrictCheckHelper
import com.dorrerix.lglocation.service.autosetting.AutoSettingManager
import com.dorrerix.lglocation.service.autosetting.MyAccessService
import com.dorrerix.lglocation.service.provider.ErrUploadType
import com.dorrerix.lglocation.util.goToNotificationSetting
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.lglocation.util.SystemUtil
import com.dorrerix.log.DorrerixLog
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.BaseValueStorage
import com.dorrerix.sksh.base.Constants
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityPermissionCheckBinding
import com.dorrerix.sksh.extension.runOnNextResume
import com.dorrerix.sksh.permission.compat.PermissionType
import com.dorrerix.sksh.permission.compat.SpecialPermissionResourceCompat
import com.dorrerix.sksh.setting.appwidget.AppWidgetListActivity
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.view.dialog.AutoSettingDialog
import com.dorrerix.sksh.widget.WidgetHelper

class PermissionCheckActivity : BaseActivity() {
    private val binding by ActivityViewBindingDelegate(ActivityPermissionCheckBinding::class.java, this)

    /**
     * Lazy, so the system service is fetched on first use; both initView and refreshStatus read
     * isPowerSaveMode from it.
     */
    private val powerManager by lazy {
        getSystemService(Context.POWER_SERVICE) as PowerManager
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PermissionManager.uploadUMEvent(this, "permission_guide_entry")
        ImmersionBar.with(this)
            .statusBarDarkFont(true)
            .init()
        // The top system-bar inset pads consTop and the bottom inset pads root; returning CONSUMED
        // stops child views from applying the same insets again.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.consTop.setPadding(0, insets.top, 0, 0)
            binding.root.setPadding(0, 0, 0, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
        // When all three checks already pass at launch, the button counts as pressed, so initView
        // shows the short description and the first tap goes straight to auto setup instead of the
        // bulk request.
        if (Permission.Location.Background.check(this) &&
            Permission.Notify.check(this) &&
            Permission.IgnoreSaveBattery.checkPermission(this)) {
            BaseValueStorage.isClickAutoCheckButton = true
        }
        initView()
        initClick()
    }

    /**
     * Runs on first display and again on every return from a settings page or from the auto-setup
     * flow.
     */
    override fun onResume() {
        super.onResume()
        refreshStatus()
        if (AutoSettingManager.isFinishSetting) {
            // The flag is cleared before reporting, so each auto-setup run is reported once rather
            // than on every later resume.
            AutoSettingManager.isFinishSetting = false
            // Builds a four-digit flag string in the order GPS, background location, notify,
            // auto-start; for example GPS on, background off, notify on and auto-start set give
            // "1011", which contains a 0 and is sent as failure.
            var status = ""
            status += if (Permission.Location.Gps.check(this)) "1" else "0"
            status += if (Permission.Location.Background.check(this)) "1" else "0"
            status += if (Permission.Notify.check(this)) "1" else "0"
            status += if (AutoSettingManager.isSetSucOfAutoStart) "1" else "0"
            if (!status.contains("0")) {
                umEvent("setup_start", mapOf("result" to "success"))
                DorrerixLog.log("PermissionCheckActivity 自动化权限设置成功", true)
            } else {
                umEvent("setup_start", mapOf("result" to "failure"))
            }
            // The status string is uploaded for both success and failure.
            AutoSettingManager.uploadException(status, ErrUploadType.Permission)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Once set, later visits skip the forced error marks in initView and show the tutorial
        // buttons.
        BaseValueStorage.completePermissionGuide = true
    }

    private fun initView() {
        // The whole auto-check section is hidden when Constants.IS_GOOGLE_PLAY is true.
        binding.slAutoCheck.setVisible(!Constants.IS_GOOGLE_PLAY)
        if (!BaseValueStorage.isClickAutoCheckButton) {
            binding.tvAutoBtnDes.text = getString(R.string.auto_pop_permission)
        } else {
            binding.tvAutoBtnDes.text = getString(R.string.auto_set_permissions_desc_short)
        }

        val completePermissionGuide = BaseValueStorage.completePermissionGuide
        // On the first visit the sleep and restricted flags are forced true, so refreshStatus
        // shows the system-sleep and auto-start rows as errors until the user confirms them in the
        // tutorial dialogs; the widget row also starts as an error.
        if (!completePermissionGuide) {
            RestrictCheckHelper.isSleep = true
            RestrictCheckHelper.isRestricted = true
            binding.widget.permissionError()
        }
        binding.systemSleep.setVisible(RestrictCheckHelper.isSleepModels())
        // Tutorial buttons appear only after the guide has been completed once.
        binding.autoStartPermission.setTutorialButtonVisible(completePermissionGuide)
        binding.systemSleep.setTutorialButtonVisible(completePermissionGuide)
        // 定位服务已开启时，隐藏手机定位开关选项
        if (Permission.Location.Gps.check(this)) {
            binding.gpsPermission.gone()
            binding.locationPermission.setMargins(top = resources.getDimensionPixelOffset(R.dimen.dp4))
        } else {
            binding.gpsPermission.setVisible(true)
            binding.locationPermission.setMargins(top = resources.getDimensionPixelOffset(R.dimen.dp16))
        }
        binding.gpsPermission.setData(SpecialPermissionResourceCompat.GPSSwitch()) {
            // The row is marked right before the request if GPS is already on; the request
            // callback is empty, so otherwise the mark changes only on the next refreshStatus.
            if (Permission.Location.Gps.check(this)) {
                binding.gpsPermission.permissionRight()
            }
            Permission.Location.Gps.requestPermission(this) {
            }
        }
        binding.locationPermission.setData(SpecialPermissionResourceCompat.OldLocation()) {
            // Opens PermissionSettingActivity with Location2 when both background and precise
            // location pass, and with Location in every other case.
            val locationBg = Permission.Location.Background.check(this)
            val preciseLocation = Permission.Location.Precise.check(this)
            if (locationBg && preciseLocation) {
                binding.locationPermission.permissionRight()
                startActivitySafely(Intent(this, PermissionSettingActivity::class.java).apply {
                    putExtra("permission_type_extra", PermissionType.Location2.value)
                })
            } else {
                startActivitySafely(Intent(this, PermissionSettingActivity::class.java).apply {
                    putExtra("permission_type_extra", PermissionType.Location.value)
                })
            }
        }
        binding.backPermission.setData(SpecialPermissionResourceCompat.IgnoreSaveBattery()) {
            // For the three vendor checks in SystemUtil a guide page opens; on other devices the
            // battery-optimisation request runs directly and marks the row right only on a true
            // status.
            if (SystemUtil.isXiaomi() || SystemUtil.isOppo() || SystemUtil.isVivo()) {
                startActivitySafely(Intent(this, PermissionSettingActivity::class.java).apply {
                    putExtra("permission_type_extra", PermissionType.Background.value)
                })
            } else {
                Permission.IgnoreSaveBattery.requestPermission(this) { status ->
                    if (status) {
                        binding.backPermission.permissionRight()
                    }
                }
            }
        }
        binding.notifyPermission.setData(SpecialPermissionResourceCompat.Notification()) {
            if (Permission.Notify.check(this)) {
                binding.notifyPermission.permissionRight()
            }
            // A refused request sends the user to the notification settings instead.
            Permission.Notify.requestPermission(this) { status ->
                if (status) {
                    binding.notifyPermission.permissionRight()
                } else {
                    goToNotificationSetting()
                }
            }
        }

        binding.autoStartPermission.setData(SpecialPermissionResourceCompat.AutoStart()) {
            startActivitySafely(Intent(this, PermissionSettingActivity::class.java).apply {
                putExtra("permission_type_extra", PermissionType.AutoStart.value)
            })
        }

        // Auto-start is not read back from the system, so the user confirms it by hand; confirming
        // sets isSetSucOfAutoStart, which refreshStatus turns into a right mark, clears
        // isRestricted and disables this button.
        binding.autoStartPermission.setTutorialButtonClickListener {
            CommonConfirmDialog(
                this,
                getString(R.string.confirm_permissions_done),
                getString(R.string.i_understand),
                hasCancel = false
            ) {
                AutoSettingManager.isSetSucOfAutoStart = true
                refreshStatus()
            }.show()
        }
        // The row returns to normal after opening the widget list; refreshStatus upgrades it to
        // right once WidgetHelper reports an installed widget.
        binding.widget.setData(SpecialPermissionResourceCompat.DesktopWidget()) {
            startActivitySafely(Intent(this, AppWidgetListActivity::class.java))
            binding.widget.permissionNormal()
        }
        binding.systemSleep.setData(SpecialPermissionResourceCompat.StopSleep()) {
            startActivitySafely(Intent(this, PermissionSettingActivity::class.java).apply {
                putExtra("permission_type_extra", PermissionType.SystemSleep.value)
            })
        }
        // Confirming clears isSleep, so refreshStatus shows system sleep as right and disables
        // this tutorial button.
        binding.systemSleep.setTutorialButtonClickListener {
            CommonConfirmDialog(
                this,
                getString(R.string.confirm_permissions_done),
                getString(R.string.i_understand),
                hasCancel = false
            ) {
                RestrictCheckHelper.isSleep = false
                refreshStatus()
            }.show()
        }
        // Visibility is fixed from the power-save state at creation, while refreshStatus still
        // updates the mark on each resume.
        binding.saveBattery.setVisible(powerManager.isPowerSaveMode)
        binding.saveBattery.setData(SpecialPermissionResourceCompat.SaveBattery()) {
            startActivitySafely(Intent(this, PermissionSettingActivity::class.java).apply {
                putExtra("permission_type_extra", PermissionType.SaveBattery.value)
            })
        }
    }

    private fun initClick() {
        binding.back.setSafeOnClickListener {
            finish()
        }
        binding.autoCheck.setSafeOnClickListener {
            PermissionManager.uploadUMEvent(this, "autoSetting_button")
            // The flag is stored before the request runs, so even if the dialogs are dismissed,
            // the next press takes the auto-setup branch.
            if (!BaseValueStorage.isClickAutoCheckButton) {
                BaseValueStorage.isClickAutoCheckButton = true
                Permission.MulPermission.requestPermission(this) {
                    // The battery request is chained only outside the three vendor checks, the
                    // same split used by the backPermission row.
                    if (!(SystemUtil.isXiaomi() || SystemUtil.isVivo() || SystemUtil.isOppo())) {
                        Permission.IgnoreSaveBattery.requestPermission(this) {
                        }
                    }
                }
                binding.tvAutoBtnDes.text = getString(R.string.auto_set_permissions_desc_short)
            } else {
                // When auto options are unsupported, a toast is shown and the click ends.
                if (!AutoSettingManager.isSupportAutoOption()) {
                    centerToast(getString(R.string.auto_set_unsupported) + getString(R.string.manual_set_below))
                    return@setSafeOnClickListener
                }
                var isOpenAccessibility =
                    Permission.Accessibility.isAccessibilityServiceEnabled(this, MyAccessService::class.java)
                // With the accessibility service already enabled, confirming the dialog starts
                // auto setup at once.
                if (isOpenAccessibility) {
                    AutoSettingDialog(this) {
                        startAutoSetting()
                    }.show()

                } else {
                    PermissionManager.uploadUMEvent(this, "accessibility-GoToSettings")
                    startActivitySafely(
                        Intent(
                            this,
                            PermissionSettingActivity::class.java
                        ).apply {
                            putExtra(
                                "permission_type_extra",
                                PermissionType.Accessibility.value
                            )
                        })
                    // 从无障碍设置页返回后重新检查
                    runOnNextResume {
                        // After the user returns, the result is reported as success or failure,
                        // and on success the setup dialog opens without another tap.
                        isOpenAccessibility =
                            Permission.Accessibility.isAccessibilityServiceEnabled(this@PermissionCheckActivity, MyAccessService::class.java)
                        if (isOpenAccessibility) {
                            umEvent("accessibility-GoToSettings", mapOf("result" to "success"))
                            AutoSettingDialog(this@PermissionCheckActivity) {
                                startAutoSetting()
                            }.show()
                        } else {
                            umEvent("accessibility-GoToSettings", mapOf("result" to "failure"))
                        }
                    }
                }
            }
        }
    }

    /**
     * Logs the event and hands control to AutoSettingManager.start; when that flow sets
     * isFinishSetting, the next onResume reports its outcome.
     */
    fun startAutoSetting() {
        PermissionManager.uploadUMEvent(this, "setup_start")
        AutoSettingManager.start(this)
    }

    /**
     * If starting from this context throws AndroidRuntimeException, the launch is retried with
     * FLAG_ACTIVITY_NEW_TASK; a second failure is not caught.
     */
    private fun startActivitySafely(intent: Intent) {
        try {
            startActivity(intent)
        } catch (e: AndroidRuntimeException) {
            startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
        }
    }

    /**
     * Reads every check fresh and sets each row's mark; called from onResume and after each
     * tutorial confirmation.
     */
    private fun refreshStatus() {
        val locationBg = Permission.Location.Background.check(this)
        val preciseLocation = Permission.Location.Precise.check(this)
        val ignoreSaveBattery = Permission.IgnoreSaveBattery.checkPermission(this)
        val notify = Permission.Notify.check(this)
        val gps = Permission.Location.Gps.check(this)
        // When both checks fail, the OldLocation text is applied last and wins; PreciseLocation
        // text remains only when precise location alone is missing.
        if (!preciseLocation) {
            // 需要动态修改文案，所以需要重新setup
            binding.locationPermission.setText(SpecialPermissionResourceCompat.PreciseLocation())
        }
        if (!locationBg) {
            // 需要动态修改文案，所以需要重新setup
            binding.locationPermission.setText(SpecialPermissionResourceCompat.OldLocation())
        }
        if (gps) {
            binding.gpsPermission.permissionRight()
        } else {
            binding.gpsPermission.permissionError()
        }
        if (locationBg && preciseLocation) {
            binding.locationPermission.permissionRight()
        } else {
            binding.locationPermission.permissionError()
        }
        // Right only when battery optimisation is ignored and either isBackGround is false or the
        // device is outside isBackgroundModels; for example, granted but isBackGround true on such
        // a model gives an error.
        if (ignoreSaveBattery && (!RestrictCheckHelper.isBackGround || !RestrictCheckHelper.isBackgroundModels())) {
            binding.backPermission.permissionRight()
        } else {
            binding.backPermission.permissionError()
        }
        if (notify) {
            binding.notifyPermission.permissionRight()
        } else {
            binding.notifyPermission.permissionError()
        }
        if (AutoSettingManager.isSetSucOfAutoStart) {
            binding.autoStartPermission.permissionRight()
            RestrictCheckHelper.isRestricted = false
        } else {
            // Without confirmation, the error mark is set only while isRestricted is true;
            // otherwise the row keeps its current state.
            if (RestrictCheckHelper.isRestricted) {
                binding.autoStartPermission.permissionError()
            }
        }
        binding.autoStartPermission.setTutorialButtonEnabled(!AutoSettingManager.isSetSucOfAutoStart)
        // The widget row is only ever upgraded here, never set to error.
        if (WidgetHelper.checkWidgetIsInstall(this)) {
            binding.widget.permissionRight()
        }
        // System sleep shows right on devices outside isSleepModels, or once isSleep has been
        // cleared.
        if (RestrictCheckHelper.isSleep && RestrictCheckHelper.isSleepModels()) {
            if (RestrictCheckHelper.isSleep) {
                binding.systemSleep.permissionError()
            }
        } else {
            binding.systemSleep.permissionRight()
        }
        binding.systemSleep.setTutorialButtonEnabled(RestrictCheckHelper.isSleep)
        if (!powerManager.isPowerSaveMode) {
            binding.saveBattery.permissionRight()
        } else {
            binding.saveBattery.permissionError()
        }
    }

}
