/*
 * Gathers the app's permission and system-setting flows behind one callback interface: nested
 * objects either run a runtime-permission request (through PermissionUtil.request or PermissionX),
 * open a system settings screen, or read the current grant state. Request results flow back
 * through `then`. Several location objects also call LocationManager.startLocationUpdate after a
 * grant when updates are not already running. The settings-based flows learn the outcome after the
 * user comes back, either on the next resume or by polling. The `check`-style methods are
 * synchronous reads that need only a Context, so callers can re-query state at any time without
 * showing UI.
 */
package com.dorrerix.lglocation.util

import android.Manifest
import android.accessibilityservice.AccessibilityService
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.PowerManager
import android.provider.Settings
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.location.LocationServices
import com.huawei.hms.location.LocationSettingsRequest
import com.permissionx.guolindev.PermissionX
import com.dorrerix.base.permission.PermissionUtil
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.lglocation.R
import com.dorrerix.lglocation.extension.runOnNextResume
import com.dorrerix.lglocation.service.provider.LocationProviderType
import com.dorrerix.log.DorrerixLog
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Outcomes arrive through `then`, but HMSCore, Gps and Accessibility never invoke it, so callers
 * of those must re-check state themselves. `isNeedRecord` defaults to true and is read only by
 * Background and Precise.
 */
interface Permission {
    fun requestPermission(activity: FragmentActivity, isNeedRecord: Boolean = true, then: (isGranted: Boolean) -> Unit)

    //华为 HMS Core 定位服务检测
    object HMSCore : Permission {
        // When the provider is not Huawei, NOHUAWEI is delivered synchronously; otherwise the
        // result arrives later from a task listener. A default LocationRequest is built only so
        // the settings client can report HMS location state.
        fun check(context: Context, result: (HMSCheckResult) -> Unit) {
            if (LocationManager.locationProviderType == LocationProviderType.HUAWEI) {
                val settingsClient = LocationServices.getSettingsClient(context)
                val locationRequest = LocationRequest()
                val builder = LocationSettingsRequest.Builder()
                builder.addLocationRequest(locationRequest)
                val locationSettingsRequest = builder.build()
                val checkLocationSettingsTask = settingsClient.checkLocationSettings(locationSettingsRequest)
                checkLocationSettingsTask.addOnSuccessListener { locationSettingsResponse ->
                    val locationSettingsStates = locationSettingsResponse.locationSettingsStates
                    // Mapping: present and usable gives SUCCESS, present but unusable gives FAIL,
                    // absent gives DONTHAVE, and a failed task gives UNKNOW.
                    if (locationSettingsStates.isHMSLocationPresent) {
                        if (locationSettingsStates.isHMSLocationUsable) {
                            result(HMSCheckResult.SUCCESS)
                        } else {
                            result(HMSCheckResult.FAIL)
                        }
                        // The logged value is isLocationUsable, a different flag from the
                        // isHMSLocationUsable that picked the result above.
                        DorrerixLog.log("华为定位权限检测 安装了HMSCore onComplete:" + locationSettingsStates.isLocationUsable)
                    } else {
                        result(HMSCheckResult.DONTHAVE)
                    }
                }.addOnFailureListener { exception ->
                    result(HMSCheckResult.UNKNOW)
                    DorrerixLog.log("华为定位权限检测失败 onFailure:" + exception.message)
                }
            } else {
                result(HMSCheckResult.NOHUAWEI)
            }
        }

