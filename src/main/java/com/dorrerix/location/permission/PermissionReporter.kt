/*
 * Gathers seven permission and power states, encodes them as ints and enqueues a one-time
 * PermissionUploadWorker to send them. The HMS state comes through the check callback, and the
 * other six are read inside that callback. The setters store per-key values under KEY_PREFIX, and
 * report compares the current states against them to decide whether an upload is needed.
 */
package com.dorrerix.location.permission

import android.content.Context
import android.os.PowerManager
import androidx.work.Data
import androidx.work.OneTimeWorkRequestBuilder
import androidx.work.WorkManager
import com.dorrerix.base.BaseValue
import com.dorrerix.lglocation.util.Permission
import com.dorrerix.location.worker.PermissionUploadWorker

/**
 * 权限状态上报：1 已开启 2 未开启；与上次上报成功的状态相同且非强制时不上报
 */
object PermissionReporter {

    /**
     * Each stored key is this prefix followed by the same name used in the states map and the
     * worker's input Data.
     */
    private const val KEY_PREFIX = "permission_report_"

    fun report(context: Context, force: Boolean) {
        val app = context.applicationContext
        Permission.HMSCore.check(app) { hms ->
            val powerManager = app.getSystemService(Context.POWER_SERVICE) as PowerManager
            val states = mapOf(
                "checkLocation" to state(Permission.Location.Background.check(app)),
                "checkNotification" to state(Permission.Notify.check(app)),
                "checkGps" to state(Permission.Location.Gps.check(app)),
                "checkIgnoreBattery" to state(Permission.IgnoreSaveBattery.checkPermission(app)),
                "preciseLocation" to state(Permission.Location.Precise.check(app)),
                "checkHMSLocation" to hms.value,
                "androidLowPowerMode" to state(powerManager.isPowerSaveMode),
            )
            // Skips the upload only when force is false and all seven values equal the stored
            // ones. For example, if the stored checkGps is 1 and GPS is now off (2), all seven
            // states are uploaded. A key that was never saved reads -1, which never equals
            // state()'s 1 or 2.
            if (!force && states.all { (key, value) -> BaseValue.get(KEY_PREFIX + key, -1) == value }) return@check
            val data = Data.Builder().apply { states.forEach { (key, value) -> putInt(key, value) } }.build()
            // A plain enqueue does not merge with earlier requests, so each report that gets past
            // the check adds a separate upload.
            WorkManager.getInstance(app)
                .enqueue(OneTimeWorkRequestBuilder<PermissionUploadWorker>().setInputData(data).build())
        }
    }

    /**
     * 1 means on and 2 means off; these are the only values state() returns.
     */
    private fun state(on: Boolean) = if (on) 1 else 2

    /**
     * The setters write without comparing; whatever they store becomes the baseline for the next
     * non-forced report.
     */
    fun setLocationNormalWork(value: Int) = BaseValue.save(KEY_PREFIX + "checkLocation", value)
    fun setNotificationShow(value: Int) = BaseValue.save(KEY_PREFIX + "checkNotification", value)
    fun setGpsOpen(value: Int) = BaseValue.save(KEY_PREFIX + "checkGps", value)
    fun setIgnoreBatteryOptimization(value: Int) = BaseValue.save(KEY_PREFIX + "checkIgnoreBattery", value)
    fun setPreciseLocation(value: Int) = BaseValue.save(KEY_PREFIX + "preciseLocation", value)
    fun setHMSLocationWork(value: Int) = BaseValue.save(KEY_PREFIX + "checkHMSLocation", value)
    fun setAndroidLowPowerMode(value: Int) = BaseValue.save(KEY_PREFIX + "androidLowPowerMode", value)
}
