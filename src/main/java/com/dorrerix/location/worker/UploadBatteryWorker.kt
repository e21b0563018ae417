/*
 * Reports the current battery reading to a server and attaches any readings stored locally from
 * earlier failed reports. doWork reads the stored history on an IO coroutine and hands it to
 * reportPower, which builds the payload map and posts it. After a successful post that carried
 * history, the store is cleared. If the post fails, the current reading is stored so that a later
 * call sends it.
 */
package com.dorrerix.location.worker

import com.dalnolio.storage.entity.BatteryEntity
import com.dalnolio.storage.repository.BatteryRepository
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.dorrerix.base.utils.launchSafe
import com.dorrerix.log.DorrerixLog
import com.dorrerix.network.Network
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import org.json.JSONArray

class UploadBatteryWorker {

    private val repository = BatteryRepository()

    /**
     * Each call starts a new IO coroutine. The history is read first so that the same list decides
     * afterwards whether to clear the store.
     */
    fun doWork(powerStatus: Int, lowPower: Boolean, nowPower: Int) = CoroutineScope(Dispatchers.IO).launchSafe {
        val batteryList = repository.getHistoryBattery()
        reportPower(powerStatus, lowPower, nowPower, batteryList)
    }

    private suspend fun reportPower(
        powerStatus: Int,
        lowPower: Boolean,
        nowPower: Int,
        batteryList: List<BatteryEntity>
    ) = runCatching<Unit> {
        // A reading such as 120 or -1 leaves the block early, which still counts as success, so
        // nothing is posted or stored.
        if (nowPower < 0 || nowPower > 100) {
            DorrerixLog.log("异常电量不上报: $nowPower", true)
            return@runCatching
        }
        // With no stored history, the powerList key is left out entirely.
        val json = if (batteryList.isEmpty()) {
            mapOf(
                "powerStatus" to powerStatus,
                "lowPower" to lowPower,
                "nowPower" to nowPower
            )
        } else {
            mapOf(
                "powerStatus" to powerStatus,
                "lowPower" to lowPower,
                "nowPower" to nowPower,
                "powerList" to runCatching {
                    // If serialization throws, getOrNull makes powerList null instead of failing
                    // the whole report.
                    val adapter = Moshi.Builder().build()
                        .adapter<List<BatteryEntity>>(Types.newParameterizedType(List::class.java, BatteryEntity::class.java))
                    val str = adapter.toJson(batteryList)
                    JSONArray(str)
                }.getOrNull()
            )
        }
        // The nullable powerList value makes the map's inferred value type Any?, which is why the
        // cast is unchecked.
        @Suppress("UNCHECKED_CAST")
        Network.post<Any>("/rest/security/report/lowPower", json as Map<String, Any>)
    }.onSuccess {
        // This repeats the range check so that an unsent reading neither logs success nor clears
        // history.
        if (nowPower < 0 || nowPower > 100) return@onSuccess
        DorrerixLog.log("上报电量成功 $powerStatus $nowPower")
        if (batteryList.isNotEmpty()) {
            repository.clear()
        }
    }.onFailure {
        // Keep the reading locally so it is sent with the next report
        repository.insert(
            BatteryEntity(
                power = nowPower,
                powerStatus = powerStatus,
                time = System.currentTimeMillis()
            )
        )
    }
}
