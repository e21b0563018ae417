/*
 * Formats a millisecond time with a caller-given SimpleDateFormat pattern and counts whole days
 * between two dates.
 */
package com.dorrerix.sksh.util

import android.annotation.SuppressLint
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

object DateUtil {
    @SuppressLint("SimpleDateFormat")
    fun timeFormat(time: Long, str: String): String {
        return SimpleDateFormat(str).format(Date(time))
    }

    fun getDifferenceDays(date1: Date, date2: Date): Long {
        val diff: Long = Math.abs(date2.time - date1.time)
        // The absolute difference makes argument order irrelevant, and the conversion truncates,
        // so 36 hours counts as 1 day.
        return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS)
    }
}
