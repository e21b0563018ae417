/*
 * Ties the home screen's setup and teardown to the activity lifecycle. onCreate sets up
 * edge-to-edge system bars, registers for EventBus events, reports permissions and sends every
 * location update to updateGpsState, which draws the GPS accuracy indicator. onStart marks the
 * home page as shown, launches getVipStatus, reloads the frequent-location list from the server
 * and checks the clipboard for an invite code. onStop clears the shown flag, and onDestroy cancels
 * the pending request and unregisters from the bus. Bus events are passed to the view model or
 * close the activity.
 */
package com.dorrerix.sksh.home.lifecycle

import android.content.ClipboardManager
import android.content.Context
import android.view.WindowManager
import androidx.core.view.WindowCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.gyf.immersionbar.ImmersionBar
import com.dorrerix.lglocation.entity.LGLocation
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.base.utils.visible
import com.dorrerix.location.LocationManager
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.location.permission.PermissionReporter
import com.dorrerix.lglocation.entity.FrequentLocation
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.databinding.ActivityHomeBinding
import com.dorrerix.sksh.event.LoginoutEvent
import com.dorrerix.sksh.event.RestUserEvent
import com.dorrerix.sksh.event.SecurityHelpEvent
import com.dorrerix.sksh.event.SecuritySafeEvent
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.home.repository.HomePageRepository
import com.dorrerix.sksh.home.viewmodel.HomeViewEffect
import com.dorrerix.sksh.home.viewmodel.HomeViewModel
import com.dorrerix.sksh.map.MapTouch
import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.network.rxjava.RxActionManager
import com.dorrerix.sksh.service.UpdateLocationWidgetManager
import com.dorrerix.sksh.util.getVipStatus
import com.dorrerix.sksh.util.isUserVip
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.view.AccountLockDialog
import com.dorrerix.sksh.view.GPSAccuracyMode
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import timber.log.Timber
import com.dorrerix.lglocation.LocationManager as LgLocationManager

/**
 * Gets the activity, its view binding, the view model, the map channel and the lock dialog from
 * the caller, and only uses them for the lifetime of that activity's lifecycle.
 */
