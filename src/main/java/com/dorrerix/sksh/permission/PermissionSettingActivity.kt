/*
 * Shows a guidance screen for one permission or device setting, chosen by an Int extra, and sends
 * the user to the matching system page. onCreate reads the type and fits the root to the system
 * bars. initView then fills the title, description and list from the PermissionResourceCompat
 * chosen for that type, and initClick wires the buttons. The mutable permissionType is shared by
 * both click handlers and moves from Location to Location2 after a denied request. Where the
 * result can be checked on return, the screen closes itself once the check passes; otherwise a
 * finish button is revealed after return and closes it.
 */
package com.dorrerix.sksh.permission

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.lglocation.helper.RestrictCheckHelper
import com.dorrerix.lglocation.service.autosetting.AutoSettingManager
import com.dorrerix.lglocation.service.autosetting.MyAccessService
import com.dorrerix.lglocation.service.provider.ErrUploadType
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.lglocation.util.goDetailSetting
import com.dorrerix.lglocation.util.goIgnoreBatterPage
import com.dorrerix.lglocation.util.goSetting
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ActivityViewBindingDelegate
import com.dorrerix.sksh.databinding.ActivityPermissionSettingBinding
import com.dorrerix.sksh.extension.launchDelay
import com.dorrerix.sksh.extension.runOnNextResume
import com.dorrerix.sksh.extension.toast
import com.dorrerix.sksh.permission.adapter.PermissionSettingAdapter
import com.dorrerix.sksh.permission.compat.PermissionResourceCompat
import com.dorrerix.sksh.permission.compat.PermissionType
import com.dorrerix.sksh.util.SystemUtil
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.visible
import kotlinx.coroutines.delay

class PermissionSettingActivity : BaseActivity() {
    companion object {
        /**
         * Intent extra key, read as an Int in onCreate and decoded by PermissionType.format in
         * every later branch.
         */
        const val PERMISSION_TYPE_EXTRA = "permission_type_extra"
    }

