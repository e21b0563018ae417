/*
 * A Moshi-serialized record of a user id, start and end times, and a track type that defaults to
 * Type1.
 */
package com.dorrerix.sksh.api

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReportExceptionTrack(
    var type: TrackType = TrackType.Type1,
    var userId: String,
    var startTime: Long,
    var endTime: Long
) {

    enum class TrackType(val type: Int) {
        Type1(1),
        Type2(2)
    }

}
