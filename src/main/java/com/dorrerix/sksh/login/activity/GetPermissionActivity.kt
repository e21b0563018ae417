/*
 * Walks the user through granting location, notification access and background running, and
 * enables a confirm button only when all three flags are true. Each row's click starts its own
 * grant flow, and each flow ends in checkBottomBtn. Location and notifications are re-read from
 * the system in onResume, so coming back from a settings screen refreshes them. The background
 * flag changes only when BackgroudDialog reports it has finished. Confirming posts a
 * location-permission value to the server; on success the activity stores the returned user, saves
 * a completion key and opens HomepageActivity.
 */
package com.dorrerix.sksh.login.activity

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.View

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView

import com.susyimes.backgroudjob.IntentWrapper
import com.dorrerix.base.BaseValue
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.BaseActivity
import com.dorrerix.sksh.home.HomepageActivity
import com.dorrerix.sksh.model.UserInfo
import com.dorrerix.sksh.network.HttpBuilder
import com.dorrerix.sksh.network.rxjava.BaseObserver
import com.dorrerix.sksh.util.LocationUtils
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.sksh.util.goNotificationSetting
import com.dorrerix.sksh.util.isNotificationsEnabled
import com.dorrerix.sksh.view.BackgroudDialog

class GetPermissionActivity : BaseActivity() {
    /**
     * This field shares its name with the locationOpen() method below. The field holds the grant
     * state, while the method only updates the row's icon and label.
     */
    var locationOpen = false
    private var noticeIsOpen = false
    /**
     * This flag is never read back from the system. It starts false on each new instance and
     * becomes true only through backgroundOpen().
     */
    private var backgroundOpen = false
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_get_permission)
        mobclickAgentPageName = "Authorization-page"

        findViewById<AppCompatImageView>(R.ViewIds.back).setOnClickListener {
            finish()
        }

        // From Android 10 (Q), location access has a separate always-allow level, so the prompt
        // text depends on the version.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            findViewById<AppCompatTextView>(R.ViewIds.tv_location).text = "点击获取始终允许位置权限"
        } else {
            findViewById<AppCompatTextView>(R.ViewIds.tv_location).text = "点击获取位置权限"
        }

        findViewById<View>(R.ViewIds.location_bg).setOnClickListener {
            if (locationOpen) {
                return@setOnClickListener
            }
            // The second callback is treated as the grant: it sets the flag and marks the row. The
            // first callback only re-evaluates the button and leaves the flag false.
            LocationUtils.requestPermission(this@GetPermissionActivity, {
                checkBottomBtn()
            }, {
                locationOpen = true
                locationOpen()
                checkBottomBtn()
            })
        }

        findViewById<View>(R.ViewIds.notification_bg).setOnClickListener {
            if (noticeIsOpen) {
                return@setOnClickListener
            }

            // Opens the system notification settings. The result is picked up by onResume when the
            // user comes back, not by any callback here.
            goNotificationSetting(this)
        }

        findViewById<View>(R.ViewIds.background_bg).setOnClickListener {
            val labelDialog = BackgroudDialog(this@GetPermissionActivity)
            labelDialog.setFinishListener {
                backgroundOpen()
            }
            // IntentWrapper supplies the list of intents the dialog offers. backgroundOpen runs
            // only when the dialog's finish listener fires.
            labelDialog.show(IntentWrapper.getIntentWrapperList())
        }

        findViewById<AppCompatTextView>(R.ViewIds.bottom_btn).setOnClickListener {
            // The button is enabled only when all three flags are true, so this request follows
            // that point. Only onSuccess is overridden, so any handling of a failure comes from
            // BaseObserver.
            HttpBuilder("/rest/user/update/name")
                .Params("androidLocationPermission", 1)
                .Obpost(UserInfo::class.java)
                .subscribe(object : BaseObserver<UserInfo>(this@GetPermissionActivity) {
                    override fun onSuccess(response: UserInfo) {
                        UserUtils.setUserInfo(response)
                        // This key is saved before the activity leaves, so the completed
                        // permission step is stored.
                        BaseValue.save("kv_permission", true)
                        startActivity(
                            Intent(
                                this@GetPermissionActivity,
                                HomepageActivity::class.java
                            )
                        )
                        finish()
                    }
                })
        }

    }

    fun backgroundOpen() {
        backgroundOpen = true
        findViewById<AppCompatImageView>(R.ViewIds.iv_background)
            .setImageResource(R.drawable.icon_permission_check)
        findViewById<AppCompatTextView>(R.ViewIds.tv_background).text = "已允许后台运行权限"
        checkBottomBtn()
    }

    fun locationOpen() {
        findViewById<AppCompatImageView>(R.ViewIds.iv_location)
            .setImageResource(R.drawable.icon_permission_check)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            findViewById<AppCompatTextView>(R.ViewIds.tv_location).text = "已获取始终允许位置权限"
        } else {
            findViewById<AppCompatTextView>(R.ViewIds.tv_location).text = "已获取位置权限"
        }
    }

    override fun onResume() {
        super.onResume()
        // Reading the state here, instead of relying on earlier clicks, catches changes made in
        // system settings while the activity was paused.
        locationOpen = LocationUtils.isHasPermission(this)
        if (locationOpen) {
            locationOpen()
        }

        noticeIsOpen = isNotificationsEnabled(this)
        if (noticeIsOpen) {
            findViewById<AppCompatImageView>(R.ViewIds.iv_notification)
                .setImageResource(R.drawable.icon_permission_check)
            findViewById<AppCompatTextView>(R.ViewIds.tv_notice).text = "已获取通知权限"
        }
        checkBottomBtn()
    }

    // The bottom button is only usable once all three permissions are granted
    fun checkBottomBtn() {
        // Selected and enabled always change together. For example, with location and
        // notifications granted but background not yet confirmed, the button is both unselected
        // and disabled.
        if (locationOpen && noticeIsOpen && backgroundOpen) {
            findViewById<AppCompatTextView>(R.ViewIds.bottom_btn).isSelected = true
            findViewById<AppCompatTextView>(R.ViewIds.bottom_btn).isEnabled = true
        } else {
            findViewById<AppCompatTextView>(R.ViewIds.bottom_btn).isSelected = false
            findViewById<AppCompatTextView>(R.ViewIds.bottom_btn).isEnabled = false
        }
    }

    override fun onBackPressed() {
        // super.onBackPressed() is not called, so back handling is left entirely to IntentWrapper.
        IntentWrapper.onBackPressed(this)
    }
}
