/*
 * Draws a centred row of dots joined by line segments as a step indicator, with reached steps in
 * green and later ones in the split colour. setCount sizes the position array, onLayout fills it
 * with x positions, and next advances the current step and redraws. onDraw reads both, so nothing
 * appears until setCount has run and a layout has followed.
 */
package com.dorrerix.sksh.login.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

import androidx.core.content.ContextCompat

import com.dorrerix.sksh.R
import com.dorrerix.sksh.util.lazyDefault

class BackgroudProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Radii are half of each dimension, so the small dot is dp7 across and the highlight circle
     * dp10 across.
     */
    private val mCircleRadius = context.resources.getDimension(R.dimen.dp7) / 2
    private val mCircleBigRadius = context.resources.getDimension(R.dimen.dp10) / 2
    private val mLineWidth = context.resources.getDimension(R.dimen.dp39)
    private var mCurrentIndex = 0
    private var mCount = 0
    private var mArray: FloatArray? = null

    private val mCirclePaint:Paint by lazyDefault{
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.green)
            isAntiAlias = true
        }
    }
    private val mLinePaint:Paint by lazyDefault{
        Paint().apply {
            color = ContextCompat.getColor(context, R.color.split)
            strokeWidth = context.resources.getDimension(R.dimen.dp2)
        }
    }


    fun setCount(count: Int) {
        mCount = count
        // Holds count+1 positions, because count segments need count+1 endpoints.
        mArray = FloatArray(count + 1)
    }

    fun next() {
        mCurrentIndex++
        invalidate()
    }


    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // Centres the row: with width 300 px, a 39 px line and count 3, startX = (300-117)/2 =
        // 91.5, so the dots sit at 91.5, 130.5, 169.5 and 208.5.
        mArray?.let { array->
            val startX = (width - mLineWidth * mCount)/2
            for(i in 0 until mCount+1){
                array[i] = i*mLineWidth+startX
            }
        }
    }


    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)

        val centY = height.toFloat()/2

        mArray?.let { array->
            for (i in array.indices){
                if(i<array.size-1){
                    // Segment i ends at dot i+1, so it turns green once that dot is reached; with
                    // mCurrentIndex 1, only segment 0 is green.
                    mLinePaint.color = ContextCompat.getColor(context,if(i+1<=mCurrentIndex) R.color.green else R.color.split)
                    canvas.drawLine(array[i],centY,array[i+1],centY,mLinePaint)
                }

                if(mCurrentIndex ==i){
                    // The wider translucent circle is drawn first, so the solid dot at the same
                    // point is painted over it.
                    mCirclePaint.color = Color.parseColor("#3036CBA0")
                   canvas.drawCircle(array[i],centY,mCircleBigRadius,mCirclePaint)
                }
                mCirclePaint.color = ContextCompat.getColor(context,if(i<=mCurrentIndex) R.color.green else R.color.split)
                canvas.drawCircle(array[i],centY,mCircleRadius,mCirclePaint)
            }
        }

    }

}
