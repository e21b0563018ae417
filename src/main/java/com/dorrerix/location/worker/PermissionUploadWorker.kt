/*
 * Uploads a snapshot of permission and device-setting states to the server, then records the same
 * values in PermissionReporter. The states arrive as integer WorkManager input data. doWork reads
 * them and hands them to reportToServer. That method posts them together with the client time and
 * updates the reporter only if the post returns without throwing. Any failure stays inside a
 * Result that doWork ignores.
 */
package com.dorrerix.location.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorrerix.location.permission.PermissionReporter
import com.dorrerix.network.Network

class PermissionUploadWorker(appContext: Context, params: WorkerParameters) :
    CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        runCatching {
            // Absent keys fall back to 2, except androidLowPowerMode below, which falls back to 0;
            // the values are forwarded unchanged.
            val checkLocation = inputData.getInt("checkLocation", 2)
            val checkNotification = inputData.getInt("checkNotification", 2)
            val checkGps = inputData.getInt("checkGps", 2)
            val checkIgnoreBattery = inputData.getInt("checkIgnoreBattery", 2)
            val preciseLocation = inputData.getInt("preciseLocation", 2)
            val checkHMSLocation = inputData.getInt("checkHMSLocation", 2)
            val androidLowPowerMode = inputData.getInt("androidLowPowerMode", 0)
            reportToServer(
                checkLocation,
                checkNotification,
                checkGps,
                checkIgnoreBattery,
                preciseLocation,
                checkHMSLocation,
                androidLowPowerMode
            )
        }
        // This line is reached whatever happened above, so a failed upload never makes WorkManager
        // mark the work as failed or retry it.
        return Result.success()
    }

    // The reporter state is only updated once the server has accepted the upload.
    private suspend fun reportToServer(
        checkLocation: Int,
        checkNotification: Int,
        checkGps: Int,
        checkIgnoreBattery: Int,
        preciseLocation: Int,
        checkHMSLocation: Int,
        androidLowPowerMode: Int
    ): kotlin.Result<Unit> {
        return runCatching {
            // Server field names differ from the input keys: checkGps is sent as systemLocation
            // and checkLocation as permissionLocation.
            Network.post<Any>(
                "/rest/geo/permission",
                mapOf(
                    "systemLocation" to checkGps,
                    "permissionLocation" to checkLocation,
                    "permissionNotification" to checkNotification,
                    "ignoreBatteryOptimization" to checkIgnoreBattery,
                    "preciseLocation" to preciseLocation,
                    "checkHMSLocation" to checkHMSLocation,
                    "androidLowPowerMode" to androidLowPowerMode,
                    "clientTime" to System.currentTimeMillis()
                ),
                true,
                false
            )
            // A throw from any setter skips the remaining ones, leaving the reporter partly
            // updated.
            PermissionReporter.setLocationNormalWork(checkLocation)
            PermissionReporter.setNotificationShow(checkNotification)
            PermissionReporter.setGpsOpen(checkGps)
            PermissionReporter.setIgnoreBatteryOptimization(checkIgnoreBattery)
            PermissionReporter.setPreciseLocation(preciseLocation)
            PermissionReporter.setAndroidLowPowerMode(androidLowPowerMode)
            PermissionReporter.setHMSLocationWork(checkHMSLocation)
        }
    }
}
