/*
 * Formats milliseconds as hours and minutes: 5,400,000 gives "1h30min", and nonzero values under a
 * minute give "1min".
 */
package com.dorrerix.sksh.location.statistic

fun Int.toStatisticTime(): String {
    return if (this == 0) {
        "0min"
    } else {
        val hour = this / 3600000

        if (hour == 0) {
            val minute = this / 60000
            "${if (minute == 0) 1 else minute}min"
        } else {
            "${hour}h${(this - hour * 3600000) / 60000}min"
        }
    }
}
