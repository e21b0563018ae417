/*
 * Compares year and day-of-year in the device's default time zone, so two times match only when
 * they fall on the same local calendar date.
 */
package com.dorrerix.lglocation.util

import java.util.Calendar

object DateUtils {
    fun isSameDay(t1: Long, t2: Long): Boolean {
        val c1 = Calendar.getInstance().apply { timeInMillis = t1 }
        val c2 = Calendar.getInstance().apply { timeInMillis = t2 }
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) &&
            c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR)
    }
}
