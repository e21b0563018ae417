/*
 * Maps an activity type code to its display resources: a color, a selected color, a localized
 * name, icons, a card background, an avatar icon and a speed or pace label. Codes 2 to 7 are walk,
 * run, bike, car, plane and move. Other codes fall back to android.R.color.transparent, an empty
 * string or 0, depending on the function.
 */
package com.dorrerix.lglocation.util

import androidx.annotation.DrawableRes
import com.dorrerix.lglocation.R

fun Int.toActivityColor() = when (this) {
    2 -> R.color.walk
    3 -> R.color.run
    4 -> R.color.bike
    5 -> R.color.car
    6 -> R.color.plane
    7 -> R.color.move
    else -> android.R.color.transparent
}

fun Int.toActivityColorSelect() = when (this) {
    2 -> R.color.walk_select
    3 -> R.color.run_select
    4 -> R.color.bike_select
    5 -> R.color.car_select
    6 -> R.color.plane_select
    7 -> R.color.move_select
    else -> android.R.color.transparent
}

/**
 * Each call reads from AppLocaleStore.localizedResources(), so names follow the current in-app
 * language.
 */
fun Int.toActivityName(): String = when (this) {
    2 -> AppLocaleStore.localizedResources().getString(R.string.lglocation_activity_walk)
    3 -> AppLocaleStore.localizedResources().getString(R.string.lglocation_activity_run)
    4 -> AppLocaleStore.localizedResources().getString(R.string.lglocation_activity_bike)
    5 -> AppLocaleStore.localizedResources().getString(R.string.lglocation_activity_car)
    6 -> AppLocaleStore.localizedResources().getString(R.string.lglocation_activity_plane)
    7 -> AppLocaleStore.localizedResources().getString(R.string.lglocation_activity_move)
    else -> ""
}

/**
 * The fallback is a color resource id, not a drawable.
 */
fun Int.toActivityWhiteIc() = when (this) {
    2 -> R.drawable.ic_walk_white
    3 -> R.drawable.ic_run_white
    4 -> R.drawable.ic_bike_white
    5 -> R.drawable.ic_car_white
    6 -> R.drawable.ic_plane_white
    7 -> R.drawable.ic_move_white
    else -> android.R.color.transparent
}

fun Int.toActivityTitleBarIc() = when (this) {
    2 -> R.drawable.titlebar_ic_walk
    3 -> R.drawable.titlebar_ic_run
    4 -> R.drawable.titlebar_ic_bike
    5 -> R.drawable.titlebar_ic_car
    6 -> R.drawable.titlebar_ic_plane
    7 -> R.drawable.titlebar_ic_move
    else -> android.R.color.transparent
}

@DrawableRes
fun Int.toActivityStatisticCardBg() = when (this) {
    2 -> R.drawable.statistics_card_walk
    3 -> R.drawable.statistics_card_run
    4 -> R.drawable.statistics_card_bike
    5 -> R.drawable.statistics_card_car
    6 -> R.drawable.statistics_card_plane
    else -> android.R.color.transparent
}

/**
 * The receiver is the activity code. Codes below 4 (walk, run) show pace as minutes and seconds
 * taken from pace in seconds, so 330 gives "05’30’’" and 45 gives "00’45’’". Higher codes show the
 * speed, such as "25km/h", with the speed label.
 */
fun Int.getSpeedStr(speed: Int, pace: Int): Pair<String, String> {
    return if (this < 4)
        Pair(
            if (pace < 60) "00’$pace’’" else "${if (pace / 60 < 10) "0${pace / 60}" else pace / 60}’${pace % 60}’’",
            AppLocaleStore.localizedResources().getString(R.string.lglocation_pace_unit)
        )
    else Pair("${speed}km/h", AppLocaleStore.localizedResources().getString(R.string.lglocation_speed_label))
}

@DrawableRes
fun Int.getActivityIcon() = when (this) {
    2 -> R.drawable.icon_avatar_activity_walk
    3 -> R.drawable.icon_avatar_activity_run
    4 -> R.drawable.icon_avatar_activity_bike
    5 -> R.drawable.icon_avatar_activity_car
    6 -> R.drawable.icon_avatar_activity_plane
    7 -> R.drawable.icon_avatar_activity_move
    else -> 0
}
