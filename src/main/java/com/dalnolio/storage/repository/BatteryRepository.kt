/*
 * Runs BatteryDao calls on Dispatchers.IO and hands failures back to callers instead of throwing:
 * writes return a Result, and reads fall back to an empty list.
 */
package com.dalnolio.storage.repository

import com.dalnolio.storage.FindYouDataBase
import com.dalnolio.storage.dao.BatteryDao
import com.dalnolio.storage.entity.BatteryEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BatteryRepository {

    /**
     * Taken from the shared database instance once, when the repository is constructed.
     */
    private val dao: BatteryDao = FindYouDataBase.instance().batteryDao()

    suspend fun insert(battery: BatteryEntity): Result<Unit> {
        // runCatching catches every Throwable, including coroutine cancellation, which therefore
        // also comes back as a failed Result.
        return runCatching {
            withContext(Dispatchers.IO) {
                dao.insert(battery)
            }
        }
    }

    suspend fun clear(): Result<Unit> {
        return runCatching {
            withContext(Dispatchers.IO) {
                dao.clear()
            }
        }
    }

    // Falls back to an empty list when the query fails
    suspend fun getHistoryBattery(): List<BatteryEntity> {
        return runCatching {
            withContext(Dispatchers.IO) {
                dao.getHistoryBattery()
            }
        }.getOrDefault(emptyList())
    }

}