class HomePageLifeCycleObserver(private val activity: HomepageActivity, private val binding: ActivityHomeBinding, private val viewModel: HomeViewModel, private val messageChannel: MapMessageChannel,
                                private val accountLockDialog: AccountLockDialog) : DefaultLifecycleObserver {
    /**
     * True while the background-location warning is showing; checkPermission uses it so the "Show"
     * analytics event fires only when the state changes from granted to missing, unless
     * needUmEvent forces it.
     */
    private var isLocationPermissionError = false
    private var isFineLocationError = false
    private var isNotificationPermissionError = false
    private var isBackgroundPermissionError = false
    private var isGpsError = false
    private var isHMSLocationPermissionError = false
    /**
     * Last invite-like clipboard text sent to pasteInvite, so the same text is not sent again on
     * every onStart; it is reset to null when the clipboard holds no invite.
     */
    private var lastPastedClipboard: String? = null
    /**
     * Plain identity object used as the RxActionManager key, so cancel and remove only affect this
     * observer's frequent-locations request.
     */
    private val frequentLocationsRequestTag = Any()
    override fun onCreate(owner: LifecycleOwner) {
        super.onCreate(owner)
        ImmersionBar.with(activity).apply {
            statusBarDarkFont(true)
            init()
        }

        // Lets content draw under the status and navigation bars; together with the flag and the
        // fully transparent colour below, the navigation bar shows the page behind it.
        WindowCompat.setDecorFitsSystemWindows(activity.window, false)
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.navigationBarColor = 0x00000000
        // Needed for the @Subscribe methods below to receive events; it is paired with unregister
        // in onDestroy.
        EventBus.getDefault().register(this)
        PermissionReporter.report(activity, false)
        viewModel.onPageCreated()
        activity.umEvent("Home-page")//首页
        // The observer is tied to owner, and each new location goes straight to updateGpsState.
        LocationManager.observeLocationChange(owner) { updateGpsState(it) }
    }

    override fun onStart(owner: LifecycleOwner) {
        super.onStart(owner)
        UpdateLocationWidgetManager.homepageActivityShow = true

        // Runs in the owner's lifecycleScope, so the coroutine ends when the owner is destroyed.
        owner.lifecycleScope.launchSafe {
            getVipStatus()
        }

        // Runs on every onStart, so the list is reloaded each time the home page comes back.
        refreshFrequentLocations()

        // Posted to the decor view so the clipboard is read from the view's message queue, after
        // the current onStart work has finished.
        activity.window.decorView.post {
            val clipboardManager = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // An empty clipboard or non-text first item gives "", which fails the regex (it needs
            // at least one character) and so counts as no invite.
            val clipboardMessage = clipboardManager.primaryClip?.getItemAt(0)?.text ?: ""
            val content = clipboardMessage.toString()

            // For example "Ab-12cd" matches, "Ab 12" fails because of the space, and any text
            // containing the Chinese phrase counts no matter what else it holds.
            val isInviteCode = content.matches("^[a-z0-9A-Z-]+$".toRegex()) || content.contains("时刻守护")
            if (!isInviteCode) {
                lastPastedClipboard = null
                return@post
            }

            // Same code as last time: skip it, so returning to the page does not trigger a second
            // paste.
            if (content == lastPastedClipboard) {
                return@post
            }
            lastPastedClipboard = content

            // 智能识别粘贴板邀请码
            viewModel.pasteInvite(content)
        }

        // 小组件点击跳转
        if (BaseValue.get("widget_help", false)) {
            // Runs when the stored widget_help flag is true, meaning the page was opened from the
            // widget.
            viewModel.widgetHelp()
        }

        // Registers a touch listener with empty callbacks, scoped to owner.
        messageChannel.dispatcher.registerMapOnTouch(object : MapTouch {
            override fun down() {
            }

            override fun move() {
            }

            override fun up() {
            }
        }, owner)
    }

    /**
     * Cancels any earlier request with the same tag first, so only the latest reply updates the
     * frequent locations; doFinally then removes the tag whether the request succeeds or fails.
     */
    private fun refreshFrequentLocations() {
        RxActionManager.getInstance().cancel(frequentLocationsRequestTag)

        // Sends the stored time zone as a header, falling back to "" when none is saved.
        HttpBuilder("/rest/geo/statistic/get").Headers("qz-tz", BaseValue.get("key_time_zone", "")).ObgetList(AddressEntity::class.java)
            .doFinally { RxActionManager.getInstance().remove(frequentLocationsRequestTag) }
            .subscribe(object : BaseObserver<List<AddressEntity>>(activity, frequentLocationsRequestTag) {
                override fun onSuccess(response: List<AddressEntity>) {
                    // Keeps only entries with setting true. For example, two entries where one has
                    // setting false give a one-item list; an empty reply sets an empty list.
                    response.filter { it.setting }.map {
                        FrequentLocation(it.latitude, it.longitude, it.radius.toDouble())
                    }.let { LgLocationManager.setFrequentLocations(it) }
                }
            })
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // If the user has become VIP while away and the lock dialog is still open, it is unlocked
        // on return.
        if (isUserVip() && accountLockDialog.isShowing) {
            accountLockDialog.unLock()
        }
        // Reports again on each resume, because permissions may have been changed in system
        // settings in the meantime.
        PermissionReporter.report(activity, false)
    }

    /**
     * Branch order decides the state. An invalid location only shows UNKNOWN when GPS is on or
     * background permission is granted; otherwise it is graded by accuracy. 30 falls in the first
     * range and becomes GOOD. With a threshold of 50, an accuracy of 45 is MEDIUM and 80 is BAD.
     * Negative values, and anything above 30 when the threshold is below 30, become BAD.
     */
    private fun updateGpsState(location: LGLocation) {
        val accvacy = location.horizontalAccuracy.toFloat()
        Timber.tag("updateGpsState").d("${location.latitude} ${location.longitude}")
        if (!location.legal() && (Permission.Location.Gps.check(activity) || Permission.Location.Background.check(activity))) {
            //gps信号不可用 （现在也要检测后台定位权限）
            binding.gpsState.showGPSAccuracy(GPSAccuracyMode.UNKNOWN)
            binding.gpsErrorExplains.gone()
            binding.gpsTips.text = binding.root.context.getString(R.string.gps_unavailable)
            binding.gpsStateCons.setOnClickListener(null)
        } else if (accvacy in 0.0f..30.0f) {
            //gps信号好
            binding.gpsState.showGPSAccuracy(GPSAccuracyMode.GOOD)
            binding.gpsErrorExplains.visible()
            binding.gpsTips.text = binding.root.context.getString(R.string.location_precision_high)
            binding.gpsStateCons.setOnClickListener { viewModel.viewEffect(HomeViewEffect.OpenWebView("https://help.example/blog/gps")) }
        } else if (accvacy in 30.0f..HomePageRepository.config.lowSignalHorizontalAccuracy.toFloat()) {
            //gps信号一般
            binding.gpsState.showGPSAccuracy(GPSAccuracyMode.MEDIUM)
            binding.gpsErrorExplains.visible()
            binding.gpsTips.text = binding.root.context.getString(R.string.location_accuracy_moderate)
            binding.gpsStateCons.setOnClickListener { viewModel.viewEffect(HomeViewEffect.OpenWebView("https://help.example/blog/gps")) }
        } else {
            //gps信号很差
            binding.gpsState.showGPSAccuracy(GPSAccuracyMode.BAD)
            binding.gpsErrorExplains.visible()
            binding.gpsTips.text = binding.root.context.getString(R.string.location_accuracy_low)
            binding.gpsStateCons.setOnClickListener { viewModel.viewEffect(HomeViewEffect.OpenWebView("https://help.example/blog/gps")) }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        super.onStop(owner)
        // Paired with the true set in onStart, so the flag is only true while the page is visible.
        UpdateLocationWidgetManager.homepageActivityShow = false
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Drops any frequent-locations request still registered under this observer's tag.
        RxActionManager.getInstance().cancel(frequentLocationsRequestTag)
        EventBus.getDefault().unregister(this)
    }

    /*
     ******************************************************************************************
     * EventBus
     ******************************************************************************************
     */


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SecurityHelpEvent) {
        // Sends the most recent known location with the help request.
        viewModel.help(LocationManager.lastLocation)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: SecuritySafeEvent) {
        viewModel.safe(LocationManager.lastLocation)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: LoginoutEvent) {
        // A logout event closes the home activity.
        activity.finish()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: RestUserEvent) {
        viewModel.resetUser()
    }


    /**
     * Checks each permission in turn: it shows or hides its warning group, sets the flag and
     * attaches a click listener that asks the view model to request it. Precise location and GPS
     * send no analytics events. The Huawei check reports its result through a callback.
     */
    private fun checkPermission(needUmEvent: Boolean = false) {
        // 提示权限未设置
        PermissionReporter.report(activity, false)

        Timber.tag("checkPermission").d("Precise :${Permission.Location.Precise.check(activity)}")

        if (Permission.Location.Precise.check(activity)) {
            isFineLocationError = false
            binding.fineLocationGroup.gone()
        } else {
            isFineLocationError = true
            binding.fineLocationGroup.visible()
            binding.tvFineLocationPermission.setOnClickListener {
                viewModel.viewEffect(HomeViewEffect.RequestPermission(Permission.Location.Precise))
            }
        }

        if (Permission.Location.Background.check(activity)) {
            isLocationPermissionError = false
            binding.locationGroup.gone()
        } else {
            // For example, two checks in a row with the permission missing and needUmEvent false
            // send the event only once.
            if (needUmEvent || !isLocationPermissionError) {
                activity.umEvent("WrongLocationPermission-Show")//错误定位权限 提示
            }
            isLocationPermissionError = true
            binding.locationGroup.visible()
            binding.tvLocationPermission.setOnClickListener {
                viewModel.viewEffect(HomeViewEffect.RequestPermission(Permission.Location.Background))
            }
        }

        // 查询GPS提供者是否开启
        if (Permission.Location.Gps.check(activity)) {
            isGpsError = false
            binding.gpsErrorGroup.gone()
        } else {
            isGpsError = true
            binding.gpsErrorGroup.visible()
            binding.tvGpsError.setOnClickListener {
                viewModel.viewEffect(HomeViewEffect.RequestPermission(Permission.Location.Gps))
            }
        }

        if (Permission.Notify.check(activity)) {
            isNotificationPermissionError = false
            binding.notificationGroup.gone()
        } else {
            if (!isNotificationPermissionError || needUmEvent) {
                activity.umEvent("WrongAuthorityToNotify-Show")//未授权通知 提示
            }
            isNotificationPermissionError = true
            binding.notificationGroup.visible()
            binding.tvNotificationPermission.setOnClickListener {
                activity.umEvent("WrongAuthorityToNotify-Click")//未授权通知 点击
                viewModel.viewEffect(HomeViewEffect.RequestPermission(Permission.Notify))
            }
        }

        if (Permission.IgnoreSaveBattery.checkPermission(activity)) {
            isBackgroundPermissionError = false
            binding.saveBatteryGroup.gone()
        } else {
            if (needUmEvent || !isBackgroundPermissionError) {
                activity.umEvent("WrongBackgroundRunPermission-Show")//错误后台运行权限 提示
            }
            isBackgroundPermissionError = true
            binding.saveBatteryGroup.visible()
            binding.tvSaveBatteryPermission.setOnClickListener {
                activity.umEvent("WrongBackgroundRunPermission-Click")//错误后台运行权限 点击
                viewModel.viewEffect(HomeViewEffect.RequestPermission(Permission.IgnoreSaveBattery))
            }
        }

        // 检查华为定位权限
        Permission.HMSCore.check(activity) {
            // SUCCESS, DONTHAVE and NOHUAWEI all count as fine and hide the warning; any other
            // result shows it.
            if (it == Permission.HMSCheckResult.SUCCESS || it == Permission.HMSCheckResult.DONTHAVE || it == Permission.HMSCheckResult.NOHUAWEI) {
                isHMSLocationPermissionError = false
                binding.hmsErrorGroup.gone()
            } else {
                isHMSLocationPermissionError = true
                binding.hmsErrorGroup.visible()
                binding.tvHmsError.setOnClickListener {
                    activity.umEvent("WrongBackgroundRunPermission-Click")//错误后台运行权限 点击
                    viewModel.viewEffect(HomeViewEffect.RequestPermission(Permission.HMSCore))
                }
            }
        }
    }

}
