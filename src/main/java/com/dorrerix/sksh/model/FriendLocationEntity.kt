package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko
import kotlin.time.Duration.Companion.days
import kotlin.time.Duration.Companion.minutes

@JsonClass(generateAdapter = true)
@Poko
data class FriendLocationEntity(
    var geoTime: Long = 0,
    val activity: Int = 0,
    val province: String = "",
    val stayDuration: Int = 0,
    val city: String = "",
    val district: String = "",
    val latitude: Double = 0.0,
    val course: Double = 0.0,
    val location: String = "",
    val longitude: Double = 0.0,
    val status: Int = 0
) {

    /**
     * Elapsed time since geoTime in milliseconds. Bounds are
     * inclusive, so exactly 60000 ms is Now and 300000 ms is TenMin. A future geoTime gives Now;
     * the default 0 gives Month.
     */
    val state: State
        get() {
            val elapsedMillis = (System.currentTimeMillis() - geoTime)
            return when {
                elapsedMillis <= 1.minutes.inWholeMilliseconds -> State.Now
                elapsedMillis <= 10.minutes.inWholeMilliseconds -> State.TenMin
                elapsedMillis <= 1.days.inWholeMilliseconds -> State.Day
                else -> State.Month
            }
        }

    enum class State {
        Now,
        TenMin,
        Day,
        Month
    }

}
