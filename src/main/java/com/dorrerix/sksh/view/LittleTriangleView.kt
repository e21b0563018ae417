/*
 * Draws a small filled triangle pointing down or up, in a colour taken from XML attributes.
 * onMeasure gives it a fixed 16 by 6 dp size when the parent allows AT_MOST. onDraw picks the
 * downward or upward path from orientation, and both paths use fixed dp coordinates whatever the
 * measured size.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.util.AttributeSet
import android.view.View
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R

/**
 * attrs is non-null because init reads the LittleTriangleView styleable from it.
 */
class LittleTriangleView(context: Context, attrs: AttributeSet) : View(context, attrs) {

    private val paint = Paint()
    private var bgColor: Int
    private val orientation: Int

    init {
        paint.isAntiAlias = true

        val array = context.obtainStyledAttributes(attrs, R.styleable.LittleTriangleView)

        // This colour is used when the triangleColor attribute is absent.
        bgColor = array.getColor(R.styleable.LittleTriangleView_triangleColor, "#CC000000".toColor())
        // The default 1 draws downward; any other value draws upward.
        orientation = array.getInt(R.styleable.LittleTriangleView_orientation, 1)
        // The TypedArray must be recycled once its values are read.
        array.recycle()

        paint.color = bgColor
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)

        val modeW = MeasureSpec.getMode(widthMeasureSpec)
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val modeH = MeasureSpec.getMode(heightMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)

        // When an axis is AT_MOST it gets the fixed dp16 width or dp6 height. When both axes are
        // EXACTLY or UNSPECIFIED, the size from super.onMeasure stays.
        if (modeW == MeasureSpec.AT_MOST && modeH == MeasureSpec.AT_MOST) {
            setMeasuredDimension(resources.getDimension(R.dimen.dp16).toInt(), resources.getDimension(R.dimen.dp6).toInt())
        } else if (modeW == MeasureSpec.AT_MOST) {
            setMeasuredDimension(resources.getDimension(R.dimen.dp16).toInt(), heightSize)
        } else if (modeH == MeasureSpec.AT_MOST) {
            setMeasuredDimension(widthSize, resources.getDimension(R.dimen.dp6).toInt())
        }
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (orientation == 1) drawDown(canvas)
        else drawUp(canvas)
    }

    /**
     * The vertices are (16dp,0), (8dp,6dp) and (0,0), which gives a flat top edge and an apex at
     * the bottom centre.
     */
    private fun drawDown(canvas: Canvas) {
        val path = Path()

        path.moveTo(resources.getDimension(R.dimen.dp16), 0f)
        path.lineTo(resources.getDimension(R.dimen.dp8), resources.getDimension(R.dimen.dp6))
        path.lineTo(0f, 0f)
        path.close()

        canvas.drawPath(path, paint)
    }

    /**
     * The apex is at the top centre (8dp,0) and the base runs along y = 6dp from 0 to 16dp.
     */
    private fun drawUp(canvas: Canvas) {
        val path = Path()

        path.moveTo(resources.getDimension(R.dimen.dp8), 0f)
        path.lineTo(0f, resources.getDimension(R.dimen.dp6))
        path.lineTo(resources.getDimension(R.dimen.dp16), resources.getDimension(R.dimen.dp6))
        path.close()

        canvas.drawPath(path, paint)
    }

}
