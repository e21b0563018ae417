/*
 * Reports one track segment's time span as an exception of the given type for currentUserId,
 * showing a centered toast on success.
 */
package com.dorrerix.sksh.location.fragment

import com.dorrerix.lglocation.view.model.SegmentInfo
import com.dorrerix.network.onSuccess
import com.dorrerix.sksh.R
import com.dorrerix.sksh.api.LocationApi
import com.dorrerix.sksh.api.ReportExceptionTrack
import com.dorrerix.sksh.extension.centerToast

suspend fun LocationDetailFragment.reportSegmentExceptionTrack(
    entity: SegmentInfo,
    type: ReportExceptionTrack.TrackType
) {
    // The segment contributes only its start and end times.
    val track = ReportExceptionTrack(type, currentUserId, entity.startTime, entity.endTime)
    val body = LocationApi.reportExceptionTrack(track)
    body.onSuccess {
        centerToast(getString(R.string.report_track_success))
    }
}
