/*
 * Draws a row of three round dots as a GPS accuracy indicator. showGPSAccuracy stores a
 * GPSAccuracyMode and invalidates, and onDraw then picks one of four routines. GOOD draws three
 * dots in the main paint, MEDIUM two main and one background, BAD one red and two background, and
 * UNKNOWN three background. The dp5 and dp2 dimensions set both the dot size and the gaps, and
 * with wrap_content the view measures itself to fit exactly the three dots.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R

class GpsView(context: Context?, attrs: AttributeSet?) : View(context, attrs) {

    private var mWidth = 0
    private var mHeight = 0
    /**
     * A round stroke cap with a dp5 stroke width makes each drawPoint a filled circle of that
     * diameter, centred on the given coordinates.
     */
    private val mPaint by lazy {
        Paint().apply {
            color = "#FF24C788".toColor()
            strokeCap = Paint.Cap.ROUND
            strokeWidth = resources.getDimension(R.dimen.dp5)
            isAntiAlias = true
        }
    }
    private val mBackgroundPaint by lazy {
        Paint().apply {
            color = "#3D000000".toColor()
            strokeCap = Paint.Cap.ROUND
            strokeWidth = resources.getDimension(R.dimen.dp5)
            isAntiAlias = true
        }
    }
    private val mBadPaint by lazy {
        Paint().apply {
            color = Color.RED
            strokeCap = Paint.Cap.ROUND
            strokeWidth = resources.getDimension(R.dimen.dp5)
            isAntiAlias = true
        }
    }
    /**
     * Both values are truncated to whole pixels and drive both the measured size and every dot
     * position.
     */
    private val pointSize: Int = resources.getDimension(R.dimen.dp5).toInt()
    private val padding: Int = resources.getDimension(R.dimen.dp2).toInt()
    private var mode = GPSAccuracyMode.UNKNOWN

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val sizeWidth = MeasureSpec.getSize(widthMeasureSpec)
        val modeWidth = MeasureSpec.getMode(widthMeasureSpec)
        val sizeHeight = MeasureSpec.getSize(heightMeasureSpec)
        val modeHeight = MeasureSpec.getMode(heightMeasureSpec)
        mWidth = sizeWidth
        mHeight = sizeHeight
        // For AT_MOST (wrap_content) the width becomes three dots plus two gaps; with pointSize 10
        // and padding 4 that is 3*10 + 2*4 = 38 px. EXACTLY and UNSPECIFIED keep the size from the
        // spec.
        if (modeWidth == MeasureSpec.AT_MOST) {
            mWidth = pointSize * 3 + padding * 2
        }
        if (modeHeight == MeasureSpec.AT_MOST) {
            // Under AT_MOST the height is a single dot's diameter.
            mHeight = pointSize
        }
        setMeasuredDimension(mWidth, mHeight)
    }

    /**
     * Only stores the mode; the dots change on the next onDraw that invalidate schedules, so this
     * belongs on the UI thread.
     */
    fun showGPSAccuracy(mode: GPSAccuracyMode) {
        this.mode = mode
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        when (mode) {
            GPSAccuracyMode.GOOD -> drawGood(canvas)
            GPSAccuracyMode.MEDIUM -> drawMedium(canvas)
            GPSAccuracyMode.BAD -> drawBad(canvas)
            GPSAccuracyMode.UNKNOWN -> drawUnknown(canvas)
        }
    }

    private fun drawUnknown(canvas: Canvas) {
        for (i in 0 until 3) {
            // Dot i is centred at pointSize/2 + i*(pointSize + padding); with pointSize 10 and
            // padding 4 the centres are x = 5, 19, 33, all at y = 5.
            canvas.drawPoint(
                pointSize / 2f + padding * i + pointSize * i,
                pointSize / 2f,
                mBackgroundPaint
            )
        }
    }

    private fun drawBad(canvas: Canvas) {
        // The first slot is red, and the loop offsets by i+1 so the other two land in slots 1 and
        // 2.
        canvas.drawPoint(pointSize / 2f, pointSize / 2f, mBadPaint)
        for (i in 0 until 2) {
            canvas.drawPoint(
                pointSize / 2f + padding * (i + 1) + pointSize * (i + 1),
                pointSize / 2f,
                mBackgroundPaint
            )
        }
    }

    private fun drawGood(canvas: Canvas) {
        for (i in 0 until 3) {
            canvas.drawPoint(
                pointSize / 2f + padding * i + pointSize * i,
                pointSize / 2f,
                mPaint
            )
        }
    }

    private fun drawMedium(canvas: Canvas) {
        for (i in 0 until 2) {
            canvas.drawPoint(
                pointSize / 2f + padding * i + pointSize * i,
                pointSize / 2f,
                mPaint
            )
        }
        // Slot 2 uses the same x formula with i = 2, drawn with the background paint.
        canvas.drawPoint(pointSize / 2f + padding * 2 + pointSize * 2, pointSize / 2f, mBackgroundPaint)
    }
}
