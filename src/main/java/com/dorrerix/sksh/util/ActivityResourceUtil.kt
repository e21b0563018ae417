/*
 * Maps an integer activity code to display resources: colors, selected colors, localized names,
 * icons, card backgrounds and speed text. Each mapper is a stateless Int extension with a when
 * over the codes, mostly 2 to 7, and a fallback for any other code. Localized text comes from
 * SkshApplication.localizedString, so it follows the current app locale.
 */
package com.dorrerix.sksh.util

import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.SkshApplication
import kotlin.Pair

/*
  活动相关资源
 */

fun Int.toActivityColor():Int{
    // Any code outside 2..7 falls back to the transparent system color, never throwing.
    return when(this){
        2 -> R.color.walk
        3 -> R.color.run
        4 -> R.color.bike
        5 -> R.color.car
        6 -> R.color.plane
        7 -> R.color.move
        else -> android.R.color.transparent
    }
}

fun Int.toActivityColorSelect():Int{
    return when(this){
        2 -> R.color.walk_select
        3 -> R.color.run_select
        4 -> R.color.bike_select
        5 -> R.color.car_select
        6 -> R.color.plane_select
        7 -> R.color.move_select
        else -> android.R.color.transparent
    }
}
/**
 * Other codes get no name rather than an error.
 */
fun Int.toActivityName():String{
    return when(this){
        2 -> SkshApplication.localizedString(R.string.mode_walking)
        3 -> SkshApplication.localizedString(R.string.mode_running)
        4 -> SkshApplication.localizedString(R.string.mode_cycling)
        5 -> SkshApplication.localizedString(R.string.mode_car)
        6 -> SkshApplication.localizedString(R.string.mode_plane)
        7 -> SkshApplication.localizedString(R.string.moving)
        else -> ""
    }
}
fun Int.toActivityWhiteIc():Int{
    return when(this){
        2 -> R.drawable.ic_walk_white
        3 -> R.drawable.ic_run_white
        4 -> R.drawable.ic_bike_white
        5 -> R.drawable.ic_car_white
        6 -> R.drawable.ic_plane_white
        7 -> R.drawable.ic_move_white
        else -> android.R.color.transparent
    }
}

fun Int.toActivityTitleBarIc():Int{
    return when(this){
        2 -> R.drawable.titlebar_ic_walk
        3 -> R.drawable.titlebar_ic_run
        4 -> R.drawable.titlebar_ic_bike
        5 -> R.drawable.titlebar_ic_car
        6 -> R.drawable.titlebar_ic_plane
        7 -> R.drawable.titlebar_ic_move
        else -> android.R.color.transparent
    }
}
/**
 * Only codes 2 to 6 have a card here, so code 7 also takes the transparent fallback.
 */
fun Int.toActivityStatisticCardBg():Int{
    return when(this){
        2 ->R.drawable.statistics_card_walk
        3 ->R.drawable.statistics_card_run
        4 ->R.drawable.statistics_card_bike
        5 ->R.drawable.statistics_card_car
        6 ->R.drawable.statistics_card_plane
        else -> android.R.color.transparent
    }
}

/**
 * Codes below 4 show pace in minutes and seconds; pace 45 gives 00’45’’, and pace 150 gives m=2,
 * s=30, so 02’30’’, with the minutes padded to two digits.
 */
fun Int.getSpeedStr(speed:Int,pace:Int):Pair<String,String>{
    return if (this < 4){
        Pair(
            if (pace < 60)
                "00’$pace’’"
            else{
                val m = pace / 60
                val s = pace % 60
                "${if (m<10)"0"+ m else m}’$s’’"
            },
            SkshApplication.localizedString(R.string.pace_unit)
        )
    }else{
        // Codes 4 and up show whole speed, for example 36 becomes 36km/h, with the speed label.
        Pair(
            "$speed" + "km/h",
            SkshApplication.localizedString(R.string.speed_label)
        )
    }
}

/**
 * Unlike the other mappers, unknown codes return 0 here, so callers must handle a zero resource
 * id.
 */
fun Int.getActivityIcon(): Int{
    return when(this){
        2 -> R.drawable.icon_avatar_activity_walk
        3 -> R.drawable.icon_avatar_activity_run
        4 -> R.drawable.icon_avatar_activity_bike
        5 -> R.drawable.icon_avatar_activity_car
        6 -> R.drawable.icon_avatar_activity_plane
        7 -> R.drawable.icon_avatar_activity_move
        else -> 0
    }
}
