/*
 * Rounds a Float or Double to a given number of decimal places by formatting it with an ICU
 * DecimalFormat and parsing the text back; NaN and infinities become zero.
 */
package com.dorrerix.sksh.util

import android.icu.text.DecimalFormat
import android.icu.text.DecimalFormatSymbols
import java.util.Locale

fun Float.keepDecimal(num: Int): Float {
    if (this.isNaN() || this.isInfinite()) return 0f
    val sb = StringBuilder("0.")
    for (i in 0 until num) {
        sb.append("0")
    }
    // US symbols keep the decimal separator a dot so toFloat can parse it; e.g. num 2 builds the
    // pattern 0.00, turning 3.14159 into 3.14.
    val df = DecimalFormat(sb.toString(), DecimalFormatSymbols(Locale.US))
    return df.format(this).toFloat()
}

fun Double.keepDecimal(num: Int): Double {
    if (this.isNaN() || this.isInfinite()) return 0.0
    val sb = StringBuilder("0.")
    for (i in 0 until num) {
        sb.append("0")
    }
    val df = DecimalFormat(sb.toString(), DecimalFormatSymbols(Locale.US))
    return df.format(this).toDouble()
}
