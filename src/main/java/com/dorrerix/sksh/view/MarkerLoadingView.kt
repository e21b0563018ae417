/*
 * Draws a full ring whose stroke is a sweep gradient from orange to green, sized from the view's
 * width only. Each onDraw builds a new shader and rotates it 270 degrees about the center, so the
 * color sweep starts at the top instead of at the right.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.SweepGradient
import android.util.AttributeSet
import android.view.View
import com.dorrerix.sksh.R

class MarkerLoadingView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val mPaint by lazy { Paint().apply { isAntiAlias = true } }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Width is used for both center coordinates, so the ring assumes a square view and ignores
        // height.
        val shader = SweepGradient(
            width.toFloat() / 2, width.toFloat() / 2,
            intArrayOf(Color.parseColor("#ff9936"), Color.parseColor("#ff9936"), Color.parseColor("#36cba0")), null
        )
        val matrix = Matrix().apply { setRotate(270f, width.toFloat() / 2, width.toFloat() / 2) }
        shader.setLocalMatrix(matrix)
        mPaint.shader = shader

        mPaint.strokeWidth = resources.getDimension(R.dimen.dp2)
        mPaint.style = Paint.Style.STROKE
        // The oval is inset by one stroke width on each side so the stroke, centered on the oval,
        // stays inside the view; a sweep of 0 to 360 closes the ring.
        canvas.drawArc(RectF(resources.getDimension(R.dimen.dp2), resources.getDimension(R.dimen.dp2), (width - resources.getDimension(R.dimen.dp2)), (width - resources.getDimension(R.dimen.dp2))), 0f, 360f, false, mPaint)
    }
}
