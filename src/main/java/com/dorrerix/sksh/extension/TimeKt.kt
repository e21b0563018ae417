/*
 * Time helpers over epoch milliseconds: absolute differences in hours, minutes and days, today's
 * local midnight, and a chat-style label that picks full date, weekday, yesterday or clock time by
 * distance in days. Weekday names and the yesterday text come from localized string resources.
 */
package com.dorrerix.sksh.extension

import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import kotlin.math.min
import kotlin.math.roundToInt

fun Long.diffHours(target: Long): Int {
	// The order of the two times does not matter; whole hours are truncated and capped at 23, so
	// 90 minutes gives 1 and 30 hours gives 23.
	val time = if (target > this) (target - this) / 1000 else (this - target) / 1000

	//计算分钟
	val min = time / 60

	//计算小时
	val hous = min / 60

	return min(23, hous.toInt())
}

fun todayTime(): Long {
	val mCalendar = Calendar.getInstance()
	//小时
	mCalendar[Calendar.HOUR_OF_DAY] = 0
	//分
	mCalendar[Calendar.MINUTE] = 0
	//秒
	mCalendar[Calendar.SECOND] = 0
	//毫秒
	mCalendar[Calendar.MILLISECOND] = 0
	// Midnight of the current day in the default time zone, in epoch milliseconds.
	return mCalendar.time.time
}

fun Long.diffMinute(target: Long): Int {
	val time = if (target > this) (target - this) else (this - target)
	// Only the minutes left after whole hours count, rounded: 2 h 29 min 40 s leaves 29.67
	// minutes, which gives 30.
	return (time % (1000 * 60 * 60)/(1000 * 60F)).roundToInt()
}

fun Long.diffDays(target: Long): Int {
    val time = if (target > this) (target - this) else (this - target)
    val min = time / 1000 / 60
    val hours = min / 60
    val days = hours / 24
    // Truncates to whole days, so 47 hours gives 1.
    return days.toInt()
}

fun Long.getWeekStr(week: Int): String {
	// week follows Calendar.DAY_OF_WEEK numbering, 1 Sunday to 7 Saturday; any other value also
	// gives Saturday.
	return when (week) {
		1 -> {
			SkshApplication.localizedString(R.string.sunday)
		}
		2 -> {
			SkshApplication.localizedString(R.string.monday)
		}
		3 -> {
			SkshApplication.localizedString(R.string.tuesday)
		}
		4 -> {
			SkshApplication.localizedString(R.string.wednesday)
		}
		5 -> {
			SkshApplication.localizedString(R.string.thursday)
		}
		6 -> {
			SkshApplication.localizedString(R.string.friday)
		}
		else -> {
			SkshApplication.localizedString(R.string.saturday)
		}
	}
}

fun Long.imTime(): String {
	val now = android.icu.util.Calendar.getInstance()
	now.time = Date(System.currentTimeMillis())
	// JULIAN_DAY counts days without resetting at month or year ends, so subtracting it gives
	// calendar-day distance across a year boundary.
	val nowDay = now[android.icu.util.Calendar.JULIAN_DAY]

	val calendar = android.icu.util.Calendar.getInstance()
	calendar.time = Date(this)
	// A timestamp on a later day than today fails every comparison below and shows only its time.
	val day = calendar[android.icu.util.Calendar.JULIAN_DAY]
	val week = calendar[android.icu.util.Calendar.DAY_OF_WEEK]

	// Pads to two digits, so hour 9 becomes "09".
	val hour = if (calendar[android.icu.util.Calendar.HOUR_OF_DAY] < 10)
		"0" + calendar[android.icu.util.Calendar.HOUR_OF_DAY] else calendar[android.icu.util.Calendar.HOUR_OF_DAY].toString()
	val minute =
		if (calendar[android.icu.util.Calendar.MINUTE] < 10) "0" + calendar[android.icu.util.Calendar.MINUTE] else calendar[android.icu.util.Calendar.MINUTE].toString()
	// Only local Julian day numbers are compared: over 6 days back shows the full date, 2–6 days the
	// weekday, 1 day yesterday, else the time alone.
	return if (nowDay > day + 6) {
		SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(this))
	} else if (nowDay > day + 1) {
		getWeekStr(week) + " $hour:$minute"
	} else if (nowDay == day + 1) {
		SkshApplication.localizedString(R.string.yesterday_time, hour, minute)
	} else {
		"$hour:$minute"
	}
}

/**
 * Truncates to whole minutes; 5,400,000 ms gives 90, and hours() then gives 1.
 */
fun Long.min(): Long {
    return this / 1000 / 60
}

fun Long.hours(): Long {
    return min() / 60
}
