/*
 * Posts a report built from a ReportExceptionTrack through Network.postResult and returns its
 * NetworkResult; the object keeps no state between calls.
 */
package com.dorrerix.sksh.api

import com.dorrerix.network.Network
import com.dorrerix.network.NetworkResult

object LocationApi {
    /**
     * 上报悬浮轨迹
     */
    suspend fun reportExceptionTrack(entity: ReportExceptionTrack): NetworkResult<Any> {
        // The type entry takes the inner type value of entity.type, not the type object itself.
        val params = mapOf(
            "userId" to entity.userId,
            "startTime" to entity.startTime,
            "endTime" to entity.endTime,
            "type" to entity.type.type,
        )

        return Network.postResult<Any>(
            "/rest/geo/report/floating/trajectory",
            params,
            true,
            false,
        )
    }
}
