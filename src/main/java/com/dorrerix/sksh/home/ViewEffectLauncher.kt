/*
 * Turns each HomeViewEffect from the home screen into a UI action: it toggles binding views, shows
 * dialogs, starts screens, or forwards map work through messageChannel.dispatcher. launch is the
 * only entry point, and each effect is handled on its own branch. A branch whose guard fails
 * returns from launch at once. The only state kept here is friendListFragment, which stops the
 * friend-list sheet from being stacked; viewModel.mShowedInvite is read and written as a once-only
 * flag. The permission branches ask through Permission objects and then show or hide the matching
 * warning group from the granted flag; the GPS branch can send a new RequestPermission effect
 * through viewModel to retry.
 */
package com.dorrerix.sksh.home

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Build
import android.view.View
import androidx.appcompat.app.AlertDialog
import com.dorrerix.base.utils.centerToast
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.visible
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.location.permission.PermissionReporter
import com.dorrerix.sdk.common.push.PushUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.ad.BarInterstitialAdManager
import com.dorrerix.sksh.address.AddressActivity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.databinding.ActivityHomeBinding
import com.dorrerix.sksh.extension.buildBaseDialog
import com.dorrerix.sksh.extension.cancelText
import com.dorrerix.sksh.extension.clickCancel
import com.dorrerix.sksh.extension.clickConfirm
import com.dorrerix.sksh.extension.confirmText
import com.dorrerix.sksh.extension.content
import com.dorrerix.sksh.extension.locationPermissionString
import com.dorrerix.sksh.extension.outsideDismiss
import com.dorrerix.sksh.extension.preciseHMSPermissionString
import com.dorrerix.sksh.extension.preciseLocationPermissionString
import com.dorrerix.sksh.extension.runOnNextStart
import com.dorrerix.sksh.extension.title
import com.dorrerix.sksh.friend.FriendListFragment
import com.dorrerix.sksh.friend.showAddFriendEntry
import com.dorrerix.sksh.home.viewmodel.HomeViewEffect
import com.dorrerix.sksh.home.viewmodel.HomeViewModel
import com.dorrerix.sksh.map.message.MapMessageChannel
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.AlertResponse
import com.dorrerix.sksh.model.BarAdEntity
import com.dorrerix.sksh.setting.MineActivity
import com.dorrerix.sksh.util.BarAdReportUtil
import com.dorrerix.sksh.util.StoreUtil
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.umEvent
import com.dorrerix.sksh.view.BannerImageView
import com.dorrerix.sksh.view.ImageAdDialog
import com.dorrerix.sksh.view.VipConvertDialog
import com.dorrerix.sksh.view.dialog.MapSwitchDialog
import timber.log.Timber

