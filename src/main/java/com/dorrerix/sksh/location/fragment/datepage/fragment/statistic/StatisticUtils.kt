/*
 * Formats a millisecond count as "XhYmin", or as "Ymin" when it is under an hour.
 */
package com.dorrerix.sksh.location.fragment.datepage.fragment.statistic

import kotlin.math.roundToInt

fun Int.toStatisticTime(): String {
    if (this == 0) return "0min"
    val hour = this / (1000 * 60 * 60)
    if (hour == 0) {
        // Non-zero durations show at least 1min
        val min = (this / (1000 * 60f)).roundToInt()
        return "${if (min == 0) 1 else min}min"
    }
    val min = ((this - (hour * 1000 * 60 * 60)) / (1000 * 60f)).roundToInt()
    return "${hour + min / 60}h${min % 60}min"
}