        // This has an empty body and never calls `then`, so use `check` for HMS state instead.
        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
        }
    }

    object MulPermission : Permission {
        /**
         * The list is chosen once, when the object is initialised, from the SDK level. API 33 and
         * up adds POST_NOTIFICATIONS, 29 to 32 adds background location, and lower levels ask only
         * for coarse and fine; for example, API 30 requests three permissions.
         */
        val permissions = if (Build.VERSION.SDK_INT >= 33) {
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION,
                Manifest.permission.POST_NOTIFICATIONS,
            )
        } else if (Build.VERSION.SDK_INT >= 29) {
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            )
        } else listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
            val reason = activity.getString(R.string.lglocation_permission_normal_operation)
            // Everything in the list is requested in one batch. On success `then(true)` runs
            // before location updates are started, so the callback sees the state before updates
            // begin; updates start only if they are not already running.
            PermissionUtil.request(
                activity,
                reason,
                permissions,
                showGoSetting = false,
                failed = { then(false) },
                success = {
                    then(true)
                    if (LocationManager.isLocationRunning(activity).not()) {
                        LocationManager.startLocationUpdate(activity)
                    }
                }
            )
        }
    }

    object IgnoreSaveBattery : Permission {
        /**
         * 是否忽略电池优化，引导用户开启忽略电池优化
         */
        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
            // Apps already exempt from battery optimisation get `then(true)` immediately, with no
            // UI.
            val powerManager = activity.getSystemService(Context.POWER_SERVICE) as PowerManager
            if (powerManager.isIgnoringBatteryOptimizations(activity.packageName)) {
                then(true)
            } else {
                // The system exemption prompt is addressed to this package through a "package:"
                // URI.
                val intent = Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS)
                intent.setData(Uri.parse("package:" + activity.packageName))
                activity.startActivity(intent)
                // 用户从设置页返回后再检测一次
                activity.runOnNextResume {
                    // The answer is read again on the next resume rather than taken from the
                    // launched activity, so a user who backs out without changing anything gets
                    // false.
                    then(powerManager.isIgnoringBatteryOptimizations(activity.packageName))
                }
            }
        }

        /**
         * Performs the same exemption query without launching anything, for use from any Context.
         */
        fun checkPermission(context: Context): Boolean {
            val powerManager = context.getSystemService(Context.POWER_SERVICE) as PowerManager
            return powerManager.isIgnoringBatteryOptimizations(context.packageName)
        }
    }

    sealed class Location : Permission {

        /**
         * This is an instance property of the sealed class, so each subclass object computes its
         * own copy. Only Background and Precise request it; Foreground names its permissions
         * directly and Gps requests none.
         */
        protected val permissions =
            if (Build.VERSION.SDK_INT >= 29) listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            ) else listOf(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)

        //位置服务 =========================================================================================
        object Foreground : Location() {
            override fun requestPermission(
                activity: FragmentActivity,
                isNeedRecord: Boolean,
                then: (isGranted: Boolean) -> Unit
            ) {
                // Asks only for fine and coarse location, never background, and reports the
                // combined result before anything else.
                PermissionX.init(activity).permissions(
                    Manifest.permission.ACCESS_FINE_LOCATION,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ).request { allGranted, grantedList, deniedList ->
                    Timber.tag("PermissionUtil")
                        .d("location grantedList:$grantedList \n deniedList:$deniedList")
                    then(allGranted)
                    // Updates start only when both permissions were granted and location is not
                    // already running.
                    if (LocationManager.isLocationRunning(activity).not() && allGranted) {
                        LocationManager.startLocationUpdate(activity)
                    }
                }
            }

            fun check(context: Context): Boolean {
                // Either grant is enough, so a user who chose approximate location only still
                // counts as having foreground access.
                return ContextCompat.checkSelfPermission(
                    context,
                    Manifest.permission.ACCESS_COARSE_LOCATION
                ) == PackageManager.PERMISSION_GRANTED
                        ||
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
            }
        }

        object Background : Location() {
            override fun requestPermission(
                activity: FragmentActivity,
                isNeedRecord: Boolean,
                then: (isGranted: Boolean) -> Unit
            ) {
                val reason = activity.getString(R.string.lglocation_permission_record_track)
                // Because the shared list is used, API 29 and up requests background location
                // together with fine and coarse in one call. Passing isNeedRecord = false reports
                // success without starting updates.
                PermissionUtil.request(
                    activity,
                    reason,
                    permissions,
                    showGoSetting = false,
                    failed = { then(false) },
                    success = {
                        then(true)
                        if (isNeedRecord && LocationManager.isLocationRunning(activity).not()) {
                            LocationManager.startLocationUpdate(activity)
                        }
                    }
                )
            }

            fun check(context: Context): Boolean {
                // From API 29 only the background grant is consulted. Below 29 there is no
                // separate background permission, so both fine and coarse must be granted.
                return if (Build.VERSION.SDK_INT >= 29) {
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_BACKGROUND_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                } else {
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                            &&
                            ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                }
            }
        }

        object Precise : Location() {
            override fun requestPermission(
                activity: FragmentActivity,
                isNeedRecord: Boolean,
                then: (isGranted: Boolean) -> Unit
            ) {
                val reason = activity.getString(R.string.lglocation_permission_precise)
                // Requests the same shared list as Background, with a different explanation string
                // and the same isNeedRecord handling.
                PermissionUtil.request(activity, reason, permissions, showGoSetting = false, failed = {
                    then(false)
                        }, success = {
                    then(true)
                    if (isNeedRecord && LocationManager.isLocationRunning(activity).not()) {
                        LocationManager.startLocationUpdate(activity)
                    }
                })
            }

            fun check(context: Context): Boolean {
                // The precise-versus-approximate choice exists only from API 31, so older levels
                // return true without checking. From 31 up, both fine and coarse must be granted.
                return if (Build.VERSION.SDK_INT >= 31) {
                    ContextCompat.checkSelfPermission(
                        context,
                        Manifest.permission.ACCESS_FINE_LOCATION
                    ) == PackageManager.PERMISSION_GRANTED
                            &&
                            ContextCompat.checkSelfPermission(
                                context,
                                Manifest.permission.ACCESS_COARSE_LOCATION
                            ) == PackageManager.PERMISSION_GRANTED
                } else true
            }
        }

        object Gps : Location() {
            override fun requestPermission(
                activity: FragmentActivity,
                isNeedRecord: Boolean,
                then: (isGranted: Boolean) -> Unit
            ) {
                // Only opens the system location-source screen; `then` is never called, so call
                // `check` again after the user returns.
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                activity.startActivity(intent)
            }

            fun check(context: Context): Boolean {
                val locationManager =
                    context.getSystemService(Context.LOCATION_SERVICE) as android.location.LocationManager
                // API 28 and up asks LocationManager directly. Older levels read LOCATION_MODE,
                // where any mode other than off counts as enabled and a missing setting yields
                // false.
                return if (Build.VERSION.SDK_INT >= 28) {
                    locationManager.isLocationEnabled()
                } else try {
                    Settings.Secure.getInt(
                        context.contentResolver,
                        Settings.Secure.LOCATION_MODE
                    ) != Settings.Secure.LOCATION_MODE_OFF
                } catch (e: Settings.SettingNotFoundException) {
                    false
                }
            }

            //检测手机是否有 GPS 模块
            fun hasGnssHardware(context: Context): Boolean {
                val pckMgr = context.packageManager
                // This reports whether GPS hardware exists, independent of whether location is
                // switched on.
                return pckMgr.hasSystemFeature(PackageManager.FEATURE_LOCATION_GPS)
            }
        }
    }

    object AlbumRead : Permission {
        /**
         * API 33 and up needs only READ_MEDIA_IMAGES. Levels 29 to 32 add ACCESS_MEDIA_LOCATION to
         * READ_EXTERNAL_STORAGE, and lower levels need only READ_EXTERNAL_STORAGE.
         */
        val permissions =
            if (Build.VERSION.SDK_INT >= 33) listOf(Manifest.permission.READ_MEDIA_IMAGES) else if (Build.VERSION.SDK_INT >= 29) listOf(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_MEDIA_LOCATION
            ) else listOf(Manifest.permission.READ_EXTERNAL_STORAGE)

        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
            val reason = activity.getString(R.string.lglocation_permission_photo_read)
            PermissionUtil.request(
                activity, reason, permissions, showGoSetting = false, failed = { then(false) },
                success = { then(true) }
            )
        }

        fun check(context: Context): Boolean {
            var result = true
            // `and` does not short-circuit, so every permission is queried. The result is true
            // only if all of them are granted, and an empty list would give true.
            for (it in permissions) {
                result = result and (ContextCompat.checkSelfPermission(
                    context, it
                ) == PackageManager.PERMISSION_GRANTED)
            }
            return result
        }
    }

    object Notify : Permission {
        //检测通知权限
        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
            // POST_NOTIFICATIONS is a runtime permission only from API 33. Below that the app
            // opens the notification settings screen and polls instead.
            if (Build.VERSION.SDK_INT >= 33) {
                val reason = activity.getString(R.string.lglocation_notification_permission_reason)
                PermissionUtil.request(
                    activity, reason, listOf(Manifest.permission.POST_NOTIFICATIONS), showGoSetting = false,
                    failed = { then(false) },
                    success = { then(true) }
                )
            } else {
                goSetting(activity)
                var job: Job? = null
                // 等待用户在设置页开启通知后回调
                job = activity.lifecycleScope.launch {
                    while (isActive) {
                        delay(200)
                        if (check(activity)) {
                            then(true)
                            job?.cancel()
                        }
                    }
                }
            }
        }

        fun check(context: Context): Boolean {
            // Reflects whether the app's notifications are enabled at the moment of the call.
            return NotificationManagerCompat.from(context).areNotificationsEnabled()
        }

        private fun goSetting(activity: FragmentActivity) {
            val mIntent = Intent()
            try {
                // The extras carry the package under both the provider keys and the "app_package"
                // / "app_uid" keys, so the screen receives them under whichever key it reads.
                mIntent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                mIntent.putExtra("android.provider.extra.APP_PACKAGE", activity.packageName)
                mIntent.putExtra("android.provider.extra.CHANNEL_ID", activity.applicationInfo.uid)
                mIntent.putExtra("app_package", activity.packageName)
                mIntent.putExtra("app_uid", activity.applicationInfo.uid)
                activity.startActivity(mIntent)
            } catch (e: java.lang.Exception) {
                e.printStackTrace()
                // This runs only when starting the first screen threw. The same Intent is reused,
                // so the earlier extras stay attached alongside the app-details URI.
                mIntent.action = "android.settings.APPLICATION_DETAILS_SETTINGS"
                mIntent.putExtra("package", activity.packageName)
                mIntent.data = Uri.fromParts("package", activity.packageName, null)
                activity.startActivity(mIntent)
            }
        }
    }

    object StoragePermission : Permission {
        private val permissions = listOf(
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
        )

        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
            // Above API 28 this reports granted without asking. WRITE_EXTERNAL_STORAGE is
            // requested only on 28 and below, and `check` mirrors the same split.
            if (Build.VERSION.SDK_INT > 28) {
                then(true)
            } else {
                val reason = activity.getString(R.string.lglocation_permission_file_storage)
                PermissionUtil.request(
                    activity, reason, permissions, showGoSetting = false, failed = { then(false) },
                    success = { then(true) }
                )
            }
        }

        fun check(context: Context): Boolean {
            if (Build.VERSION.SDK_INT > 28) {
                return true
            }
            var result = true
            for (it in permissions) {
                result = result and (ContextCompat.checkSelfPermission(
                    context, it
                ) == PackageManager.PERMISSION_GRANTED)
            }
            return result
        }
    }

    object AlarmPermission : Permission {
        private val permissions = listOf(
            Manifest.permission.SCHEDULE_EXACT_ALARM
        )

        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
            val reason = activity.getString(R.string.lglocation_permission_daily_notification)
            // SCHEDULE_EXACT_ALARM is passed through the same runtime request path as the other
            // permissions.
            PermissionUtil.request(
                activity, reason, permissions, showGoSetting = false,
                failed = { then(false) },
                success = { then(true) }
            )
        }

        fun check(context: Context): Boolean {
            // `check` uses the same non-short-circuit AND over a single-entry list.
            var result = true
            for (it in permissions) {
                result = result and (ContextCompat.checkSelfPermission(
                    context, it
                ) == PackageManager.PERMISSION_GRANTED)
            }
            return result
        }
    }

    object CallPhone : Permission {
        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
            // explainReasonBeforeRequest makes PermissionX call onExplainRequestReason before the
            // system dialog with `beforeRequest` true. In that case a reason dialog with
            // "understood" and "not now" buttons is shown. When the callback fires after a denial
            // (`beforeRequest` false), nothing is shown.
            PermissionX.init(activity)
                .permissions(Manifest.permission.CALL_PHONE)
                .explainReasonBeforeRequest()
                .onExplainRequestReason { scpoe, deniedList, beforeRequest ->
                    if (beforeRequest) {
                        val reason =
                            activity.getString(R.string.lglocation_phone_permission_reason)
                        val understood = activity.getString(R.string.lglocation_understood)
                        val notNow = activity.getString(R.string.lglocation_not_now)
                        scpoe.showRequestReasonDialog(deniedList, reason, understood, notNow)
                    }
                }
                .request { allGranted, grantedList, deniedList ->
                    then(allGranted)
                }
        }

        fun hasCallPhonePermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED
    }

    object Record : Permission {
        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
            // Has no explanation dialog and reports whether RECORD_AUDIO was granted.
            PermissionX.init(activity)
                .permissions(Manifest.permission.RECORD_AUDIO)
                .request { allGranted, _, _ -> then(allGranted) }
        }

        fun hasRecordAudioPermission(context: Context): Boolean =
            ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED
    }

    object Accessibility : Permission {
        override fun requestPermission(
            activity: FragmentActivity,
            isNeedRecord: Boolean,
            then: (isGranted: Boolean) -> Unit
        ) {
            val intent = Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS)
            // Opens accessibility settings in a new task. `then` is never invoked, so follow up
            // with isAccessibilityServiceEnabled.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(intent)
        }

        fun isAccessibilityServiceEnabled(context: Context, serviceClass: Class<out AccessibilityService>): Boolean {
            // Builds "package/fully.qualified.ClassName", for example "a.b/a.b.Svc" for service
            // a.b.Svc in package a.b. It then looks for that exact entry, ignoring case, in the
            // colon-separated enabled-services setting.
            val expectedComponentName: String = context.packageName.toString() + "/" + serviceClass.name
            val enabledServicesSetting: String? = Settings.Secure.getString(
                context.getContentResolver(),
                Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES
            )
            // A null setting, which happens when no services have ever been enabled, means the
            // service is not enabled.
            if (enabledServicesSetting == null) return false
            return enabledServicesSetting.split(":").any { componentNameString ->
                componentNameString.equals(expectedComponentName, ignoreCase = true)
            }
        }
    }

    /**
     * Each code equals its declaration position, and HMSCore.check can emit all five values.
     */
    enum class HMSCheckResult(val value: Int) {
        DONTHAVE(0),
        SUCCESS(1),
        FAIL(2),
        UNKNOW(3),
        NOHUAWEI(4),
    }
}