    private val binding by ActivityViewBindingDelegate(ActivityPermissionSettingBinding::class.java, this)
    /**
     * Only the Location branch changes this after creation, setting it to Location2's value so
     * later taps on goSetting and settingFinish follow the Location2 branches.
     */
    private var permissionType = 0
    private val adapter: PermissionSettingAdapter by lazy {
        PermissionSettingAdapter()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null intent and a missing extra both leave the type at 0; the value is not checked
        // here, so what PermissionType.format makes of it decides every branch of the screen.
        permissionType = intent?.getIntExtra(PERMISSION_TYPE_EXTRA,0)?:0
        ImmersionBar.with(this).run {
            statusBarDarkFont(true)
            init()
        }
        // The root takes the system-bar insets as top and bottom padding and gets no horizontal
        // padding; for example, insets of 63 px top and 126 px bottom give setPadding(0, 63, 0,
        // 126). Returning CONSUMED stops the insets from being passed on to child views.
        ViewCompat.setOnApplyWindowInsetsListener(binding.root) { v, windowInsets ->
            val insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars())
            binding.root.setPadding(0, insets.top, 0, insets.bottom)
            WindowInsetsCompat.CONSUMED
        }
        initView()
        initClick()
    }

    private fun initView() {
        // The when has no else branch, so PermissionType.format must yield one of exactly these
        // seven values; each maps to the compat instance whose texts and list items this screen
        // shows.
        var resourceCompat: PermissionResourceCompat = when (PermissionType.format(permissionType)) {
            PermissionType.Location -> PermissionResourceCompat.LocationPermissionCompat.compat
            PermissionType.AutoStart -> PermissionResourceCompat.AutoStartPermissionCompat.compat
            PermissionType.Accessibility -> PermissionResourceCompat.AccessibilityPermissionCompat.compat
            PermissionType.SystemSleep -> PermissionResourceCompat.SystemSleepCompat.compat
            PermissionType.Background -> PermissionResourceCompat.IgnoreSaveBatteryCompat.compat
            PermissionType.Location2 -> PermissionResourceCompat.LocationPermissionCompat2.compat
            PermissionType.SaveBattery -> PermissionResourceCompat.SaveBatteryCompat.compat
        }
        binding.run {
            // Both views are reset first, so only the auto-start branch ends with the explanation
            // visible, and only that branch recolors the description.
            permissionDescribe.visible()
            autoStartExplain.gone()
            // Branches on the instance's type rather than on permissionType, and each branch reads
            // title and subTitle through the nested type's name, not through the instance.
            when (resourceCompat) {
                is PermissionResourceCompat.AutoStartPermissionCompat -> {
                    autoStartExplain.visible()
                    binding.permissionDescribe.text = PermissionResourceCompat.AutoStartPermissionCompat.subTitle
                    binding.permissionDescribe.setTextColor(Color.parseColor("#FFFD7D01"))
                    binding.permissionDescribe.setBackgroundColor(Color.parseColor("#FFFFF4E8"))
                    binding.tvTitle.setText(PermissionResourceCompat.AutoStartPermissionCompat.title)
                }
                is PermissionResourceCompat.AccessibilityPermissionCompat -> {
                    binding.tvTitle.setText(PermissionResourceCompat.AccessibilityPermissionCompat.title)
                    binding.permissionDescribe.text = PermissionResourceCompat.AccessibilityPermissionCompat.subTitle
                }
                is PermissionResourceCompat.IgnoreSaveBatteryCompat -> {
                    binding.tvTitle.setText(PermissionResourceCompat.IgnoreSaveBatteryCompat.title)
                    binding.permissionDescribe.text = PermissionResourceCompat.IgnoreSaveBatteryCompat.subTitle
                }
                is PermissionResourceCompat.LocationPermissionCompat -> {
                    binding.tvTitle.setText(PermissionResourceCompat.LocationPermissionCompat.title)
                    binding.permissionDescribe.text = PermissionResourceCompat.LocationPermissionCompat.subTitle
                }
                is PermissionResourceCompat.LocationPermissionCompat2 -> {
                    binding.tvTitle.setText(PermissionResourceCompat.LocationPermissionCompat2.title)
                    binding.permissionDescribe.text = PermissionResourceCompat.LocationPermissionCompat2.subTitle
                }
                is PermissionResourceCompat.SaveBatteryCompat -> {
                    binding.tvTitle.setText(PermissionResourceCompat.SaveBatteryCompat.title)
                    binding.permissionDescribe.text = PermissionResourceCompat.SaveBatteryCompat.subTitle
                }
                is PermissionResourceCompat.SystemSleepCompat -> {
                    binding.tvTitle.setText(PermissionResourceCompat.SystemSleepCompat.title)
                    binding.permissionDescribe.text = PermissionResourceCompat.SystemSleepCompat.subTitle
                }
            }
            // Runs after every branch has set the text, so a type whose subTitle is empty ends
            // with the description view hidden instead of showing an empty bar.
            binding.permissionDescribe.let {
                if(it.text.isEmpty()) {
                    it.gone()
                }
            }
        }
        // The list gets the same compat instance as the texts. settingFinish stays hidden until a
        // settings round trip for the auto-start, save-battery or system-sleep types reveals it.
        adapter.setData(resourceCompat)
        binding.settingFinish.gone()
        binding.resourceList.layoutManager = LinearLayoutManager(this@PermissionSettingActivity,RecyclerView.VERTICAL,false)
        binding.resourceList.adapter = adapter
    }

    private fun initClick() {
        binding.back.setSafeOnClickListener {
            finish()
        }
        binding.goSetting.setSafeOnClickListener {
            when(PermissionType.format(permissionType)) {
                PermissionType.Location -> {
                    PermissionManager.uploadUMEvent(this@PermissionSettingActivity, "LocationPermission")
                    // The callback receives whether the request succeeded. On true the screen
                    // closes; on false the list switches to the Location2 items and the type moves
                    // to Location2, so the next tap opens the app's detail settings instead of
                    // asking again.
                    Permission.Location.Background.requestPermission(this@PermissionSettingActivity){
                        if(it) {
                            finish()
                        }else {
                            adapter.setData(PermissionResourceCompat.LocationPermissionCompat2.compat)
                            permissionType = PermissionType.Location2.value
                        }
                    }
                }
                PermissionType.Location2 -> {
                    PermissionManager.uploadUMEvent(this@PermissionSettingActivity, "LocationPermission")
                    // 跳转到自身应用详细设置位置权限给用户进行永远允许选择
                    goDetailSetting()
                    // Granting happens on another screen, so the check is handed to
                    // runOnNextResume. The screen closes only when both background and precise
                    // location pass, and stays open if either is missing.
                    runOnNextResume {
                        if (Permission.Location.Background.check(this@PermissionSettingActivity) && Permission.Location.Precise.check(this@PermissionSettingActivity)) {
                            finish()
                        }
                    }
                }
                PermissionType.Accessibility -> {
                    // The request callback is empty; success is judged only by the later check
                    // that MyAccessService is enabled.
                    Permission.Accessibility.requestPermission(this@PermissionSettingActivity) {

                    }
                    // 检查授权状态
                    runOnNextResume {
                        if (Permission.Accessibility.isAccessibilityServiceEnabled(this@PermissionSettingActivity, MyAccessService::class.java)) {
                            finish()
                        }
                    }
                }
                PermissionType.Background -> {
                    // The exception count and the isBackGround flag are cleared before leaving, so
                    // they are reset whether or not the user grants the exemption.
                    RestrictCheckHelper.resetExceptionNum()
                    RestrictCheckHelper.isBackGround = false
                    goIgnoreBatterPage()
                    runOnNextResume {
                        // Waits one second after coming back before checking the
                        // battery-optimization exemption; if the check fails, the screen simply
                        // stays open.
                        delay(1000)
                        if (Permission.IgnoreSaveBattery.checkPermission(this@PermissionSettingActivity)) {
                            finish()
                        }
                    }
                }
                PermissionType.AutoStart -> {
                    // These flags and the GoSetting upload, sent with an empty message, are
                    // written before the settings page opens, so they hold even if the user
                    // changes nothing there.
                    RestrictCheckHelper.isRestricted = false
                    AutoSettingManager.isSetSucOfAutoStart = true
                    AutoSettingManager.uploadException("",ErrUploadType.GoSetting)
                    autoStartSetting(this@PermissionSettingActivity)
                    runOnNextResume {
                        // Auto-start cannot be checked here, so on return the screen only reveals
                        // settingFinish and leaves closing to the user.
                        binding.settingFinish.visible()
                    }
                }
                PermissionType.SaveBattery -> {
                    saveBatterySetting(this@PermissionSettingActivity)
                    runOnNextResume {
                        binding.settingFinish.visible()
                    }
                }
                PermissionType.SystemSleep -> {
                    RestrictCheckHelper.resetExceptionNum()
                    RestrictCheckHelper.isSleep = false
                    AutoSettingManager.isSetSucOfSleep = true
                    systemSleepSetting(this@PermissionSettingActivity)
                    runOnNextResume {
                        binding.settingFinish.visible()
                    }
                }
            }
        }
        // Only the three types that reveal this button close the screen from it; the other four
        // branches do nothing.
        binding.settingFinish.setSafeOnClickListener {
            when(PermissionType.format(permissionType)) {
                PermissionType.Location -> {

                }
                PermissionType.Location2 -> {

                }
                PermissionType.Accessibility -> {

                }
                PermissionType.Background -> {

                }
                PermissionType.AutoStart -> {
                    finish()
                }
                PermissionType.SaveBattery -> {
                    finish()
                }
                PermissionType.SystemSleep -> {
                    finish()
                }
            }
        }
    }


    /**
     * 设置自启动
     */
    private fun autoStartSetting(context: Context) {
        // This branch does not return. It shows a hint and schedules navigation to the home screen
        // after 800 ms in lifecycleScope, then still falls through to the checks below.
        if(SystemUtil.isSamsung()) {
            toast(getString(R.string.find_smart_manager))
            lifecycleScope.launchDelay(800) {
                NavigateController.navigateToHomeScreen()
            }
        }
        // Devices matched by this module's SystemUtil go to goSetting and skip the intent below.
        if(SystemUtil.isHuawei() || SystemUtil.isHonor() || SystemUtil.isOppo()) {
            goSetting()
            return
        }
        var intent = Intent()

        // NEW_TASK lets the intent start from any Context, not only from an Activity.
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        // These device checks come from the other module's SystemUtil. The app details page is
        // used for every device not matched by the vendor branch below.
        if (com.dorrerix.lglocation.util.SystemUtil.isOppo()) {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.parse("package:${context.packageName}")
        } else if (com.dorrerix.lglocation.util.SystemUtil.isVivo()) {
            // Targets a background start-up manager activity by explicit component name; if that
            // component is absent on the device, startActivity throws and the catch below applies.
            intent.component =
                ComponentName(
                    "com.vivo.permissionmanager",
                    "com.vivo.permissionmanager.activity.BgStartUpManagerActivity"
                )
        } else {
            intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            intent.data = Uri.parse("package:${context.packageName}")
        }
        try {
            context.startActivity(intent)
       } catch (e: Exception) {
           // Falls back to this app's own details page; this second start is not guarded, so an
           // exception from it propagates to the click handler.
           intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
           intent.data = Uri.parse("package:${context.packageName}")
           intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
           context.startActivity(intent)
        }
    }
    /**
     * 系统休眠
     */
    private fun systemSleepSetting(context: Context) {
        // Sleep settings have no dedicated page here, so goSetting on the given context is used.
        context.goSetting()
    }

    /**
     * 省电模式
     */
    private fun saveBatterySetting(context: Context) {
        // The battery saver page is tried only on API 29 and above; for example, on API 28 the
        // call goes straight to goSetting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // 尝试跳转到省电模式的系统设置页面
            try {
                context.startActivity(Intent(Settings.ACTION_BATTERY_SAVER_SETTINGS).apply {
                    addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                })
                // Returning on success skips goSetting. Any exception from startActivity is
                // swallowed, so on API 29+ a missing page also ends in goSetting.
                return
            }catch (e: Exception){
            }
        }
        context.goSetting()
    }

}
