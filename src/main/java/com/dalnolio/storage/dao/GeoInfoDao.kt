/*
 * Reads and writes three cache tables (geo info, statistics and original points), each looked up
 * by user id, time, time zone id and trajectory version. Each lookup accepts either of two time
 * zone ids and returns at most one row, or null when none match. The three insertOrUpdateCache
 * overloads are told apart by parameter type and replace any row with the same primary key. The
 * migrations define that key over those four lookup columns, so writing the same combination again
 * overwrites the cached file_name.
 */
package com.dalnolio.storage.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import com.dalnolio.storage.entity.GeoInfoEntity
import com.dalnolio.storage.entity.OriginalPointsEntity
import com.dalnolio.storage.entity.StatisticsEntity

/**
 * When rows exist for both time zone ids, ORDER BY time_zone_id DESC compares the text values, and
 * LIMIT 1 keeps the later one. For example, with "Asia/Tokyo" and "America/New_York", 's' sorts
 * after 'm', so the Asia/Tokyo row is returned whichever parameter carried it.
 */
@Dao
interface GeoInfoDao {
    /**
     * 获取地理信息缓存
     */
    @Query("SELECT * FROM ${GeoInfoEntity.TABLE_NAME} WHERE ${GeoInfoEntity.USER_ID_NAME}=:userId AND ${GeoInfoEntity.TIME_NAME}=:time AND (${GeoInfoEntity.TIME_ZONE_ID_NAME}=:timeZoneId OR ${GeoInfoEntity.TIME_ZONE_ID_NAME}=:friendTimeZoneId) AND ${GeoInfoEntity.TRAJECTORY_VERSION}=:trajectoryVersion ORDER BY ${GeoInfoEntity.TIME_ZONE_ID_NAME} DESC limit 1")
    suspend fun getGeoInfo(userId:String,time: String,timeZoneId:String,friendTimeZoneId:String,trajectoryVersion: String):GeoInfoEntity?

    @Query("SELECT * FROM ${GeoInfoEntity.TABLE_NAME}")
    suspend fun getGeoInfoList():List<GeoInfoEntity>

    /**
     * 获取统计缓存
     */
    @Query("SELECT * FROM ${StatisticsEntity.TABLE_NAME} WHERE ${StatisticsEntity.USER_ID_NAME}=:userId AND ${StatisticsEntity.TIME_NAME}=:time AND (${StatisticsEntity.TIME_ZONE_ID_NAME}=:timeZoneId OR ${StatisticsEntity.TIME_ZONE_ID_NAME}=:friendTimeZoneId) AND ${StatisticsEntity.TRAJECTORY_VERSION}=:trajectoryVersion ORDER BY ${StatisticsEntity.TIME_ZONE_ID_NAME} DESC limit 1")
    suspend fun getStatisticsCache(userId:String,time: String,timeZoneId:String,friendTimeZoneId:String,trajectoryVersion: String):StatisticsEntity?

    @Query("SELECT * FROM ${StatisticsEntity.TABLE_NAME}")
    suspend fun getStatisticsList():List<StatisticsEntity>

    /**
     * 获取点位缓存
     */
    @Query("SELECT * FROM ${OriginalPointsEntity.TABLE_NAME} WHERE ${OriginalPointsEntity.USER_ID_NAME}=:userId AND ${OriginalPointsEntity.TIME_NAME}=:time AND (${OriginalPointsEntity.TIME_ZONE_ID_NAME}=:timeZoneId OR ${OriginalPointsEntity.TIME_ZONE_ID_NAME}=:friendTimeZoneId) AND ${OriginalPointsEntity.TRAJECTORY_VERSION}=:trajectoryVersion ORDER BY ${OriginalPointsEntity.TIME_ZONE_ID_NAME} DESC limit 1")
    suspend fun getOriginalPointsCache(userId:String,time: String,timeZoneId:String,friendTimeZoneId:String,trajectoryVersion: String):OriginalPointsEntity?

    /**
     * 插入地理信息缓存
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateCache(geoInfo:GeoInfoEntity)

    /**
     * 插入统计缓存信息
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateCache(cache:StatisticsEntity)

    /**
     * 插入点位缓存
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insertOrUpdateCache(cache:OriginalPointsEntity)

    /**
     * 清除地理位置缓存
     */
    @Query("DELETE FROM ${GeoInfoEntity.TABLE_NAME}")
    suspend fun clearGeoInfo()
}
