/*
 * Gives the id string of the default time zone.
 */
package com.dorrerix.base.utils

import java.util.TimeZone

object TimeZoneUtil {
    /** e.g. "Asia/Shanghai" */
    fun getTimeZone(): String = TimeZone.getDefault().id
}
