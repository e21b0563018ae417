/*
 * Draws a 270° gauge with a grey track arc, a black arc whose sweep is in proportion to a 0–100
 * progress value, and the percentage and a label centred inside it. setProgress stores both
 * values, clamping progress, and invalidates so that onDraw repaints with them. Both paints are
 * shared and are changed in place on each draw.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import kotlin.math.min

class ArcProgressView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val arcPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = 20f
        color = 0xFF000000.toInt() // 圆弧颜色
        strokeCap = Paint.Cap.ROUND
    }

    private val textPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = 0xFF000000.toInt() // 文本颜色
        textSize = 50f
        textAlign = Paint.Align.CENTER
    }

    private var progress = 50 // 默认进度值
    private var name = ""

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val centerX = width / 2f
        val centerY = height / 2f
        // Takes 30px off the smaller half-size so that the 20px round-capped stroke is not clipped
        // at the edges; for example, a 300×200 view gives a radius of 70.
        val radius = min(centerX, centerY) - 30 // 圆弧半径

        // Angles run clockwise from three o'clock, so starting at 135° and sweeping 270° ends at
        // 45° and leaves a 90° gap at the bottom.
        val startAngle = 135f // 圆弧起始角度
        val sweepAngle = 270f // 圆弧总扫过角度

        // 绘制圆弧背景
        arcPaint.color = 0xFFCCCCCC.toInt() // 背景颜色
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            startAngle, sweepAngle, false, arcPaint
        )

        // 绘制当前进度圆弧
        arcPaint.color = 0xFF000000.toInt() // 进度颜色
        // The sweep scales linearly: a progress of 50 gives 50 × 270 / 100 = 135°.
        canvas.drawArc(
            centerX - radius,
            centerY - radius,
            centerX + radius,
            centerY + radius,
            startAngle, progress * sweepAngle / 100f, false, arcPaint
        )

        // 绘制文本
        textPaint.textSize = 50f
        // The size is set back to 50 on every draw because the label below shrinks the shared
        // paint to 40.
        canvas.drawText("$progress%", centerX, centerY - 20, textPaint)
        textPaint.textSize = 40f
        canvas.drawText(name, centerX, centerY + 50, textPaint)
    }

    fun setProgress(progress: Int, name: String) {
        // For example, 130 draws as 100% and -5 draws as 0%.
        this.progress = progress.coerceIn(0, 100)
        this.name = name
        invalidate()
    }
}
