/*
 * Draws a rounded, filled card with a drop shadow and a thin white outline behind the children of
 * a ConstraintLayout, and reserves room for the shadow. The init block reads the colors, shadow
 * offsets and corner radius from styled attributes. onMeasure computes two sizes: the card size
 * (realWidth/realHeight) and the full measured size (mWidth/mHeight), which adds shadowX or
 * shadowY plus shadowRadius. The draw helpers read those four fields, so they only give sensible
 * rectangles after a measure pass. onDraw paints the shadow, then the fill, then the stroke, and
 * only then lets the children draw on top.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R
import com.dorrerix.sksh.extension.getDp
import com.dorrerix.sksh.extension.getRoundDp
import timber.log.Timber

class ShadowConstraintLayout(context: Context, attrs: AttributeSet?):ConstraintLayout(context, attrs) {
    /**
     * mWidth and mHeight are the full measured size including the shadow space.
     */
    private var mWidth: Int = 0
    private var mHeight: Int = 0
    /**
     * realWidth and realHeight are the card size without the shadow space. The draw methods use
     * them as the right and bottom edges of the card.
     */
    private var realWidth: Int = 0
    private var realHeight: Int = 0

    private val defaultHeight = 44.getRoundDp()
    private val defaultWidth = 44.getRoundDp()
    private var shadowY = 0.getDp()
    private var shadowX = 0.getDp()
    /**
     * This value is not read from attributes. It serves both as the shadow layer radius and as
     * extra measured space on the right and bottom.
     */
    private val shadowRadius = 5.getDp()
    private var shadowColor = "#1A000000".toColor()
    private var bgColor = "#B3FFFFFF".toColor()
    private var conner = 8.getDp()
    private val bgPaint = Paint().apply {
        isAntiAlias = true
    }
    /**
     * This paint is built before the init block runs, so it starts with the default bgColor until
     * init recolors it.
     */
    private val rectPaint = Paint().apply {
        isAntiAlias = true
        color = bgColor
        style = Paint.Style.FILL
    }

    /**
     * The fill is transparent, so what shows when drawing with this paint comes from the shadow
     * layer and blur that drawShadow sets.
     */
    private val shadowPaint: Paint by lazy {
        Paint().apply {
            color = Color.TRANSPARENT
        }
    }

    private var blur = 0f

    /**
     * This holds the LayoutParams whose start margin has already been widened. Because HashSet.add
     * returns false for a duplicate, repeated measure passes widen each margin only once.
     */
    private val shiftedParams = HashSet<LayoutParams>()


    init {

        // A non-null background makes the ViewGroup call onDraw, which layouts otherwise skip.
        background = ColorDrawable(Color.TRANSPARENT)
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowConstraintLayout)
        bgColor = array.getColor(
            R.styleable.ShadowConstraintLayout_cbgColor,
            "#B3FFFFFF".toColor()
        )
        shadowColor = array.getColor(
            R.styleable.ShadowConstraintLayout_cshadowColor,
            "#1A000000".toColor()
        )
        // All dimensions come back in pixels. The offsets default to 0 and the corner radius to
        // 8dp.
        blur = array.getDimension(R.styleable.ShadowConstraintLayout_cblur, 0f)
        shadowY = array.getDimension(R.styleable.ShadowConstraintLayout_coffsetY, 0f)
        shadowX = array.getDimension(R.styleable.ShadowConstraintLayout_coffsetX, 0f)
        conner = array.getDimension(R.styleable.ShadowConstraintLayout_cConner, 8.getDp())
        // The attributes were read after rectPaint was built, so without this line cbgColor would
        // never reach the fill.
        rectPaint.color = bgColor
        array.recycle()
    }


    private val strokeWidth = 0.5f.getDp()
    private val strokeColor = "#FFFFFFFF".toColor()
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        color = strokeColor
        style = Paint.Style.STROKE
        strokeWidth = this@ShadowConstraintLayout.strokeWidth
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val childCount = childCount
        // Measure children
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            // Children are measured against this view's own specs, so their margins and the shadow
            // space are not subtracted here.
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
        }
        // EXACTLY takes the spec size, the shadow space below included. Otherwise the width is the
        // widest child plus its start and end margins.
        if (wSpecMode == MeasureSpec.EXACTLY) { // match_parent, accurate
            mWidth = wSpecSize - shadowX.toInt() - shadowRadius.toInt()
            realWidth = mWidth
        } else { // wrap_content
            mWidth = 0
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                val childWidth = childView.measuredWidth
                var childLeftMargin = (childView.layoutParams as LayoutParams).marginStart
                val childRightMargin = (childView.layoutParams as LayoutParams).marginEnd

                Timber.d("ceshi childLeftMargin $childLeftMargin")
                // A startToStart of 0 is ConstraintLayout's parent id, so only children pinned to
                // the parent's start are shifted. They move by half the radius in integer
                // division, so a radius of 5 moves them by 2.
                if ((childView.layoutParams as LayoutParams).startToStart==0 && shiftedParams.add(childView.layoutParams as LayoutParams)){
                    (childView.layoutParams as LayoutParams).marginStart += (shadowRadius.toInt()/2)
                    childLeftMargin = (childView.layoutParams as LayoutParams).marginStart
                    // Reassign so the changed margin is applied
                    childView.layoutParams = childView.layoutParams
                }

                mWidth = (childWidth + childLeftMargin + childRightMargin).coerceAtLeast(mWidth)
                realWidth = mWidth
            }
        }
        if (hSpecMode == MeasureSpec.EXACTLY) { // match_parent, accurate
            mHeight = hSpecSize - shadowY.toInt() - shadowRadius.toInt()
            realHeight = mHeight
        } else { // wrap_content
            // Each child adds its measured height minus its top margin plus its bottom margin, and
            // the largest one wins.
            var totalHeight = 0
            var mChildTop = 0
            for (i in 0 until childCount) {
                val childView = getChildAt(i)
                val childHeight = childView.measuredHeight
                val childTopMargin = (childView.layoutParams as LayoutParams).topMargin
                val childBottomMargin = (childView.layoutParams as LayoutParams).bottomMargin
                mChildTop = childTopMargin
                Timber.d("yingu log child.top ${childView.top}")
                totalHeight =
                    totalHeight.coerceAtLeast(childHeight + childBottomMargin - mChildTop)
            }
            // Vertical padding is added here. The width branch adds no padding.
            mHeight = totalHeight + paddingTop + paddingBottom
            realHeight = mHeight
        }
        // Shadow space is added last in both modes. For example, a card height of 60 with shadowY
        // 3 and radius 5 is measured at 68.
        mWidth += shadowX.toInt() + shadowRadius.toInt()
        mHeight += shadowY.toInt() + shadowRadius.toInt()
        setMeasuredDimension(mWidth, mHeight)
    }

    /**
     * The fill is drawn over the shadow, the outline over the fill, and the children (super) over
     * everything.
     */
    override fun onDraw(canvas: Canvas) {
        drawShadow(canvas)
        drawRect(canvas)
        drawStroke(canvas)
        super.onDraw(canvas)
    }

    private fun drawBg(canvas: Canvas) {
        val colors = IntArray(1)
        colors[0] = Color.TRANSPARENT
        val bitmap = Bitmap.createBitmap(colors, mWidth, mHeight, Bitmap.Config.ARGB_8888)
        canvas.drawBitmap(bitmap, 0f, 0f, bgPaint)
        bitmap.recycle()
        canvas.save()
        canvas.restore()
    }

    private fun drawRect(canvas: Canvas) {
        val path = Path()
        // This is half the shadow space, truncated. With shadowX 4 and radius 5, the card's left
        // edge sits at 4.
        val offset = (mWidth - realWidth) / 2
        val offsetY = (mHeight - realHeight) / 2
        val rectF = RectF(offset.toFloat(), offsetY.toFloat(), realWidth.toFloat(), realHeight.toFloat())
        path.addRoundRect(rectF,conner,conner,Path.Direction.CCW);
        canvas.drawPath(path, rectPaint)
        canvas.save()
        canvas.restore()
    }

    private fun drawStroke(canvas: Canvas) {
        val offset = (mWidth - realWidth) / 2
        val offsetY = (mHeight - realHeight) / 2
        // This is the same rectangle as the fill, so the outline traces its edge.
        val rectF = RectF(offset.toFloat(), offsetY.toFloat(), realWidth.toFloat(), realHeight.toFloat())
        canvas.drawRoundRect(rectF,conner,conner,strokePaint)
        canvas.save()
        canvas.restore()
    }

    private fun drawShadow(canvas: Canvas) {
        shadowPaint.setShadowLayer(
            shadowRadius,
            shadowX,
            shadowY,
            shadowColor
        )
        // The 10dp blur mask softens the shape's edges on top of the shadow layer.
        shadowPaint.maskFilter = BlurMaskFilter(resources.getDimension(R.dimen.dp10), BlurMaskFilter.Blur.NORMAL)
        // Horizontally, the shadow shape is inset by the full offset plus the radius. Vertically,
        // it is inset by the radius plus only half of shadowY.
        val rectF = RectF(shadowX + shadowRadius, shadowRadius + shadowY / 2, realWidth.toFloat(), realHeight.toFloat())
        canvas.drawRoundRect(rectF,conner,conner,shadowPaint)
        canvas.save()
        canvas.restore()
    }

}
