/*
 * Extensions that toggle View visibility, resize through LayoutParams, read screen and window
 * positions, list ViewGroup children and measure a view without parent limits.
 */
package com.dorrerix.sksh.util

import android.view.View
import android.view.ViewGroup

fun View.gone() {
    visibility = View.GONE
}

fun View.visible() {
    visibility = View.VISIBLE
}

/**
 * True only for VISIBLE; INVISIBLE and GONE both give false.
 */
fun View.isVisible() = visibility == View.VISIBLE

/**
 * False maps to GONE, not INVISIBLE, so the view gives up its layout space.
 */
fun View.setVisible(isShow: Boolean) {
    visibility = if (isShow) View.VISIBLE else View.GONE
}

fun View.setHeight(height: Int) {
    // Reassigning the edited params makes the view request a new layout.
    val layoutParams = this.layoutParams.apply {
        this.height = height
    }
    this.layoutParams = layoutParams
}

fun View.setWidth(width: Int) {
    val layoutParams = this.layoutParams.apply {
        this.width = width
    }
    this.layoutParams = layoutParams
}

/**
 * Float and Double sizes are truncated toward zero, so 12.9f becomes 12.
 */
fun View.setHeight(height: Float) {
    setHeight(height.toInt())
}

fun View.setWidth(width: Float) {
    setWidth(width.toInt())
}

fun View.setWidth(width: Double) {
    setWidth(width.toInt())
}

fun View.getTopOnScreen(): Int {
    val array = IntArray(2)
    getLocationOnScreen(array)
    // Index 1 holds the y coordinate, the view's top in screen pixels.
    return array[1]
}

fun ViewGroup.getChild(): List<View> {
    val result = mutableListOf<View>()
    repeat(childCount) {
        result.add(getChildAt(it))
    }
    return result
}


/**
 * 获取控件在窗口的坐标
 */
fun View.location(): Pair<Float, Float> {
    val location = IntArray(2)
    getLocationInWindow(location)
    return Pair(location[0].toFloat(), location[1].toFloat())
}

fun View.myMeasure() {
    // (1 shl 30) - 1 is the largest size a MeasureSpec holds, so AT_MOST with it lets the view
    // take its wanted size both ways.
    measure(
        View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST), //父空间设置的最大宽度，包含内边距
        View.MeasureSpec.makeMeasureSpec((1 shl 30) - 1, View.MeasureSpec.AT_MOST) //父控件设置的最大高度，包含内边距。
    )
}
