/*
 * Guide overlay that dims the whole view, clears a rounded transparent hole just above the center,
 * and reports taps inside that hole through onEmptyClick. onDraw and onTouchEvent compute the
 * hole's position with the same formula, so changing one needs the same change in the other. Every
 * touch is consumed, so views beneath the overlay get no touches while it is shown.
 */
package com.dorrerix.sksh.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R

class MoreFuncGuideView(context: Context, attrs: AttributeSet?) : View(context, attrs) {

    private val emptyPaint = Paint()
    private val emptyWidth = resources.getDimension(R.dimen.dp90)
    private val emptyHeight = resources.getDimension(R.dimen.dp86)

    var onEmptyClick: (() -> Unit)? = null

    init {
        background = ColorDrawable(resources.getColor(R.color.transparent))
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when(event.action) {
            MotionEvent.ACTION_DOWN -> {
                val emptyTopX = (width - emptyWidth) / 2F
                val emptyRightX = emptyTopX + emptyWidth
                // The top is placed so that a block of two hole heights is centered, which puts
                // the hole's bottom edge on the vertical center; e.g. height 1000 and hole height
                // 86 give top 414 and bottom 500.
                val emptyTopY = (height - 2 * emptyHeight) / 2F
                val emptyBottomY = emptyTopY + emptyHeight
                if (event.x in emptyTopX..emptyRightX && event.y in emptyTopY..emptyBottomY) {
                    onEmptyClick?.invoke()
                }
            }
        }
        // Returning true for every event, even a down outside the hole, keeps the whole gesture
        // here.
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Drawing into an offscreen layer lets drawEmpty overwrite the dim pixels of this layer
        // before the result is composited onto what is behind.
        val saved = canvas.saveLayer(0F, 0F, width.toFloat(), height.toFloat(), null, Canvas.ALL_SAVE_FLAG)
        // 绘制背景
        drawLayer(canvas)
        // 绘制空白
        drawEmpty(canvas)
        canvas.restoreToCount(saved)
    }

    private fun drawLayer(canvas: Canvas) {
        emptyPaint.color = "#80000000".toColor()
        canvas.drawRect(Rect(0, 0, width, height), emptyPaint)
    }

    private fun drawEmpty(canvas: Canvas) {
        val emptyTopX = (width - emptyWidth) / 2F
        val emptyTopY = (height - 2 * emptyHeight) / 2F
        emptyPaint.color = resources.getColor(R.color.transparent)
        // SRC writes the transparent color in place of the dimmed pixels instead of blending over
        // them, which is what opens the hole.
        emptyPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        val rect = RectF(emptyTopX, emptyTopY, emptyTopX + emptyWidth, emptyTopY + emptyHeight)
        canvas.drawRoundRect(rect, 20F, 20F, emptyPaint)
    }
}
