/*
 * Stores location points waiting for upload in the local database and reads them back, copying the
 * listed fields between LocationRequest and WaitingUploadLocation in both directions. Each method
 * runs its DAO call on Dispatchers.IO. Insert and read catch exceptions and only log them. Clear
 * lets DAO exceptions reach the caller.
 */
package com.dalnolio.storage.repository

import android.util.Log

import com.dalnolio.storage.FindYouDataBase
import com.dalnolio.storage.dao.OwnLocationDao
import com.dalnolio.storage.entity.LocationRequest
import com.dalnolio.storage.entity.WaitingUploadLocation

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class OwnLocationRepository {

    /**
     * The DAO comes from the shared database instance when the repository is constructed.
     */
    private val dao: OwnLocationDao = FindYouDataBase.instance().ownLocationDao()

    /**
     * 插入待上报点，失败时只记录日志
     */
    suspend fun insertWaitingLocation(location: LocationRequest) = withContext(Dispatchers.IO) {
        try {
            // The fields are mapped by name. A field added to one class but not copied here is
            // lost in the cache round trip.
            val waitingUploadLocation = with(location) {
                WaitingUploadLocation(
                    latitude = latitude, longitude = longitude, geoTime = geoTime,
                    activity = activity, altitude = altitude,
                    horizontalAccuracy = horizontalAccuracy, verticalAccuracy = verticalAccuracy,
                    course = course, speed = speed,
                    floor = floor, network = network, appStatus = appStatus,
                    heartbeatPoint = heartbeatPoint, networkName = networkName, gpsType = gpsType,
                    elegant = elegant
                )
            }
            dao.insertWaitingUploadLocation(waitingUploadLocation)
        } catch (e: Exception) {
            // The caller is not told about the failure, and the point is not cached.
            Log.d("OwnLocationRepository", "缓存待上报的点失败 :${e.message}")
        }
    }

    /**
     * 获取待上报点列表
     */
    suspend fun getWaitingUploadLocations(): List<LocationRequest> {
        return withContext(Dispatchers.IO) {
            try {
                // Each stored row becomes a new LocationRequest, in the order the DAO returns the
                // rows.
                dao.getWaitingUploadLocations().map { wloc ->
                    with(wloc) {
                        LocationRequest(
                            latitude = latitude, longitude = longitude, geoTime = geoTime,
                            activity = activity, altitude = altitude,
                            horizontalAccuracy = horizontalAccuracy, verticalAccuracy = verticalAccuracy,
                            course = course, speed = speed,
                            floor = floor, network = network, networkName = networkName,
                            gpsType = gpsType, appStatus = appStatus, heartbeatPoint = heartbeatPoint,
                            elegant = elegant
                        )
                    }
                }
            } catch (e: Exception) {
                Log.d("OwnLocationRepository", "获取待上报的点失败 :${e.message}")
                // A read failure returns an empty list, which callers cannot tell apart from an
                // empty cache.
                listOf()
            }
        }
    }

    /**
     * 清除待上报的点
     * @param geoTime, 采集时间戳
     */
    suspend fun clearWaitingUploadLocations(geoTime: Long) {
        withContext(Dispatchers.IO) {
            // The DAO query decides which rows this timestamp removes.
            dao.cleanWaitingUploadLocations(geoTime)
        }
    }
}
