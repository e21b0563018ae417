/*
 * Formats for display: below 1000 the value stays in whole metres (999 gives "999m"), otherwise it
 * becomes kilometres with one decimal (1540 gives "1.5km").
 */
package com.dorrerix.lglocation.util

import java.util.Locale

/**
 * 距离（米）显示：不足1000米显示米，否则一位小数的公里
 */
fun Long.toDistance(): String =
    if (this < 1000) "${this}m" else String.format(Locale.US, "%.1fkm", this / 1000.0)

/**
 * 按时区显示 HH:mm
 */
fun Long.toHHmmTime(timeZone: String): String = ZoneUtils.formatHHmmTime(this, timeZone)

fun Long.isToday(): Boolean = DateUtils.isSameDay(this, System.currentTimeMillis())
