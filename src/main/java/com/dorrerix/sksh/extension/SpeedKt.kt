/*
 * Both helpers map NaN or infinite input to 0; kmh scales by 3.6 (10 becomes 36), and keepDecimal
 * rounds half-up to num places.
 */
package com.dorrerix.sksh.extension

import java.math.BigDecimal
import java.math.RoundingMode

fun Float.kmh(): Float {
    return if (isNaN() or this.isInfinite()) 0F
    else (this * 3600F / 1000F)
}

fun Float.keepDecimal(num: Int): Float {
    return if (isNaN() or this.isInfinite()) 0F
	else BigDecimal(this.toDouble()).setScale(num, RoundingMode.HALF_UP).toFloat()
}
