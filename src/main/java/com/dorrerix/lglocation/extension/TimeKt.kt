/*
 * Time helpers on epoch-millisecond Longs: absolute gaps as capped hours, minutes within an hour
 * or whole days, unit conversions, and local midnight today. imTime builds a chat-style label,
 * choosing time, yesterday, weekday or full date by Julian-day distance and using localized
 * strings from AppLocaleStore.
 */
package com.dorrerix.lglocation.extension

import com.dorrerix.lglocation.R
import com.dorrerix.lglocation.util.AppLocaleStore
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.min

fun Long.diffHours(target: Long): Int {
    val diff: Long = if (target > this) {
        target - this
    } else {
        this - target
    }
    // Gives the absolute gap in whole hours, capped at 23; e.g. 90 minutes gives 1 and 30 hours
    // gives 23.
    return min(23, (diff / 1000 / 60 / 60).toInt())
}



/**
 * Returns the start of today in the default time zone, in epoch milliseconds.
 */
fun todayTime(): Long {
    val todayStart: Calendar = Calendar.getInstance()
    todayStart.set(Calendar.HOUR_OF_DAY, 0)
    todayStart.set(Calendar.MINUTE, 0)
    todayStart.set(Calendar.SECOND, 0)
    todayStart.set(Calendar.MILLISECOND, 0)
    return todayStart.time.time
}


fun Long.diffMinute(target: Long): Int {
    val diff: Long = if (target > this) {
        target - this
    } else {
        this - target
    }

    val minute = diff / 1000 / 60
    val hour = minute / 60

    // Returns only the minutes left after whole hours; e.g. a 135-minute gap returns 15.
    return (minute % 60).toInt()
}

fun Long.diffDays(target: Long): Int {
    val diff: Long = if (target > this) {
        target - this
    } else {
        this - target
    }

    // Counts whole 24-hour spans, not calendar days, so 23:00 to 01:00 the next day gives 0.
    return (diff / 1000 / 60 / 60 / 24).toInt()
}

fun Long.getWeekStr(week: Int): String {
    // The receiver is not used, and any value other than Sunday through Friday, Saturday included,
    // yields the Saturday label.
    return when (week) {
        Calendar.SUNDAY -> AppLocaleStore.localizedResources().getString(R.string.lglocation_sunday)
        Calendar.MONDAY -> AppLocaleStore.localizedResources().getString(R.string.lglocation_monday)
        Calendar.TUESDAY -> AppLocaleStore.localizedResources().getString(R.string.lglocation_tuesday)
        Calendar.WEDNESDAY -> AppLocaleStore.localizedResources().getString(R.string.lglocation_wednesday)
        Calendar.THURSDAY -> AppLocaleStore.localizedResources().getString(R.string.lglocation_thursday)
        Calendar.FRIDAY -> AppLocaleStore.localizedResources().getString(R.string.lglocation_friday)
        else -> AppLocaleStore.localizedResources().getString(R.string.lglocation_saturday)
    }
}

fun Long.imTime(): String {
    val now: android.icu.util.Calendar = android.icu.util.Calendar.getInstance()
    now.setTime(Date(System.currentTimeMillis()))
    val today = now.get(android.icu.util.Calendar.JULIAN_DAY)

    val cal = android.icu.util.Calendar.getInstance()
    cal.setTime(Date(this))
    val targetDay = cal.get(android.icu.util.Calendar.JULIAN_DAY)
    // The java.util.Calendar field constants have the same values as the ICU ones, so they index
    // this ICU calendar correctly.
    val targetWeekDay = cal.get(Calendar.DAY_OF_WEEK)
    val h = if(cal.get(Calendar.HOUR_OF_DAY)>=10){
        cal.get(Calendar.HOUR_OF_DAY).toString()
    }else{
        "0" + cal.get(Calendar.HOUR_OF_DAY)
    }

    val m = if(cal.get(Calendar.MINUTE)>=10){
        cal.get(Calendar.MINUTE).toString()
    }else{
        "0" + cal.get(Calendar.MINUTE)
    }

    // The Julian-day distance picks the form: seven or more days back gives a full date, 2 to 6
    // days a weekday plus time, exactly 1 day the yesterday string, and today or any later day
    // just HH:mm; e.g. today 100 and target 94 gives a weekday.
    if (today > targetDay + 6) {
        return SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(this))
    }

    if (today > targetDay + 1) {
        return "${getWeekStr(targetWeekDay)} $h:$m"
    } else if (today == targetDay + 1) {
        return AppLocaleStore.localizedResources().getString(R.string.lglocation_yesterday_time, h, m)
    } else {
        return "$h:$m"
    }
}


fun Long.min(): Long {
    return this / (60 * 1000)
}

fun Long.hours(): Long {
    return this / (60 * 60 * 1000)
}

fun Long.hourOfDay(): Int {
    val cal: android.icu.util.Calendar = android.icu.util.Calendar.getInstance()
    cal.setTime(Date(this))
    return cal[Calendar.HOUR_OF_DAY]
}