class ViewEffectLauncher(
    val activity: HomepageActivity,
    val viewModel: HomeViewModel,
    private val binding: ActivityHomeBinding,
    private val messageChannel: MapMessageChannel
) {

    /**
     * A `return` inside any branch leaves launch entirely. This works because every call handles
     * exactly one effect and nothing runs after the when.
     */
    fun launch(effect: HomeViewEffect) {
        when (effect) {
            HomeViewEffect.Help -> {
                // The SOS layout becomes visible only when the dispatcher invokes this callback,
                // not when the effect arrives.
                messageChannel.dispatcher.help {
                    binding.sosLayout.visible()
                }
            }
            HomeViewEffect.ReportSafe -> {
                messageChannel.dispatcher.reportSafe {
                    binding.sosLayout.gone()
                }
            }
            HomeViewEffect.ShowInvite -> {
                // The invite entry is skipped on a vivo store check, after it was already shown
                // through this viewModel, or when FriendRepository reports protected users.
                if (StoreUtil.isVivoCheck() || viewModel.mShowedInvite || FriendRepository.mHasProtectedUsers) {
                    return
                }

                val lastData = FriendRepository.lastData
                // A null lastData or a null groupList makes isNullOrEmpty true, so the entry is
                // offered. Any existing group, even one, suppresses it.
                if (!lastData?.groupList.isNullOrEmpty()) {
                    return
                }
                // The callback receives the group created from the entry and opens it at once,
                // passing true as the third argument.
                showAddFriendEntry(activity) {
                    messageChannel.dispatcher.openGroup(it.id, it.name, true)
                }

                // The flag is set after the entry is shown, so every later ShowInvite effect stops
                // at the first guard.
                viewModel.mShowedInvite = true
            }
            is HomeViewEffect.ShowGuessDialog -> {
                // The dialog appears only when the response flags alert. Otherwise the effect is
                // dropped.
                if (!effect.response.alert) {
                    return
                }
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(effect.response.message)
                builder.setNegativeButton(activity.getString(R.string.cancel), null)
                // The positive button opens AddressActivity and passes the smart_analysis_notice
                // text as the "describe" extra. The cancel button has no listener and only
                // dismisses.
                builder.setPositiveButton(effect.response.buttonMessage) { dialog, which ->
                    val message =
                        activity.getString(R.string.smart_analysis_notice)
                    val intent = Intent(builder.context, AddressActivity::class.java)
                    intent.putExtra("describe", message)
                    builder.context.startActivity(intent)
                }
                builder.show()
            }
            is HomeViewEffect.ShowAlertDialog -> {
                if (!effect.response.alert) {
                    return
                }
                val builder = AlertDialog.Builder(activity)
                builder.setMessage(effect.response.alertMessage)
                // By default the web-link action is attached to the right (positive) button. The
                // when below can move it or drop it.
                var negativeClickListener: DialogInterface.OnClickListener? = null
                var positiveClickListener: DialogInterface.OnClickListener? = DialogInterface.OnClickListener {
                        dialog, which ->
                    NavigateController.navigateToWeb(effect.response.link)
                }
                when (effect.response.linkButtonEnum) {
                    // The `also` swap evaluates to the old positive listener and assigns the old
                    // negative (null) to positive. For LEFT the link action ends up on the left
                    // button and the right button only dismisses.
                    AlertResponse.LINKBUTTON.LEFT -> negativeClickListener = positiveClickListener.also { positiveClickListener = negativeClickListener }
                    AlertResponse.LINKBUTTON.RIGHT -> {
                    }
                    else -> positiveClickListener = null
                }
                // Both buttons are set even when their listener is null. A null listener still
                // shows the button, and a tap on it dismisses the dialog.
                builder.setNegativeButton(
                    effect.response.leftButtonName,
                    negativeClickListener
                )
                builder.setPositiveButton(effect.response.rightButtonName, positiveClickListener)
                builder.show()
            }
            is HomeViewEffect.ShowAd -> {
                // An empty ad list leaves the banner in its current state; it is neither shown nor
                // hidden.
                if (effect.ad.isEmpty()) {
                    return
                }
                val banner = binding.viewBanner
                banner.visible()
                // The listener is replaced on every ShowAd effect, so callbacks always use the
                // latest banner setup.
                banner.listener = (object : BannerImageView.Listener {
                    override fun close(entity: BarAdEntity) {
                        // Closing reports the entry with code 2 and hides the whole banner view.
                        BarAdReportUtil.report(entity.id, 2)
                        banner.gone()
                    }

                    override fun picClick(entity: BarAdEntity) {
                        // A non-empty unitId takes precedence: the interstitial is shown, nothing
                        // is reported, and url is ignored. If both unitId and url are empty, a tap
                        // does nothing.
                        if (entity.unitId.isNotEmpty()) {
                            BarInterstitialAdManager.show(activity, listOf(entity))
                            return
                        }
                        if (entity.url.isNotEmpty()) {
                            BarAdReportUtil.report(entity.id, 1)
                            PushUtil.push(activity, entity.url)
                        }
                    }

                    override fun selected(entity: BarAdEntity) {
                        Timber.d("viewBanner-----${entity.id}")
                    }
                })
                banner.initData(effect.ad)
            }
            is HomeViewEffect.ResetUser -> {
                // With no cached user info the red tip keeps its current visibility.
                UserUtils.getUserInfo()?.let {
                    binding.newMessageRedTip.visibility = if (it.hasUnreadMessage) View.VISIBLE else View.GONE
                }
            }
            is HomeViewEffect.ShowImageAdDialog -> {
                // The dialog callback gives (id, type), and reportAd receives them in the order
                // (type, id).
                ImageAdDialog(effect.drawable, effect.ad, activity) { id, type ->
                    viewModel.reportAd(type, id)
                }.show()
            }
            HomeViewEffect.ShowVipConvertDialog -> {
                VipConvertDialog(activity).show()
            }
            HomeViewEffect.LocationMe -> {
                Timber.tag("LocationMe").d("click")
                activity.umEvent("Home-locate")
                messageChannel.dispatcher.locationMe()
            }
            HomeViewEffect.OpenChangeMapModeDialog -> {
                val dialog = MapSwitchDialog(activity, messageChannel)
                dialog.show()
            }
            HomeViewEffect.OpenFriendListPage -> {
                // A new sheet is created when there is none or the previous one is not resumed. A
                // resumed fragment means the sheet is already on screen, so the request is
                // ignored. The null check runs before the `!!`.
                if (friendListFragment == null || !friendListFragment!!.isResumed) {
                    friendListFragment = FriendListFragment()
                    friendListFragment?.show(activity.supportFragmentManager, "friend_list")
                }
            }
            HomeViewEffect.OpenMessageListPage -> {
                // The unread tip is hidden before navigating, so it is gone when the user comes
                // back.
                binding.newMessageRedTip.gone()
                NavigateController.navigateToMessage()
                activity.umEvent("Home-message")
            }
            is HomeViewEffect.OpenGroupPage -> {
                messageChannel.dispatcher.openGroup(
                    effect.groupId, effect.groupName
                )
            }
            is HomeViewEffect.ShowToast -> {
                activity.centerToast(activity.getString(effect.messageRes))
            }
            is HomeViewEffect.ClearClipboard -> {
                val cm = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clipboard is cleared only when its first item's text equals effect.text. A
                // missing clip, item or text gives null, so nothing is cleared for a non-null
                // text.
                if (cm.primaryClip?.getItemAt(0)?.text?.toString() == effect.text) {
                    // clearPrimaryClip exists only from API 28. Older versions overwrite the
                    // clipboard with an empty plain-text clip instead.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                        cm.clearPrimaryClip()
                    } else {
                        cm.setPrimaryClip(ClipData.newPlainText("",""))
                    }
                }
            }
            HomeViewEffect.OpenMinePage -> {
                MineActivity.launch(activity)
            }
            is HomeViewEffect.OpenWebView -> {
                PushUtil.push(activity, effect.url)
            }
            is HomeViewEffect.RequestPermission -> {
                // CallPhone and Location.Foreground are matched but do nothing.
                when(effect.permission) {
                    is Permission.CallPhone -> {
                    }
                    Permission.IgnoreSaveBattery -> {
                        activity.umEvent("BatteryOptimizationPermission")
                        activity.umEvent("WrongBackgroundRunPermission-Click")
                        // The callback's flag says whether the exemption was granted. The battery
                        // warning group is hidden on success and shown otherwise, then the result
                        // is logged as "right" or "wrong".
                        Permission.IgnoreSaveBattery.requestPermission(activity) {
                            if (it) {
                                binding.saveBatteryGroup.gone()
                            } else {
                                binding.saveBatteryGroup.visible()
                            }
                            activity.umEvent("WrongBackgroundRunPermission-SettingStatus", mapOf("Status" to if (it) "right" else "wrong"))
                        }
                    }
                    is Permission.Location -> {
                        // This inner when picks the specific location permission. The two events
                        // after it are logged for every Location subtype, whatever the request
                        // result.
                        when(effect.permission) {
                            Permission.Location.Background -> {
                                // When background location is granted, the status is logged and
                                // the location warning is hidden. Otherwise the denial is logged
                                // and a settings dialog is shown.
                                Permission.Location.Background.requestPermission(activity) {
                                    if (it) {
                                        activity.umEvent("WrongLocationPermission-SettingStatus", mapOf("Status" to "right"))
                                        binding.locationGroup.gone()
                                    } else {
                                        activity.umEvent("WrongLocationPermission", mapOf("Way" to "LocationPermissionToolTip"))
                                        activity.buildBaseDialog {
                                            content(activity.locationPermissionString())
                                            confirmText(activity.getString(R.string.btn_go_setting))
                                            cancelText(activity.getString(R.string.cancel))
                                            // The dialog cannot be dismissed by an outside tap, so
                                            // the user must pick confirm or cancel.
                                            outsideDismiss(false)
                                            clickConfirm {
                                                activity.umEvent("WrongLocationPermission-GoToSetting", mapOf("Way" to "LocationPermissionToolTip"))
                                                // The status check is registered before navigating
                                                // away, so it runs on the activity's next start.
                                                // That is normally after the user returns from app
                                                // settings, and it reports whether background
                                                // location is now granted.
                                                activity.runOnNextStart {
                                                    activity.umEvent("WrongLocationPermission-SettingStatus", mapOf("Status" to if (Permission.Location.Background.check(activity)) "right" else "wrong"))
                                                }
                                                NavigateController.navigateToApplicationSetting()
                                            }
                                            clickCancel {
                                                activity.umEvent("WrongLocationPermission-Cancel", mapOf("Way" to "LocationPermissionPage"))
                                            }
                                        }
                                        // The warning group is shown as soon as the dialog is
                                        // built, without waiting for the user's choice.
                                        binding.locationGroup.visible()
                                    }
                                }
                            }
                            Permission.Location.Foreground -> {}
                            Permission.Location.Gps -> {
                                // GPS is never requested here, only checked. If it is already on,
                                // the state is reported and the error group is hidden.
                                if (Permission.Location.Gps.check(activity)) {
                                    PermissionReporter.report(activity, false)
                                    binding.gpsErrorGroup.gone()
                                } else {
                                    activity.buildBaseDialog {
                                        title(activity.getString(R.string.how_to_enable_location))
                                        content(activity.getString(R.string.location_enable_steps))
                                        confirmText(activity.getString(R.string.i_understand))
                                        // Confirm reports and checks GPS again. If GPS is still
                                        // off, the error group appears and tvGpsError sends this
                                        // same effect through viewModel. Each tap therefore
                                        // repeats the check and the dialog.
                                        clickConfirm {
                                            PermissionReporter.report(activity, false)
                                            if (Permission.Location.Gps.check(activity)) {
                                                binding.gpsErrorGroup.gone()
                                            } else {
                                                binding.gpsErrorGroup.visible()
                                                binding.tvGpsError.setOnClickListener {
                                                    viewModel.viewEffect(HomeViewEffect.RequestPermission(Permission.Location.Gps))
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            Permission.Location.Precise -> {
                                Permission.Location.Precise.requestPermission(activity) {
                                    if (it) {
                                        binding.fineLocationGroup.gone()
                                    } else {
                                        // Unlike the background case, this dialog can be dismissed
                                        // by an outside tap and logs no events. Only confirm opens
                                        // app settings.
                                        activity.buildBaseDialog {
                                            confirmText(activity.getString(R.string.btn_go_setting))
                                            cancelText(activity.getString(R.string.cancel))
                                            content(activity.preciseLocationPermissionString())

                                            clickConfirm {
                                                NavigateController.navigateToApplicationSetting()
                                            }
                                        }
                                        // The precise-location warning is shown right away,
                                        // whatever the user later picks in the dialog.
                                        binding.fineLocationGroup.visible()
                                    }
                                }
                            }
                        }
                        activity.umEvent("WrongLocationPermission-Click")
                        activity.umEvent("LocationPermission")
                    }
                    Permission.Notify -> {
                        activity.umEvent("AuthorityToNotify")
                        activity.umEvent("WrongAuthorityToNotify-Click")
                        // The flow matches the battery case: the granted flag hides or shows the
                        // notification warning, and the result is then logged.
                        Permission.Notify.requestPermission(activity) {
                            if (it) {
                                binding.notificationGroup.gone()
                            } else {
                                binding.notificationGroup.visible()
                            }
                            activity.umEvent("WrongAuthorityToNotify-SettingStatus", mapOf("Status" to if (it) "right" else "wrong"))
                        }
                    }
                    Permission.HMSCore -> {
                        activity.umEvent("HMSPermission")
                        activity.umEvent("WrongHMSPermission-Click")
                        // HMS Core is not checked or requested. The branch always shows a dialog
                        // that opens the HMS settings on confirm.
                        activity.buildBaseDialog {
                            confirmText(activity.getString(R.string.btn_go_setting))
                            cancelText(activity.getString(R.string.cancel))
                            content(activity.preciseHMSPermissionString())
                            clickConfirm {
                                NavigateController.navigateToHMSSetting()
                            }
                        }
                    }
                }
            }
            HomeViewEffect.ShowSecruityDialog -> {
                // The security dialog is shown only when the dispatcher invokes the snapshot
                // callback, so it opens after the map snapshot step.
                messageChannel.dispatcher.snapshot {
                    SecurityDialogFragment().show(activity.supportFragmentManager, "SecurityDialogFragment")
                }
            }
        }
    }

    /**
     * This field is null until the first OpenFriendListPage. It keeps the last sheet created, even
     * after that sheet is closed.
     */
    private var friendListFragment: FriendListFragment? = null

}
