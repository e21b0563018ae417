/*
 * Draws a translucent rounded card with a shadow and a white outline behind the children of a
 * LinearLayoutCompat. The init block reads colors, offsets, blur and corner radius from styled
 * attributes. onMeasure lets the superclass measure, then measures the children again, sums their
 * sizes along the orientation, and stores the card size and the full size used for
 * setMeasuredDimension. onDraw paints into an offscreen layer: shadow, then an opaque fill that
 * replaces the pixels under it, then the outline. The layer is composited with bgColor's alpha,
 * and finally the children draw. containerPaint is shared by the layer, the shadow and the fill,
 * so each step resets its color first.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.LinearLayoutCompat
import com.dorrerix.base.utils.toColor
import com.dorrerix.sksh.R
import com.dorrerix.sksh.extension.getDp
import kotlin.math.abs
import kotlin.math.max

/**
 * The card is inset by the shadow radius. The measured size adds the absolute shadow offsets and
 * the radius on both sides; an EXACTLY size already holds them (and the padding).
 */
class ShadowLinearLayout(context: Context, attrs: AttributeSet?):
    LinearLayoutCompat(context, attrs) {
    private var mWidth: Int =0
    private var mHeight: Int =0
    private var realWidth: Int =0
    private var realHeight: Int =0

    private var shadowY = 0.getDp()
    private var shadowX = 0.getDp()
    /**
     * The init block replaces this default with the lblur attribute, or 0 when that attribute is
     * absent.
     */
    private var blur = resources.getDimension(R.dimen.dp5)
    private var shadowColor = "#1A000000".toColor()
    private var bgColor = "#B3FFFFFF".toColor()

    private var conner = resources.getDimension(R.dimen.dp8)
    private val strokeWidth = resources.getDimension(R.dimen.dp0_5)
    private val strokeColor = "#FFFFFFFF".toColor()
    /**
     * This fixed value is both the shadow layer radius and the inset of the card from the top-left
     * corner.
     */
    private val shadowRadius = 3.getDp()

    private var containerPaint = Paint().apply {
        isAntiAlias = true
        style = Paint.Style.FILL
    }
    private val strokePaint = Paint().apply {
        isAntiAlias = true
        color = strokeColor
        strokeWidth = this@ShadowLinearLayout.strokeWidth
        style = Paint.Style.STROKE
    }

    init {
        // A non-null background makes the ViewGroup call onDraw, which layouts otherwise skip.
        background = ColorDrawable(Color.TRANSPARENT)
        val array = context.obtainStyledAttributes(attrs, R.styleable.ShadowLinearLayout)
        bgColor = array.getColor(R.styleable.ShadowLinearLayout_lbgColor, "#B3FFFFFF".toColor())
        shadowColor = array.getColor(R.styleable.ShadowLinearLayout_lshadowColor, "#1A000000".toColor())
        blur = array.getDimension(R.styleable.ShadowLinearLayout_lblur, 0f)
        shadowY = array.getDimension(R.styleable.ShadowLinearLayout_loffsetY, 0f)
        shadowX = array.getDimension(R.styleable.ShadowLinearLayout_loffsetX, 0f)
        conner = array.getDimension(R.styleable.ShadowLinearLayout_lConner, resources.getDimension(R.dimen.dp8))
        array.recycle()
    }


    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The superclass measures first, but the setMeasuredDimension call at the end overrides
        // its result.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        val wSpecMode = MeasureSpec.getMode(widthMeasureSpec)
        var wSpecSize = MeasureSpec.getSize(widthMeasureSpec)
        val hSpecMode = MeasureSpec.getMode(heightMeasureSpec)
        var hSpecSize = MeasureSpec.getSize(heightMeasureSpec)
        val childCount = childCount
        // Measure children
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            measureChild(childView, widthMeasureSpec, heightMeasureSpec)
        }
        var totalWidth = 0
        var totalHeight = 0
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            if (childView.visibility != View.GONE) {
                val childParams = childView.layoutParams as LayoutParams
                // totalHeight is passed as the height already used, so each later child gets less
                // height. This applies in both orientations.
                measureChildWithMargins(
                    childView,
                    widthMeasureSpec,
                    0,
                    heightMeasureSpec,
                    totalHeight
                )
                val childWidth = childView.measuredWidth + childParams.marginStart + childParams.marginEnd
                val childHeight = childView.measuredHeight + childParams.topMargin + childParams.bottomMargin
                // A vertical layout stacks heights and keeps the widest child. A horizontal layout
                // sums widths and keeps the tallest child.
                if (orientation == LinearLayoutCompat.VERTICAL) {
                    totalWidth = max(totalWidth, childWidth)
                    totalHeight += childHeight
                } else {
                    totalWidth += childWidth
                    totalHeight = max(childHeight, totalHeight)
                }
            }
        }
        when (wSpecMode) {
            // EXACTLY is the whole size: the padding and the shadow come out of it.
            MeasureSpec.EXACTLY -> wSpecSize -= (paddingStart + paddingEnd + abs(shadowX) + shadowRadius * 2).toInt()
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> wSpecSize = totalWidth
            else -> wSpecSize = 0
        }
        when (hSpecMode) {
            MeasureSpec.EXACTLY -> hSpecSize -= (paddingBottom + paddingTop + abs(shadowY) + shadowRadius * 2).toInt()
            MeasureSpec.AT_MOST, MeasureSpec.UNSPECIFIED -> hSpecSize = totalHeight
            else -> hSpecSize = 0
        }
        realWidth = wSpecSize + (paddingStart + paddingEnd)
        realHeight = hSpecSize + (paddingBottom + paddingTop)
        mWidth = (abs(shadowX) + realWidth + shadowRadius * 2).toInt()
        mHeight = (abs(shadowY) + realHeight + shadowRadius * 2).toInt()
        setMeasuredDimension(
           mWidth,
           mHeight
        )
    }

    override fun onDraw(canvas: Canvas) {
        containerPaint.color = bgColor
        // On restore, the layer is blended back through this paint. As a result, bgColor's alpha
        // (0xB3 by default) makes the whole card, shadow and outline included, translucent
        // together.
        val count = canvas.saveLayer(RectF(0F, 0F, width.toFloat(), height.toFloat()), containerPaint)
        drawShadow(canvas)
        drawRect(canvas)
        drawStroke(canvas)
        canvas.restoreToCount(count)
        super.onDraw(canvas)
    }

    private fun drawRect(canvas: Canvas) {
        val path = Path()
        // ORing in 0xFF000000 forces full alpha, so #B3FFFFFF becomes #FFFFFFFF. The translucency
        // then comes only from the layer paint.
        containerPaint.color = bgColor or 0xFF000000.toInt()
        val rectF = RectF(shadowRadius, shadowRadius, realWidth.toFloat(), realHeight.toFloat())
        // SRC makes the fill overwrite the shadow pixels inside the card instead of blending with
        // them. The mode is cleared afterwards so later uses of the shared paint blend normally.
        containerPaint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC)
        path.addRoundRect(rectF, conner, conner, Path.Direction.CCW)
        canvas.drawPath(path, containerPaint)
        containerPaint.xfermode = null

    }

    private fun drawStroke(canvas: Canvas) {
        // This matches the fill rectangle, spanning from shadowRadius to realWidth and realHeight
        // on each axis.
        val rectF = RectF(shadowRadius, shadowRadius, realWidth.toFloat(), realHeight.toFloat())
        canvas.drawRoundRect(rectF, conner, conner, strokePaint)
    }

    private fun drawShadow(canvas: Canvas) {
        // The shadow shape is filled with shadowColor and given a shadow layer offset by shadowX
        // and shadowY. The opaque SRC fill later replaces the part inside the card, leaving the
        // blurred, offset rim.
        containerPaint.color = shadowColor
        containerPaint.setShadowLayer(
            shadowRadius,
            shadowX,
            shadowY,
            shadowColor
        )
        val rectF = RectF(shadowRadius, shadowRadius,realWidth.toFloat(), realHeight.toFloat())
        canvas.drawRoundRect(rectF, conner, conner, containerPaint)
    }




}
