/*
 * A text view that paints its own dark speech-bubble background, with a downward tail centred
 * under the text. The init block fixes white 12sp text, end alignment and padding. onDraw paints
 * the rounded body and the tail before letting the text view draw its text on top.
 */
package com.dorrerix.sksh.login.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity

import androidx.appcompat.widget.AppCompatTextView

class LoginKeyPhoneBubbleView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle,
) : AppCompatTextView(context, attrs, defStyleAttr) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.parseColor("#111324")
        style = Paint.Style.FILL
    }
    private val bodyBounds = RectF()
    private val trianglePath = Path()
    /**
     * These sizes are pixel values, converted once at construction from the display density.
     */
    private val triangleWidth = getDp(7)
    private val triangleHeight = getDp(4)
    private val cornerRadius = getDp(14)

    init {
        setTextColor(Color.WHITE)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        gravity = Gravity.END or Gravity.CENTER_VERTICAL
        includeFontPadding = false
        // The bottom padding is larger than the top, so the text clears the 4 dp tail drawn below
        // the body.
        setPadding(
            getDp(8).toInt(),
            getDp(6).toInt(),
            getDp(8).toInt(),
            getDp(10).toInt()
        )
        setWillNotDraw(false)
    }

    override fun onDraw(canvas: Canvas) {
        // The body stops triangleHeight above the bottom edge; the tail fills that strip, from a 7
        // dp base at bubbleBottom down to its tip at the bottom centre.
        val bubbleBottom = height - triangleHeight
        bodyBounds.set(0f, 0f, width.toFloat(), bubbleBottom)
        canvas.drawRoundRect(bodyBounds, cornerRadius, cornerRadius, paint)

        val centerX = width / 2f
        trianglePath.reset()
        trianglePath.moveTo(centerX - triangleWidth / 2f, bubbleBottom)
        trianglePath.lineTo(centerX + triangleWidth / 2f, bubbleBottom)
        trianglePath.lineTo(centerX, height.toFloat())
        trianglePath.close()
        canvas.drawPath(trianglePath, paint)

        // Called last so the text is drawn over the bubble rather than hidden beneath it.
        super.onDraw(canvas)
    }

    private fun getDp(dp: Int): Float {
        return TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            dp.toFloat(),
            resources.displayMetrics
        )
    }
}
