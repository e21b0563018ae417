/*
 * Five slice colours that setAddressData cycles through by address index modulo 5.
 */
@file:JvmName("StatisticViewKt")

package com.dorrerix.sksh.location.statistic

import android.graphics.Color

val addressColorArray = arrayOf<Int>(
    Color.parseColor("#61D8B6"),
    Color.parseColor("#FF6391"),
    Color.parseColor("#FF9B7D"),
    Color.parseColor("#9389FF"),
    Color.parseColor("#FF7A7A")
)
