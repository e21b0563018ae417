/*
 * Collects four device statuses (location service, location permission, notification permission
 * and battery-optimization exemption), keeps them in BaseValue and posts them to
 * "/rest/geo/permission". upload is the throttled entry point. It may ask
 * BackgroundLocationManager to replenish a location, posts only when a status changed or PERIOD
 * has passed, and raises notifications while the app is in the background. uploadDirect always
 * posts and records lastUploadTime, which upload reads. The state lives in this object's fields
 * and in BaseValue keys shared by both methods.
 */
package com.dorrerix.sksh.service

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.PowerManager
import com.dorrerix.base.BaseValue
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.network.Network
import com.dorrerix.sksh.base.SkshApplication
import com.dorrerix.sksh.util.LocationUtils
import com.dorrerix.sksh.util.createNotification
import com.dorrerix.sksh.util.isNotificationsEnabled
import kotlinx.coroutines.GlobalScope
import timber.log.Timber

object HeartBeatManager {
    /**
     * Set by uploadDirect. It stays 0 until the first post.
     */
    private var lastUploadTime = 0L
    /**
     * 300000 ms, or five minutes. Both the replenish throttle and the upload throttle use it.
     */
    private val PERIOD = 300000L
    /**
     * Starts at 0, so the first upload call always replenishes.
     */
    private var replenishTime = 0L
    private var isFirst = true

    // Status values: 1 = enabled, 2 = disabled, 0 = not available on this SDK
    fun uploadDirect(context: Context) {
        val systemLocation = if (LocationUtils.isLocationEnabled(context)) 1 else 2
        val permissionLocation = if (LocationUtils.isHasPermission(context)) 1 else 2
        val permissionNotification = if (context.isNotificationsEnabled()) 1 else 2
        val ignoreBatteryOptimization =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) 1 else 2
                } else {
                    0
                }
        Timber.d("HeartBeatManageruploadDirect $systemLocation,$permissionLocation,$permissionNotification,$ignoreBatteryOptimization")
        // The post runs in the block passed to launchSafe. The saves and lastUploadTime below are
        // set once that call returns, not once the server answers.
        GlobalScope.launchSafe {
            val clientTime = System.currentTimeMillis()
            val map = mapOf(
                    "systemLocation" to systemLocation,
                    "permissionLocation" to permissionLocation,
                    "permissionNotification" to permissionNotification,
                    "ignoreBatteryOptimization" to ignoreBatteryOptimization,
                    "clientTime" to clientTime
            )
            Timber.d("HeartBeatManager map:$map")
            Network.postOnly("/rest/geo/permission", map)
        }
        BaseValue.save("systemLocation", systemLocation)
        BaseValue.save("permissionLocation", permissionLocation)
        BaseValue.save("permissionNotification", permissionNotification)
        BaseValue.save("ignoreBatteryOptimization", ignoreBatteryOptimization)
        lastUploadTime = System.currentTimeMillis()
    }

    fun upload(context: Context) {
        // After the first call, this allows at most one replenishment per five minutes.
        if (System.currentTimeMillis() - replenishTime > PERIOD) {
            BackgroundLocationManager.replenishLocation(isFirst = isFirst)
            if (isFirst) { isFirst = false }
            replenishTime = System.currentTimeMillis()
        }

        val systemLocation = if (LocationUtils.isLocationEnabled(context)) 1 else 2
        val permissionLocation = if (LocationUtils.isHasPermission(context)) 1 else 2
        val permissionNotification = if (context.isNotificationsEnabled()) 1 else 2
        val ignoreBatteryOptimization =
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
                    if (powerManager.isIgnoringBatteryOptimizations(context.packageName)) 1 else 2
                } else {
                    0
                }
        Timber.d("HeartBeatManagerupload $systemLocation,$permissionLocation,$permissionNotification,$ignoreBatteryOptimization")
        // A missing key reads as 0. Location and notification statuses are always 1 or 2, so they
        // never equal 0, and the first run posts.
        val sysLocation = BaseValue["systemLocation", 0]
        val permLocation = BaseValue["permissionLocation", 0]
        val permNotification = BaseValue["permissionNotification", 0]
        val batteryOptimization = BaseValue["ignoreBatteryOptimization", 0]

        showNotification(context, permissionLocation, systemLocation)
        // A change posts at once. Otherwise a post repeats only after five minutes: with the last
        // post at t, an unchanged call at t+4 min skips and one at t+6 min posts.
        if (systemLocation != sysLocation || permissionLocation != permLocation || permissionNotification != permNotification || ignoreBatteryOptimization != batteryOptimization) {
            uploadDirect(context)
        } else {
            if (System.currentTimeMillis() - lastUploadTime > PERIOD) {
                uploadDirect(context)
            }
        }

        // These are saved even when nothing was posted, so the next comparison uses them.
        BaseValue.save("systemLocation", systemLocation)
        BaseValue.save("permissionLocation", permissionLocation)
        BaseValue.save("permissionNotification", permissionNotification)
        BaseValue.save("ignoreBatteryOptimization", ignoreBatteryOptimization)

        // Clearing the flag once a status is back to 1 lets showNotification warn again if it is
        // lost later.
        if (permissionLocation == 1) BaseValue.save("showPermissionNotification", false)
        if (systemLocation == 1) BaseValue.save("showSystemNotification", false)
    }

    private fun showNotification(app: Context, permissionLocation: Int, systemLocation: Int) {
        // Warnings are raised only while the app is in the background.
        if (SkshApplication.isForeground()) return
        // activeNotifications needs API 23, so older devices get no warnings.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            val notificationManager =
                    app.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            val activeNotifications = notificationManager.activeNotifications
            var permissionNotify = false
            var systemNotify = false
            // Id 100 is the location-service warning and 200 the permission warning, so a warning
            // still on screen is not posted again.
            activeNotifications.forEach {
                if (it.id == 100) systemNotify = true
                if (it.id == 200) permissionNotify = true
            }

            // The flag keeps this to one warning per loss of permission until upload sees
            // permissionLocation == 1.
            if (!BaseValue["showPermissionNotification", false] &&
                    permissionLocation == 2 &&
                    !permissionNotify
            ) {
                app.createNotification(
                        200,
                        "定位权限出错",
                        "您未正确开启「始终定位」权限。进入后台后时刻守护无法定位您的位置。"
                )
                BaseValue.save("showPermissionNotification", true)
            }
            if (!BaseValue["showSystemNotification", false] &&
                    systemLocation == 2 &&
                    !systemNotify
            ) {
                app.createNotification(
                        100,
                        "未开启定位功能",
                        "您未打开「定位功能」。进入后台后时刻守护无法定位您的位置。"
                )
                BaseValue.save("showSystemNotification", true)
            }
        }
    }
}
