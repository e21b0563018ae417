/*
 * Float helpers that convert a per-second value to km/h, and round to a given number of decimals
 * with HALF_UP. NaN and infinity both become 0.
 */
package com.dalnolio.extension

import java.math.BigDecimal
import java.math.RoundingMode

fun Float.kmh(): Float {
    if (isNaN() || isInfinite()) return 0f
    // Multiplying by 3.6 turns units per second into kilo-units per hour, so 10 m/s becomes 36
    // km/h.
    return (this * 3600) / 1000
}


fun Float.keepDecimal(num: Int): Float {
    if (isNaN() || isInfinite()) return 0f
    return BigDecimal(toDouble()).setScale(num, RoundingMode.HALF_UP).toFloat()
}
