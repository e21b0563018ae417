/*
 * Formats distances and unread badge counts for display: under 1000 becomes whole meters,
 * otherwise kilometers with one decimal, and counts above 99 show as 99+.
 */
package com.dorrerix.sksh.util

import android.content.Context
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.map.util.DistanceUtil
import com.dorrerix.sksh.R

fun Float.toDistance(): String {
    // toInt truncates, so 999.9 gives 999m, while 1234.0 gives 1.2km.
    return if (this < 1000) toInt().toString() + "m" else {
        String.format("%.1f", this / 1000) + "km"
    }
}

fun Double.toDistance(): String {
    return if (this < 1000) toInt().toString() + "m" else {
        String.format("%.1f", this / 1000) + "km"
    }
}

fun Int.toDistance(): String {
    return toDouble().toDistance()
}

fun Int.unreadBadgeText(): String {
    return if (this > 99) "99+" else toString()
}

fun Context.formatDistanceFromYou(from: MLatLng, myLocation: MLatLng) =
    getString(R.string.distance_from_you_short, DistanceUtil.getDistance(from, myLocation).toDistance())
