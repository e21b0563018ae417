/*
 * A ConstraintLayout that paints its own rounded-rectangle background. The corner radius and fill
 * colour are read from the ConnerLayout styleable attributes at construction. onDraw fills the
 * whole view with that shape before the children are drawn.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R

class ConnerLayout(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {

    /**
     * Corner radius in pixels, defaulting to the dp10 dimension when the attribute is absent.
     */
    private var conner = resources.getDimension(R.dimen.dp10)
    /**
     * -0x1 is the ARGB int 0xFFFFFFFF, which is opaque white.
     */
    private var bgColor = -0x1
    private lateinit var paint: Paint

    init {
        paint = Paint().apply {
            isAntiAlias = true
            color = -0x1
        }
        // The background is transparent so that only the rounded shape shows and the corners stay
        // see-through.
        background = ColorDrawable(Color.TRANSPARENT)
        val array =
            context.obtainStyledAttributes(attrs, R.styleable.ConnerLayout)
        conner = array.getDimension(R.styleable.ConnerLayout_mConner, resources.getDimension(R.dimen.dp10))
        bgColor = array.getColor(R.styleable.ConnerLayout_connerBgColor, -0x1)
        paint.color = bgColor
        array.recycle()
    }



    override fun onDraw(canvas: Canvas) {
        // The rectangle spans the full view bounds, using the same radius for x and y.
        canvas.drawRoundRect(RectF(0f, 0f, width.toFloat(), height.toFloat()), conner, conner, paint)
        canvas.save()
        canvas.restore()
        super.onDraw(canvas)
    }
}
