/*
 * Models the location UI's states as one sealed hierarchy. It holds a VIP flag plus three result
 * groups. Statistics and timeline results each split into success, empty and error. Date lists
 * split into success and error only. Because the classes are sealed, a when over them can be
 * exhaustive.
 */
package com.dorrerix.sksh.location.viewmodel

import com.dorrerix.sksh.location.entity.result.GeoDatesListResult
import com.dorrerix.sksh.location.entity.result.GeoDatesListTimeResult
import com.dorrerix.sksh.model.LocationLineWrapper
import com.dorrerix.sksh.model.StatisticResponse

sealed class LocationUiState {

    data class VipState(val isVip: Boolean) : LocationUiState()

    sealed class LocationStatistics : LocationUiState() {
        /**
         * Every statistics variant exposes time, so it can be read before matching the variant.
         * Only Error requires it; Success and Empty default to 0L.
         */
        abstract val time: Long

        data class Success(
            override val time: Long = 0L,
            val currentStaticsData: List<StatisticResponse> = emptyList()
        ) : LocationStatistics()

        data class Empty(
            override val time: Long = 0L
        ) : LocationStatistics()

        data class Error(
            override val time: Long
        ) : LocationStatistics()

    }

    sealed class LocationTimeLine : LocationUiState() {
        /**
         * Every timeline variant carries its GeoDatesListTimeResult. Success and Empty default it
         * to an empty instance, while Error must be given one.
         */
        abstract val data: GeoDatesListTimeResult

        data class Success(
            override val data: GeoDatesListTimeResult = GeoDatesListTimeResult(),
            val locationLineWrapper: LocationLineWrapper = LocationLineWrapper(),
            val currentStaticsData: List<StatisticResponse> = emptyList()
        ) : LocationTimeLine()

        data class Empty(
            override val data: GeoDatesListTimeResult = GeoDatesListTimeResult()
        ) : LocationTimeLine()

        data class Error(
            override val data: GeoDatesListTimeResult
        ) : LocationTimeLine()
    }

    sealed class DatesResult : LocationUiState() {
        data class Success(val dateResult: GeoDatesListResult) : DatesResult()

        /**
         * Date failures keep the Throwable itself, not a time or data payload.
         */
        data class Error(val e: Throwable) : DatesResult()
    }

}
