/*
 * Formats and moves java.util.Calendar values in place: month labels, jumps to a month's or week's
 * start, and one-day or one-month steps.
 */
package com.dorrerix.base.utils

import java.util.Calendar

fun calendarToMonth(calendar: Calendar): String {
    // Calendar.MONTH is zero-based, so 1 is added and single digits are zero-padded; March (MONTH
    // 2) becomes 03.
    val month = if (calendar.get(Calendar.MONTH) + 1 < 10) "0${calendar.get(Calendar.MONTH) + 1}" else "${calendar.get(Calendar.MONTH) + 1}"
    return "${calendar.get(Calendar.YEAR)}年${month}月"
}

fun Calendar.firstDayOfMonth(){
    this.set(Calendar.DAY_OF_MONTH, 1)
}

fun Calendar.firstDayOfWeek(){
    val daysToSubtract = this.get(Calendar.DAY_OF_WEEK) - 1
    // Moves back to this week's Monday, counting Sunday as the last day: Wednesday (4) adds -3+1,
    // moving 2 days back, and Sunday (1) moves back 6.
    this.add(Calendar.DATE, -(if(daysToSubtract != 0) daysToSubtract else 7) + 1)
}

fun Calendar.addOnDay(){
    this.add(Calendar.DATE, 1)
}

fun Calendar.addOnMonth(){
    this.add(Calendar.MONTH, 1)
}

fun Calendar.subOnMonth(){
    this.add(Calendar.MONTH, -1)
}

fun Calendar.getMonthChinese(): String {
    return when(this.get(Calendar.MONTH) + 1){
        1 -> "一月"
        2 -> "二月"
        3 -> "三月"
        4 -> "四月"
        5 -> "五月"
        6 -> "六月"
        7 -> "七月"
        8 -> "八月"
        9 -> "九月"
        10 -> "十月"
        11 -> "十一月"
        12 -> "十二月"
        else -> ""
    }
}
