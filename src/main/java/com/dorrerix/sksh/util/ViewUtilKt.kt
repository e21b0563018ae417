package com.dorrerix.sksh.util

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.core.app.NotificationManagerCompat
import androidx.core.view.children
import com.baidu.location.BDLocation
import com.baidu.mapapi.map.Overlay
import com.dorrerix.sksh.R
import java.io.Serializable
import com.dorrerix.base.utils.delegateOf as baseDelegateOf
import com.dorrerix.base.utils.inVisible as baseInVisible
import com.dorrerix.base.utils.setMargins as baseSetMargins

/** The call forms of the app's screens for helpers that live in com.dorrerix.base.utils. */
fun <T> delegateOf(initial: T, onChange: (T) -> Unit) = baseDelegateOf(initial, onChange)

fun View.inVisible() = baseInVisible()

/** Margins left unnamed keep their current value. */
fun View.setMargins(
    leftMargin: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.leftMargin ?: 0,
    topMargin: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.topMargin ?: 0,
    rightMargin: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.rightMargin ?: 0,
    bottomMargin: Int = (layoutParams as? ViewGroup.MarginLayoutParams)?.bottomMargin ?: 0
) = baseSetMargins(leftMargin, topMargin, rightMargin, bottomMargin)

val View.isGone: Boolean get() = visibility == View.GONE

/** The direct children of a ViewGroup, in order. */
val ViewGroup.child: List<View> get() = children.toList()

fun Context.isNotificationsEnabled(): Boolean = NotificationManagerCompat.from(this).areNotificationsEnabled()

/** The call form getLocation() of [location]. */
fun BDLocation.getLocation(): String = location

/** The data an overlay carries (see extraData). */
fun Overlay.setExtraData(data: Serializable?) {
    extraData = data
}

fun Overlay.getExtraData(): Serializable? = extraData

/** Background of the common location bubble for a text of [lines] lines. */
fun getCommonLocationMarkerBgRes(lines: Int): Int = when (lines) {
    1 -> R.drawable.location_still_layout_bg
    2 -> R.drawable.location_still_layout_bg_two_line
    else -> R.drawable.location_still_layout_bg_three_line
}
