// Stands in for ShadowLayout (com.github.lihangleo2:ShadowLayout, not served): a FrameLayout that draws no shadow.
package com.lihang

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.widget.FrameLayout

open class ShadowLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private val shape = GradientDrawable()

    /** Fill colour of the layout's background shape. */
    fun setLayoutBackground(color: Int) {
        shape.setColor(color)
        background = shape
    }

    /** Colour of the 1 px stroke around the background shape. */
    fun setStrokeColor(color: Int) {
        shape.setStroke(1, color)
        background = shape
    }

    /** No shadow is drawn, so there is no top shadow to hide. */
    fun setShadowHiddenTop(hidden: Boolean) {}

    /** Corner radii (px) of the background shape. */
    fun setSpecialCorner(leftTop: Int, rightTop: Int, leftBottom: Int, rightBottom: Int) {
        shape.cornerRadii = listOf(leftTop, leftTop, rightTop, rightTop, rightBottom, rightBottom, leftBottom, leftBottom).map { it.toFloat() }.toFloatArray()
        background = shape
    }

    /** No shadow is drawn, so it needs no room around the content. */
    fun setShadowLimit(limit: Int) {}
}
