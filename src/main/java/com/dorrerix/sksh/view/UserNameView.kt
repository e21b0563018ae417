/*
 * Draws a white rounded-rectangle badge with a 1dp outline and one line of text centered in it.
 * The outline uses a three-stop diagonal gradient while the view is in the safe state and a single
 * solid color otherwise. onSizeChanged rebuilds the gradient so it spans the current bounds.
 * setName, onSafe and inDanger change the text or state and call invalidate, so onDraw repaints
 * the fill, then the outline, then the text.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.extension.dp

class UserNameView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val colors = intArrayOf(
        "#FF4EE5C2".toColor(),
        "#FF43DDFF".toColor(),
        "#FF9F92FF".toColor()
    )
    /**
     * Gradient stop positions: the first color sits at the start of the diagonal, the second
     * halfway along and the third at the far corner.
     */
    private val points = floatArrayOf(0f, 0.5f, 1f)

    /**
     * Corner radius, used for both the x and y radius of every rounded rectangle drawn here.
     */
    private val conner = 3.dp.toFloat()

    private val strokeWidth = 1.dp.toFloat()

    private val gradientPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = this@UserNameView.strokeWidth
        // At construction width and height are still 0, and onSizeChanged replaces this shader
        // with one that runs from the top-left to the bottom-right of the real size.
        shader = LinearGradient(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            colors,
            points,
            Shader.TileMode.CLAMP
        )
    }

    private val normalPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.STROKE
        strokeWidth = this@UserNameView.strokeWidth
        color = "#FFFF5D5D".toColor()
    }

    private val textPaint = Paint().apply {
        textSize = 9.dp.toFloat()
        color = "#FF666666".toColor()
        isAntiAlias = true
    }

    private var text = ""

    /**
     * Selects the outline paint in drawRondRect; the view starts in the gradient (true) state.
     */
    private var isSafe = true // 是否处于安全当中

    private val bgPaint = Paint().apply {
        color = Color.WHITE
        isAntiAlias = true
    }

    init {
        background = ColorDrawable(Color.TRANSPARENT)
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        gradientPaint.shader = LinearGradient(
            0f,
            0f,
            w.toFloat(),
            h.toFloat(),
            colors,
            points,
            Shader.TileMode.CLAMP
        )
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        drawRondRect(canvas)
        drawText(canvas)
    }

    private fun drawText(canvas: Canvas) {
        val fontMetrics = textPaint.fontMetrics

        // Centers horizontally: for a 100px wide view and text measuring 40px, x = (100 - 40) / 2
        // = 30.
        val x = (width - textPaint.measureText(text)) / 2
        // ascent is negative and descent positive, so this puts the middle of the glyph box at the
        // view's vertical center: with height 20, ascent -8 and descent 2, y = (20 - (-6)) / 2 =
        // 13.
        val y = (height - (fontMetrics.ascent + fontMetrics.descent)) / 2
        canvas.drawText(text, x, y, textPaint)
    }

    private fun drawRondRect(canvas: Canvas) {
        // Inset by strokeWidth on each side so the centered stroke stays inside the view; the fill
        // and the outline use the same bounds, and the fill is drawn first so the outline sits on
        // top of it.
        val bgRect = RectF(
            strokeWidth,
            strokeWidth,
            width / 1f - strokeWidth,
            height / 1f - strokeWidth
        )
        canvas.drawRoundRect(bgRect, conner, conner, bgPaint)

        val paint = if (isSafe) {
            gradientPaint
        } else {
            normalPaint
        }
        val rect = RectF(
            strokeWidth,
            strokeWidth,
            width / 1f - strokeWidth,
            height / 1f - strokeWidth
        )
        canvas.drawRoundRect(rect, conner, conner, paint)
    }

    fun setName(name: String) {
        text = name
        invalidate()
    }

    fun onSafe() {
        isSafe = true
        invalidate()
    }

    fun inDanger() {
        isSafe = false
        invalidate()
    }

}
