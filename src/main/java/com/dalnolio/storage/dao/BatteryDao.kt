/*
 * Room DAO for battery_table: it reads every record in ascending time, inserts one record
 * (replacing any row with the same primary key), and deletes all rows.
 */
package com.dalnolio.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalnolio.storage.entity.BatteryEntity

@Dao
interface BatteryDao {
    /**
     * 获取历史电量记录
     */
    @Query("SELECT * FROM battery_table ORDER BY time ASC")
    suspend fun getHistoryBattery(): List<BatteryEntity>

    /**
     * 插入历史电量记录
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(battery: BatteryEntity)

    /**
     * 清空历史电量记录
     */
    @Query("DELETE FROM battery_table")
    suspend fun clear()
}
