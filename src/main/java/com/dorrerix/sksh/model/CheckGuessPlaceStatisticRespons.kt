/*
 * Holds an alert flag and two messages, all with defaults, so it can be built with no arguments.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@JsonClass(generateAdapter = true)
@Poko
data class CheckGuessPlaceStatisticRespons(
    val alert: Boolean = false,
    val buttonMessage: String = "",
    val message: String = ""
)
