/*
 * Compares Calendar values by calendar day and by elapsed milliseconds.
 */
package com.dorrerix.base.utils

import java.util.Calendar

object DateUtil {
    /**
     * 判断两个时间是否是同一天
     * @param calendar1 时间1
     * @param calendar2 时间2
     * @return true：同一天;false：不是同一天
     */
    fun isSameDay(calendar1: Calendar, calendar2: Calendar): Boolean {
        return (calendar1.get(Calendar.YEAR) == calendar2.get(Calendar.YEAR)
                && calendar1.get(Calendar.MONTH) == calendar2.get(Calendar.MONTH)
                && calendar1.get(Calendar.DAY_OF_MONTH) == calendar2.get(
            Calendar.DAY_OF_MONTH
        ))
    }
    fun compare(calendar1: Calendar, calendar2: Calendar):Long{
        if(isSameDay(calendar1, calendar2)){
            return 0
        }
        // Different days give the signed millisecond difference, so a later calendar1 yields a
        // positive value; same-day times give 0 even when their hours differ.
        return calendar1.timeInMillis - calendar2.timeInMillis
    }
}
