package com.dorrerix.base.utils

// TEMPORARY (map branch): the base.utils helpers com.dorrerix.map calls, until the foundation part
// (com/dorrerix/base) is in the build; delete this file then.

import android.content.Context
import android.view.View

fun getScreenW(context: Context): Int = context.resources.displayMetrics.widthPixels

fun getScreenH(context: Context): Int = context.resources.displayMetrics.heightPixels

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}
