/*
 * Time helpers for epoch-millisecond Longs. They include a chat-style timestamp label, whole-unit
 * absolute differences, and the local start of today. imTime compares the local Julian day numbers
 * of now and the timestamp to choose its format: time only, "yesterday", weekday, or full date.
 */
package com.dalnolio.extension

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.min

/**
 * week uses Calendar.DAY_OF_WEEK numbering, where 1 is Sunday. Any value outside 1..6 falls to
 * Saturday.
 */
fun Long.getWeekStr(week: Int): String {
    return when (week) {
        1 -> "星期天"
        2 -> "星期一"
        3 -> "星期二"
        4 -> "星期三"
        5 -> "星期四"
        6 -> "星期五"
        else -> "星期六"
    }
}

fun Long.imTime(): String {
    val calendar = android.icu.util.Calendar.getInstance()
    calendar.time = Date(System.currentTimeMillis())
    // Local Julian days count on across the turn of a year.
    val nowDay = calendar[android.icu.util.Calendar.JULIAN_DAY]
    val otherCalendar = android.icu.util.Calendar.getInstance()
    otherCalendar.time = Date(this)
    val otherDay = otherCalendar[android.icu.util.Calendar.JULIAN_DAY]
    val week = otherCalendar[android.icu.util.Calendar.DAY_OF_WEEK]
    val hour = otherCalendar[android.icu.util.Calendar.HOUR_OF_DAY]
    val minute = otherCalendar[android.icu.util.Calendar.MINUTE]
    val dealHour = if (hour >= 10) {
        hour.toString()
    } else {
        "0$hour"
    }
    val dealMinute = if (minute >= 10) {
        minute.toString()
    } else {
        "0$minute"
    }
    return when {
        // Take today as day N. Day N-7 or earlier gets the full date, N-2 to N-6 gets weekday plus
        // time, N-1 gets "yesterday", and today or any later day gets the time only.
        nowDay > otherDay + 6 -> {
            val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm")
            val date = Date(this)
            simpleDateFormat.format(date)
        }
        nowDay > otherDay + 1 -> {
            "${getWeekStr(week)} $dealHour:$dealMinute"
        }
        nowDay == otherDay + 1 -> {
            "昨天 $dealHour:$dealMinute"
        }
        else -> "$dealHour:$dealMinute"
    }
}

/**
 * Integer division truncates, so 179999 ms gives 2 minutes.
 */
fun Long.min() = this / 60000
fun Long.hours() = this / 3600000

fun Long.diffMinute(target: Long): Int {
    val diffInSeconds = if (target > this) {
        target - this
    } else {
        this - target
    } / 1000
    // The % 60 keeps only the minutes inside the hour: 125 minutes apart gives 5.
    val minutes = diffInSeconds / 60 % 60
    return minutes.toInt()
}

fun Long.diffHours(target: Long): Int {
    val diffInSeconds = if (target > this) {
        target - this
    } else {
        this - target
    } / 1000
    val hours = diffInSeconds / 60 / 60
    // Capped at 23, so 30 hours apart still returns 23.
    return min(23, hours.toInt())
}

//今天0点的时间戳
fun todayTime(): Long {
    // Uses the default time zone, so the result is local midnight.
    val beforeCalendar = Calendar.getInstance()
    beforeCalendar.set(Calendar.HOUR_OF_DAY, 0)
    beforeCalendar.set(Calendar.MINUTE, 0)
    beforeCalendar.set(Calendar.SECOND, 0)
    beforeCalendar.set(Calendar.MILLISECOND, 0)
    return beforeCalendar.time.time
}

fun Long.diffDays(target: Long): Int {
    val diffInSeconds = if (target > this) {
        target - this
    } else {
        this - target
    } / 1000
    // Partial days are dropped: 47 hours apart gives 1.
    return (diffInSeconds / 60 / 60 / 24).toInt()
}
