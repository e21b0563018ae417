/*
 * WorkManager job that restarts location updates with the application context when
 * LocationManagerCallBack.recordState is set. It reports success in either case, so it is not
 * retried.
 */
package com.dorrerix.lglocation.reveiver

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.lglocation.LocationManagerCallBack

class StartLocationWorker(
    context: Context,
    workerParams: WorkerParameters
) : Worker(context, workerParams) {
    override fun doWork(): Result {

        if (LocationManagerCallBack.recordState) {
            LocationManager.startLocationUpdate(applicationContext)
        }
        return Result.success()
    }
}
