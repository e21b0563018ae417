package com.dalnolio.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalnolio.storage.entity.WaitingUploadLocation

/**
 * The cleanup delete removes every row whose geo_time is at or before the given time, including
 * equal timestamps. getWaitingUploadLocations applies no ORDER BY.
 */
@Dao
interface OwnLocationDao {
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertWaitingUploadLocation(entity: WaitingUploadLocation)

    @Query("Select * from lpf_table")
    suspend fun getWaitingUploadLocations(): List<WaitingUploadLocation>

    // 删除已经上传的数据
    @Query("DELETE FROM lpf_table WHERE geo_time <= :geoTime")
    suspend fun cleanWaitingUploadLocations(geoTime: Long)

}
