package com.dorrerix.base

import android.graphics.Color

/**
 * 全局颜色，BaseValue.init 设置
 */
object BaseColor {
    private var accent = Color.BLACK

    val colorAccent: Int get() = accent

    /** Cancel-button text colour of the common dialogs; null keeps the layout's colour. */
    var cancelTextColor: Int? = null

    fun setColorAccent(color: Int) {
        accent = color
    }
}
