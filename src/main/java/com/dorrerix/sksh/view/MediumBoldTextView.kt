/*
 * Makes text look heavier by drawing glyphs filled and outlined on the TextView's own paint,
 * starting with a 1.5px outline.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Paint
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

class MediumBoldTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs) {

    private var mMaxLength: Int = 0

    private var mStrokeWidth = 0.9f // 描边宽度

    init {

        paint.run {
            strokeWidth = 1.5F
            style = Paint.Style.FILL_AND_STROKE
        }
    }

    /**
     * Sets the outline thickness on that same paint and redraws, so a larger value gives bolder
     * text.
     */
    fun setStrokeWidth(value: Float) {
        paint.run {
            this.strokeWidth = value // 描边宽度
            style = Paint.Style.FILL_AND_STROKE // 描边类型
        }
        invalidate()
    }

}
