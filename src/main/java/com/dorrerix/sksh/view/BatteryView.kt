/*
 * Draws a small battery gauge: a white rounded body centred in the view, a fill whose width tracks
 * the charge percentage, an optional charging icon and a centred percentage label. setProcess is
 * the only way to update state; it stores the values and calls invalidate, which triggers onDraw.
 * onDraw resets the shared powerRectPath and then picks the green or red fill routine. The two
 * fill routines differ only in their paint.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.View
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R
import com.dorrerix.sksh.extension.getDp

class BatteryView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val innerWidth = getDp(23)
    private val innerHeight = getDp(12)
    private var isHealth = true
    /**
     * Corner radius in pixels, used both for the body outline and for the fill path radii.
     */
    private var conner = 8f
    private var isCharging = false
    private val healthPaint = Paint().apply {
        color = "#FF6AE980".toColor()
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val badPaint = Paint().apply {
        color = "#FFFC3D39".toColor()
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private var power = 0
    private val textPaint = Paint().apply {
        color = "#FF333333".toColor()
        isAntiAlias = true
        textSize = getDp(7)
        typeface = Typeface.DEFAULT_BOLD
    }
    private val bgPaint = Paint().apply {
        isAntiAlias = true
    }
    private val whiteBgPaint = Paint().apply {
        isAntiAlias = true
        color = Color.WHITE
    }
    private val powerRectPath = Path()
    /**
     * Rounds all four corners, used when the fill covers the whole body.
     */
    private val fullRectRa =
        floatArrayOf(conner, conner, conner, conner, conner, conner, conner, conner)
    /**
     * Radii are ordered top-left, top-right, bottom-right, bottom-left, so only the left corners
     * are rounded and the fill's right edge stays square while partial.
     */
    private val notRectFullRa =
        floatArrayOf(conner, conner, 0f, 0f, 0f, 0f, conner, conner)

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Both fill routines add to this path, so without the reset each frame would accumulate
        // every earlier fill rectangle.
        powerRectPath.reset()
        if (isHealth) {
            drawHealth(canvas)
        } else {
            drawBad(canvas)
        }
        if (isCharging) {
            drawCharging(canvas)
        }
        drawText(canvas)
    }

    private fun drawHealth(canvas: Canvas) {
        val x = (width - innerWidth) / 2
        val y = (height - innerHeight) / 2
        val rectF = RectF(
            x, y, x + innerWidth, y + innerHeight
        )
        canvas.drawRoundRect(rectF, conner, conner, whiteBgPaint)
        // Fill width scales linearly with power; for example, power 50 fills half of innerWidth,
        // starting from the body's left edge.
        val powerWidth = power / 100f * innerWidth
        if (power == 100) {
            powerRectPath.addRoundRect(
                RectF(x, y, x + powerWidth, y + innerHeight),
                fullRectRa,
                Path.Direction.CCW
            )
        } else {
            powerRectPath.addRoundRect(
                RectF(x, y, x + powerWidth, y + innerHeight),
                notRectFullRa,
                Path.Direction.CCW
            )
        }
        canvas.drawPath(powerRectPath, healthPaint)
    }

    private fun drawBad(canvas: Canvas) {
        val x = (width - innerWidth) / 2
        val y = (height - innerHeight) / 2
        val rectF = RectF(
            x, y, x + innerWidth, y + innerHeight
        )
        canvas.drawRoundRect(rectF, conner, conner, whiteBgPaint)
        // Same geometry as drawHealth; only the paint changes, so the red fill is used once the
        // charge is 20 or below.
        val powerWidth = power / 100f * innerWidth
        if (power == 100) {
            powerRectPath.addRoundRect(
                RectF(x, y, x + powerWidth, y + innerHeight),
                fullRectRa,
                Path.Direction.CCW
            )
        } else {
            powerRectPath.addRoundRect(
                RectF(x, y, x + powerWidth, y + innerHeight),
                notRectFullRa,
                Path.Direction.CCW
            )
        }
        canvas.drawPath(powerRectPath, badPaint)
    }

    private fun drawText(canvas: Canvas) {
        if (isCharging) {
            // The label shrinks by one dp while charging, presumably leaving room for the icon
            // drawn at the left.
            textPaint.textSize = getDp(6)
        } else {
            textPaint.textSize = getDp(7)
        }
        val text = "$power%"
        val fontMetrics = textPaint.fontMetrics
        canvas.drawText(
            text,
            (width - textPaint.measureText(text)) / 2,
            (height - (fontMetrics.descent + fontMetrics.ascent)) / 2,
            textPaint
        )
    }

    private fun drawCharging(canvas: Canvas) {
        val bitmap = BitmapFactory.decodeResource(resources, R.drawable.cahrging)
        canvas.drawBitmap(
            bitmap, getDp(1), (innerHeight - bitmap.height) / 2, bgPaint
        )
    }

    fun setProcess(process: Int, isCharging: Boolean) {
        // The threshold is strict: process 21 draws the green fill and 20 draws the red one.
        isHealth = process > 20
        this.isCharging = isCharging
        power = process
        invalidate()
    }
}
