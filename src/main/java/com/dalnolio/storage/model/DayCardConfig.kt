/*
 * Holds day-card settings mapped to JSON; both flags default to false and the time to 0.
 */
package com.dalnolio.storage.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DayCardConfig(
    val showDayCard: Boolean = false,
    val pauseUse: Boolean = false,
    val pauseUserNeedTime: Int = 0
)
