/*
 * Draws a fixed-size marker: a ring stroked with a diagonal gradient, centred in the view, with a
 * small filled triangle on the top edge. The ring and triangle turn together by angle around the
 * view centre. Both paints share the same colour stops and are built lazily on the first draw.
 * onMeasure ignores the parent's specs, so the shapes' positions depend only on the dimension
 * resources.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.View
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R

class OutMapUserView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {

    init {
        this.background = ColorDrawable(Color.TRANSPARENT)
    }

    private var angle = 0f
    private var avatar: Drawable? = null

    private val colors =
        intArrayOf("#FF4EE5C2".toColor(), "#FF43DDFF".toColor(), "#FF9F92FF".toColor())
    private val points = floatArrayOf(0f, 0.5f, 1f)
    private val triangleWidth = resources.getDimension(R.dimen.dp12)
    private val triangleHeight = resources.getDimension(R.dimen.dp9)

    private val strokeWidth = resources.getDimension(R.dimen.dp1)
    /**
     * Lazy is what lets the gradient see realWidth and realHeight. They are declared further down,
     * so an eager initializer here would read them as 0, while by the first onDraw both hold their
     * dimension values.
     */
    private val strokePaint by lazy {
        Paint().apply {
            strokeWidth = this@OutMapUserView.strokeWidth
            isAntiAlias = true
            shader = LinearGradient(
                0F,
                0F,
                realWidth.toFloat(),
                realHeight.toFloat(),
                colors,
                points,
                Shader.TileMode.CLAMP
            )
            style = Paint.Style.STROKE
        }
    }
    private val directionPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            shader = LinearGradient(
                0F,
                0F,
                realWidth.toFloat(),
                realHeight.toFloat(),
                colors,
                points,
                Shader.TileMode.CLAMP
            )
            style = Paint.Style.FILL
        }
    }

    private val realWidth = resources.getDimension(R.dimen.dp32).toInt()
    private val realHeight = resources.getDimension(R.dimen.dp32).toInt()

    /**
     * Always reports the dp54 size in both directions whatever the specs ask, so layout params
     * such as match_parent have no effect on this view.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        setMeasuredDimension(
            resources.getDimension(R.dimen.dp54).toInt(),
            resources.getDimension(R.dimen.dp54).toInt()
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawDirection(canvas)
    }

    private fun drawDirection(canvas: Canvas) {
        // Rotation is applied before both shapes, so the triangle marks the heading; with angle at
        // 0 it points straight up.
        canvas.rotate(angle, width / 2F, height / 2F)
        canvas.drawCircle(width / 2F, height / 2F, realWidth / 2F, strokePaint)

        val x = width / 2F
        val trianglePath = Path()
        // The apex sits on the view's top edge and the base triangleHeight below it. A 54-unit box
        // with a 32-unit ring leaves the ring starting 11 units down, so a 9-unit triangle stays
        // clear of it.
        trianglePath.moveTo(x, 0f)
        trianglePath.lineTo(x + triangleWidth / 2, triangleHeight)
        trianglePath.lineTo(x - triangleWidth / 2, triangleHeight)
        trianglePath.lineTo(x, 0f)

        canvas.drawPath(trianglePath, directionPaint)
    }
}
