/*
 * Stores file names for three kinds of cached geo data: geo info, statistics and original points.
 * Each is keyed by user id, time, own time zone, friend time zone and trajectory version. Each
 * getter queries the DAO with that five-part key and maps the row to a cache object, returning
 * null when no row matches. The insertOrUpdate methods map a cache object back to an entity row.
 * Unlike the emoji repository, these methods do not switch dispatchers themselves and run in the
 * caller's context.
 */
package com.dalnolio.storage.repository

import android.util.Log
import com.dalnolio.storage.FindYouDataBase
import com.dalnolio.storage.entity.GeoInfoCache
import com.dalnolio.storage.entity.GeoInfoEntity
import com.dalnolio.storage.entity.OriginalPointsCache
import com.dalnolio.storage.entity.OriginalPointsEntity
import com.dalnolio.storage.entity.StatisticsCache
import com.dalnolio.storage.entity.StatisticsEntity

class GeoInfoRepository {

    private val dao = FindYouDataBase.instance().geoInfoDao()

    suspend fun getGeoInfo(
        userId: String,
        time: String,
        timeZoneId: String,
        friendTimeZoneId: String,
        trajectoryVersion: String
    ): GeoInfoCache? {
        // Before the keyed lookup it reads and logs the whole geo info list, so each call makes
        // two DAO queries.
        Log.d("GeoInfoCache", "list ${dao.getGeoInfoList()}")
        return dao.getGeoInfo(
            userId = userId,
            time = time,
            timeZoneId = timeZoneId,
            friendTimeZoneId = friendTimeZoneId,
            trajectoryVersion = trajectoryVersion
        )?.let {
            // The cache constructor takes fileName third, after time, while the entity constructor
            // below takes it last. Arguments are positional, so keep the two orders in step when
            // either type changes.
            GeoInfoCache(it.userId, it.time, it.fileName, it.timeZoneId, it.friendTimeZoneId, it.trajectoryVersion)
        }
    }

    suspend fun insertOrUpdateCacheInfo(geoInfoCache: GeoInfoCache) {
        // fileName is passed last here, unlike in the cache constructors.
        dao.insertOrUpdateCache(
            GeoInfoEntity(
                geoInfoCache.userId,
                geoInfoCache.time,
                geoInfoCache.timeZoneId,
                geoInfoCache.friendTimeZoneId,
                geoInfoCache.trajectoryVersion,
                geoInfoCache.fileName
            )
        )
    }

    suspend fun getStatisticsCache(
        userId: String,
        time: String,
        timeZoneId: String,
        friendTimeZoneId: String,
        trajectoryVersion: String
    ): StatisticsCache? {
        return dao.getStatisticsCache(
            userId = userId,
            time = time,
            timeZoneId = timeZoneId,
            friendTimeZoneId = friendTimeZoneId,
            trajectoryVersion = trajectoryVersion
        )?.let {
            // This uses the same positional layout as GeoInfoCache, with fileName in third place.
            StatisticsCache(it.userId, it.time, it.fileName, it.timeZoneId, it.friendTimeZoneId, it.trajectoryVersion)
        }
    }

    /**
     * This overload and the one taking OriginalPointsCache are chosen by argument type. Each
     * builds a different entity for the DAO's insertOrUpdateCache.
     */
    suspend fun insertOrUpdateCache(statisticsCache: StatisticsCache) {
        dao.insertOrUpdateCache(
            StatisticsEntity(
                statisticsCache.userId,
                statisticsCache.time,
                statisticsCache.timeZoneId,
                statisticsCache.friendTimeZoneId,
                statisticsCache.trajectoryVersion,
                statisticsCache.fileName
            )
        )
    }

    suspend fun getOriginalPointsCache(
        userId: String,
        time: String,
        timeZoneId: String,
        friendTimeZoneId: String,
        trajectoryVersion: String
    ): OriginalPointsCache? {
        return dao.getOriginalPointsCache(
            userId = userId,
            time = time,
            timeZoneId = timeZoneId,
            friendTimeZoneId = friendTimeZoneId,
            trajectoryVersion = trajectoryVersion
        )?.let {
            // This uses the same positional layout as the other cache types, with fileName in
            // third place.
            OriginalPointsCache(it.userId, it.time, it.fileName, it.timeZoneId, it.friendTimeZoneId, it.trajectoryVersion)
        }
    }

    suspend fun insertOrUpdateCache(originalPointsCache: OriginalPointsCache) {
        dao.insertOrUpdateCache(
            OriginalPointsEntity(
                originalPointsCache.userId,
                originalPointsCache.time,
                originalPointsCache.timeZoneId,
                originalPointsCache.friendTimeZoneId,
                originalPointsCache.trajectoryVersion,
                originalPointsCache.fileName
            )
        )
    }

    /**
     * Only the DAO's clearGeoInfo is called. The statistics and original-points caches have no
     * separate clearing method in this class.
     */
    suspend fun cleanGeoInfo() {
        dao.clearGeoInfo()
    }

}
