/*
 * Converts epoch-millisecond timestamps into relative labels (just now, minutes, hours or days
 * ago, today, yesterday) and formatted dates, mostly through localized strings from the
 * application. Relative labels compare against the current clock at call time. The Calendar and
 * SimpleDateFormat helpers work in the device zone, while the java.time variants accept an
 * optional zone id string that falls back to the device zone when it is blank or invalid.
 */
package com.dorrerix.sksh.util

import android.annotation.SuppressLint
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.LocalTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter
import java.time.temporal.ChronoUnit
import java.util.Calendar
import java.util.Locale

/**
 * 获取离线时间
 * @receiver Long
 */
fun Long.toOfflineTime(): String {
    // Seconds since the timestamp; the integer division below truncates, e.g. 5400 s gives 1 hour
    // and 90000 s gives 1 day.
    val tInterval = (System.currentTimeMillis() - this) / 1000
    return if (tInterval < 3600) {
        SkshApplication.localizedString(R.string.minutes_ago, tInterval / 60)
    } else if (tInterval < 24 * 3600) {
        SkshApplication.localizedString(R.string.hours_ago,tInterval / 3600)
    } else {
        SkshApplication.localizedString(R.string.days_ago,tInterval / (24 * 3600))
    }
}

/**
 * 获取位置时间(1分钟内为刚刚、1小时内显示分钟、1小时以上显示时间 HH:mm)
 * @receiver Long
 * @return String
 */
fun Long.toLocationTime(): String {
    // Under 60 s this shows just now; e.g. 150 s gives 2 minutes, and from one hour on it shows
    // the clock time instead.
    val tInterval = (System.currentTimeMillis() - this) / 1000
    return if (tInterval < 60) {
        SkshApplication.localizedString(R.string.just_now)
    } else if (tInterval < 3600) { // 1小时内
        SkshApplication.localizedString(R.string.minutes_ago,tInterval / 60)
    } else { // 1小时外
        this.toHHmmTime()
    }
}

/**
 * Long长整型转换为时间
 * @receiver Long
 * @return String
 */
fun Long.toHHmmTime(): String = SimpleDateFormat("HH:mm").format(this)

/**
 * Long长整型转换为时间 HH:mm:ss
 * @receiver Long
 * @return String
 */
fun Long.toHHmmssTime(): String = SimpleDateFormat("HH:mm:ss").format(this)

/**
 * The default is the device zone, and a blank or unparseable id also ends up there through
 * safeZoneId; the pattern follows DateTimeFormatter syntax.
 */
fun Long.formatTimeByZoneId(format: String, zoneIdStr: String? = ZoneId.systemDefault().id): String {
    val zoneId = safeZoneId(zoneIdStr)
    val zonedDateTime = Instant.ofEpochMilli(this).atZone(zoneId)
    return zonedDateTime.format(DateTimeFormatter.ofPattern(format))
}

fun Long.toLocalTime(zoneId: ZoneId): LocalTime {
    return Instant.ofEpochMilli(this)
        .atZone(zoneId)
        .toLocalTime()
}


/**
 * Long长整型转换为时间 MM-dd HH:mm:ss
 * @receiver Long
 * @return String
 */
fun Long.toMMddHHmmssTime(): String = SimpleDateFormat("MM-dd HH:mm:ss").format(this)

/**
 * Long长整型转换为时间 MM月dd日
 * @receiver Long
 * @return String
 */
fun Long.toMMddTime(): String = SimpleDateFormat(SkshApplication.localizedString(R.string.date_format_mmdd)).format(this)

/**
 * Long长整型转换为时间 M月d日
 * @receiver Long
 * @return String
 */
fun Long.toMdTime(): String = SimpleDateFormat(SkshApplication.localizedString(R.string.date_format_md)).format(this)

/**
 * Long长整型转换为时间 M月d日 HH:mm
 * @receiver Long
 * @return String
 */
@SuppressLint("SimpleDateFormat")
fun Long.toMessageTime(): String = SimpleDateFormat(SkshApplication.localizedString(R.string.date_format_message)).format(this)


fun Long.formatDate(format: String): String = SimpleDateFormat(format, Locale.getDefault()).format(this)

/**
 * Long长整型转换为时间 d日
 * @receiver Long
 * @return String
 */
@SuppressLint("SimpleDateFormat")
fun Long.toDayTime(): String = SimpleDateFormat(SkshApplication.localizedString(R.string.date_format_day)).format(this)

/**
 * 获取位置tab时间
 * @receiver Long
 */
fun Long.toLocationTabTime(): String {
    // Builds midnight of today in the device zone; milliseconds are not reset, but dividing by
    // 1000 drops them, so today holds whole seconds.
    val cal = Calendar.getInstance()
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    val today: Long = cal.timeInMillis / 1000
    MyLog.d("toLocationTabTime", "today:$today")
    val yesterday: Long = today - 24 * 3600
    // Seconds are scaled back to milliseconds to compare with the receiver; anything at or after
    // yesterday's midnight but before today's is yesterday, and older values show month and day.
    return if (this >= today * 1000) { // 今天
        SkshApplication.localizedString(R.string.today_label)
    } else if (this >= yesterday * 1000) { // 昨天
        SkshApplication.localizedString(R.string.yesterday_label)
    }else {
        this.toMMddTime()
    }
}

/**
 * 获取位置tab时间
 * 今天/昨天/MM-dd (按指定时区，默认设备时区)
 */

