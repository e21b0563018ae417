/*
 * Formats a count of seconds as zero-padded "mm:ss" under an hour, or "hh:mm:ss" up to 99 hours.
 * Zero or negative input gives "00:00".
 */
package com.dorrerix.base.utils

object TimeUtil {
    fun secToTime(time: Int): String {
        if (time <= 0) {
            return "00:00"
        }
        val minute = time / 60
        if (minute < 60) {
            val second = time % 60
            return unitFormat(minute) + ":" + unitFormat(second)
        }
        val hour = minute / 60
        // A time of 360000 seconds or more, which is 100 hours, is clamped.
        if (hour > 99) {
            return "99:59:59"
        }
        (minute % 60).let {
            return unitFormat(hour) + ":" + unitFormat(it) + ":" +
                    unitFormat(time - hour * 3600 - it * 60)
        }
    }

    private fun unitFormat(i: Int): String {
        return if (i in 0..9) {
            "0$i"
        } else {
            "" + i
        }
    }
}
