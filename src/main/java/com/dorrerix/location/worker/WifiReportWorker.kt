package com.dorrerix.location.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.dorrerix.lglocation.entity.NetWorkType
import com.dorrerix.lglocation.extension.parseWifi
import com.dorrerix.location.api.NetworkApi
import com.dorrerix.location.api.NetworkInfo

/** Reports the Wi-Fi list of a change (input made by buildInputData) to the server. */
class WifiReportWorker(appContext: Context, params: WorkerParameters) : CoroutineWorker(appContext, params) {

    override suspend fun doWork(): Result {
        // Always success, as PermissionUploadWorker: a failed report is not retried.
        runCatching {
            NetworkApi.reportNetworkInfo(inputData.parseWifi().map { NetworkInfo(ssid = it.ssid, network = NetWorkType.Wifi.value, connectTime = it.connectTime) })
        }
        return Result.success()
    }
}
