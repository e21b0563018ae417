package com.dorrerix.lglocation.util

import android.graphics.Color

object ColorUtils {
    fun changeColorAlpha(color: Int, alpha: Float): Int =
        Color.argb((alpha * 255).toInt(), Color.red(color), Color.green(color), Color.blue(color))
}