fun Long.toLocationTabTime(zoneIdStr: String? = ZoneId.systemDefault().id): String {
    val zoneId = safeZoneId(zoneIdStr)

    val instant = Instant.ofEpochMilli(this)
    // Start of the current date in the given zone, so the labels follow that zone's midnight
    // rather than the device's.
    val todayStart = LocalDate.now(zoneId)
        .atStartOfDay(zoneId)
        .toInstant()

    val yesterdayStart = todayStart.minus(1, ChronoUnit.DAYS)

    return when {
        instant >= todayStart ->
            SkshApplication.localizedString(R.string.today_label)

        instant >= yesterdayStart ->
            SkshApplication.localizedString(R.string.yesterday_label)

        else ->
            formatTimeByZoneId(SkshApplication.localizedString(R.string.date_format_mmdd), zoneIdStr)
    }
}


/**
 * Null, blank, or any id that ZoneId.of rejects yields the device default instead of an exception.
 */
fun safeZoneId(zoneIdStr: String?): ZoneId =
    try {
        if (zoneIdStr.isNullOrBlank()) ZoneId.systemDefault()
        else ZoneId.of(zoneIdStr)
    } catch (e: Exception) {
        ZoneId.systemDefault()
    }
/**
 * 根据时间戳获取距今天的天数：o days ago
 * 超过30天，都按30天算，即30 days ago
 * @receiver Long
 * @return String
 */
fun Long.toLocationLastTime(): String {
    val cal = Calendar.getInstance()
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    val today: Long = cal.timeInMillis / 1000
    //目标时间当天零点
    val cal2 = Calendar.getInstance()
    cal2.timeInMillis = this
    cal2[Calendar.HOUR_OF_DAY] = 0
    cal2[Calendar.MINUTE] = 0
    cal2[Calendar.SECOND] = 0
    val last: Long = cal2.timeInMillis / 1000
    // Both times are cut to their day's midnight, so the count is in calendar days: a timestamp
    // from late yesterday gives 1 even if it is only minutes old.
    val day = ((today - last).toInt()) / (24 * 3600)
    val daysAgo: Int
    // 天数超过30天，都按30天算，即30 days ago
    if (day > 30) {
        daysAgo = 30
    }else {
        daysAgo = day
    }
    return SkshApplication.localizedString(R.string.days_ago_active,daysAgo)
}

/**
 * 显示定位时间
 * 1分钟内为刚刚，1小时内按分钟算，1天以内按小时算
 * 1天以后按天算：O days ago，超过30天按30天算
 *
 * @receiver Long
 * @return String
 */
fun Long.toFriendLocationTime(): String {
    // Whole seconds elapsed; e.g. 7300 s gives 2 hours, and 40 days gives the capped 30.
    val t = ((System.currentTimeMillis() - this) / 1000F).toInt()
    val time: String
    if (t < 60) {
        time = SkshApplication.localizedString(R.string.just_new_location)
    } else if (t < 3600) {
        time = SkshApplication.localizedString(R.string.minutes_ago_new_location,t / 60)
    } else if (t < 24 * 3600) {
        time = SkshApplication.localizedString(R.string.hours_ago_new_location,t / 3600)
    } else {
        var day: Int = t / 24 / 3600
        if (day > 30) {
            day = 30
        }
        time = SkshApplication.localizedString(R.string.days_ago_new_location,day)
    }
    return time
}

/**
 * 是否超过30天
 * @receiver Long
 * @return Boolean
 */
fun Long.isMoreThan30(): Boolean {
    // Elapsed whole days by truncation, so exactly 30 days still returns false; it takes 31.
    val day = ((System.currentTimeMillis() - this) / 1000F).toInt() / 24 / 3600
    return day > 30
}

/**
 * 获取今天时间（本地时区）
 */
fun getTodayTime(): Long {
    val cal = Calendar.getInstance()
    cal[Calendar.HOUR_OF_DAY] = 0
    cal[Calendar.MINUTE] = 0
    cal[Calendar.SECOND] = 0
    // Dividing and multiplying by 1000 zeroes the leftover milliseconds taken from the current
    // instant.
    return cal.timeInMillis / 1000 * 1000
}

/**
 * 判断是不是今天
 * @receiver Long
 * @return Boolean
 */
fun Long.isToday(): Boolean {
    return DateUtils.isSameDay(this, System.currentTimeMillis())
}

/**
 * 解析时区，为空或无效时使用设备时区
 */
private fun resolveZone(zoneIdStr: String?): ZoneId =
    try {
        if (zoneIdStr.isNullOrBlank()) ZoneId.systemDefault()
        else ZoneId.of(zoneIdStr)
    } catch (e: Exception) {
        ZoneId.systemDefault()
    }

/**
 * 是否是今天（按指定时区，默认设备时区）
 */

fun Long.isToday(zoneIdStr: String = ZoneId.systemDefault().id): Boolean {
    // The current date and the receiver's date are both taken in the same zone, so a timestamp can
    // be today in one zone and not in another.
    val zoneId = resolveZone(zoneIdStr)
    val today = LocalDate.now(zoneId)
    val targetDate = Instant.ofEpochMilli(this)
        .atZone(zoneId)
        .toLocalDate()

    return targetDate == today
}
/**
 *  是否不是今天（按指定时区，默认设备时区）
 */
fun Long.isNotToday(zoneIdStr: String = ZoneId.systemDefault().id): Boolean {
    return !isToday(zoneIdStr)
}

/**
 * 是否不是今天
 * @receiver Long
 * @return Boolean
 */
fun Long.isNotToday(): Boolean {
    // With no argument, Kotlin picks the parameterless isToday, which uses DateUtils.isSameDay,
    // not the zoned overload.
    return !isToday()
}

/**
 * 分享有效期时间
 * @return
 */
fun Long.toShareEndTime(): String = DateUtils.secToTime(((this - System.currentTimeMillis()) / 1000).toInt())
