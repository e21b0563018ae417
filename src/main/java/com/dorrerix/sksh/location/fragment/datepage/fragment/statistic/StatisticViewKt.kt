/*
 * Five slice colours for the place pie chart, chosen by the entry's index modulo five.
 */
@file:JvmName("StatisticViewKt")

package com.dorrerix.sksh.location.fragment.datepage.fragment.statistic

import android.graphics.Color

val addressColorArray = arrayOf(
    Color.parseColor("#61D8B6"),
    Color.parseColor("#FF6391"),
    Color.parseColor("#FF9B7D"),
    Color.parseColor("#9389FF"),
    Color.parseColor("#FF7A7A"),
)
