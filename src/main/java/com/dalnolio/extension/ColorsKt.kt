/*
 * Returns a color int with its alpha replaced and its red, green and blue kept.
 */
package com.dalnolio.extension

import android.graphics.Color

/**
 * Alpha here is a fraction from 0 to 1.
 */
fun Int.alpha(alpha: Float): Int {
    val color = Color.valueOf(this)
    return Color.argb(alpha, color.red(), color.green(), color.blue())
}

/**
 * Alpha here runs from 0 to 255; for example, 128 gives an alpha byte of 0x80.
 */
fun Int.alpha(alpha: Int): Int {
    val color = this
    return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color))
}
