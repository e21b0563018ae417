/*
 * Shows a bitmap under a fixed frame, moves it with a one-finger drag, zooms it with a pinch, and
 * copies the framed region out as a new bitmap. Every gesture edits one shared Matrix, and
 * applyMatrix pushes it to the ImageView. clip() draws the source bitmap through that same matrix,
 * so the output matches what is on screen. The frame depends on the view size and
 * heightWidthScale, so updateFrame must run before fitToFrame; onSizeChanged, setHeightWidthScale
 * and rollBack call them in that order. The optional roll view is shown after a gesture and hidden
 * after a fit.
 */
package com.quadevio.couple.photo.clipImage

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import kotlin.math.max

/**
 * Crops a picture: the picture is moved and zoomed under a frame whose height is width x scale;
 * [clip] answers what lies inside the frame.
 */
class ClipImageLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    FrameLayout(context, attrs) {

    /**
     * The MATRIX scale type makes the view draw the bitmap exactly through imageMatrix, with no
     * fitting of its own.
     */
    private val imageView = ImageView(context).apply { scaleType = ImageView.ScaleType.MATRIX }
    private val imageMatrix = Matrix()
    private val frame = RectF()
    private val framePaint = Paint().apply {
        color = Color.WHITE
        style = Paint.Style.STROKE
        strokeWidth = 2 * resources.displayMetrics.density
    }
    /**
     * Inset of the frame on each side, in pixels: 20 dp, so 60 px at density 3.
     */
    private val horizontalPadding = 20 * resources.displayMetrics.density
    private var heightWidthScale = 1f
    private var bitmap: Bitmap? = null
    private var rollView: View? = null
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // Scaling about the gesture's focus point keeps the spot under the fingers in place.
            imageMatrix.postScale(detector.scaleFactor, detector.scaleFactor, detector.focusX, detector.focusY)
            applyMatrix(moved = true)
            return true
        }
    })

    init {
        addView(imageView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
        setWillNotDraw(false)
    }

    /**
     * Rebuilds the frame for the new ratio and refits the picture to it, losing any earlier pan or
     * zoom.
     */
    fun setHeightWidthScale(scale: Float) {
        heightWidthScale = scale
        updateFrame()
        fitToFrame()
        requestLayout()
    }

    fun setHeightWidthScale(scale: Double) = setHeightWidthScale(scale.toFloat())

    fun setImageBitmap(bitmap: Bitmap?) {
        this.bitmap = bitmap
        imageView.setImageBitmap(bitmap)
        fitToFrame()
    }

    fun setRollView(view: View?) {
        rollView = view
    }

    /** Puts the picture back as it was first shown, with the frame of [scale]. */
    fun rollBack(scale: Float) {
        heightWidthScale = scale
        updateFrame()
        fitToFrame()
    }

    /** What lies inside the frame, at the size the frame has on screen. */
    fun clip(): Bitmap {
        // Before layout the frame's width is negative, because the view width is 0 and the padding
        // is subtracted. max(1, …) keeps each side at least 1, since createBitmap refuses sizes
        // below 1.
        val out = Bitmap.createBitmap(max(1, frame.width().toInt()), max(1, frame.height().toInt()), Bitmap.Config.ARGB_8888)
        val canvas = Canvas(out)
        // Moves the frame's top-left to the output's origin: with a frame at left 60 and top 240,
        // screen point (60, 240) lands at (0, 0).
        canvas.translate(-frame.left, -frame.top)
        // With no bitmap set, the result is a transparent bitmap of the frame's size.
        bitmap?.let { canvas.drawBitmap(it, imageMatrix, null) }
        return out
    }

    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        updateFrame()
        fitToFrame()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> { lastX = event.x; lastY = event.y }
            MotionEvent.ACTION_POINTER_UP -> {
                // When a finger lifts, the last point moves to the finger that stays (index 1 if
                // index 0 lifted, else 0), so the next single-finger move doesn't jump.
                val index = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(index); lastY = event.getY(index)
            }
            // Panning happens only with one pointer and no pinch in progress; each move adds the
            // delta since the previous event.
            MotionEvent.ACTION_MOVE -> if (!scaleDetector.isInProgress && event.pointerCount == 1) {
                imageMatrix.postTranslate(event.x - lastX, event.y - lastY)
                lastX = event.x; lastY = event.y
                applyMatrix(moved = true)
            }
        }
        // Returns true to claim the whole gesture, so later MOVE and UP events keep arriving.
        return true
    }

    override fun dispatchDraw(canvas: Canvas) {
        // The frame is drawn after the children, so it lies over the picture.
        super.dispatchDraw(canvas)
        canvas.drawRect(frame, framePaint)
    }

    private fun updateFrame() {
        // Example: width 1080 and padding 60 give a frame width of 960. A scale of 1.5 gives a
        // height of 1440, and a view height of 1920 puts the top at 240.
        val width = this.width - 2 * horizontalPadding
        val height = width * heightWidthScale
        val top = (this.height - height) / 2
        frame.set(horizontalPadding, top, horizontalPadding + width, top + height)
        invalidate()
    }

    /** Scales the picture to cover the frame and centres it there. */
    private fun fitToFrame() {
        val bmp = bitmap ?: return
        // An empty frame, before layout, leaves the matrix as it is; onSizeChanged fits the
        // picture again once the size is known.
        if (frame.isEmpty) return
        // The larger ratio makes the picture cover the frame. A frame of 960x960 and a bitmap of
        // 2000x1000 give 0.48 and 0.96, so 0.96 is used: the picture becomes 1920x960 and
        // overflows at the sides.
        val scale = max(frame.width() / bmp.width, frame.height() / bmp.height)
        imageMatrix.setScale(scale, scale)
        imageMatrix.postTranslate(frame.centerX() - bmp.width * scale / 2, frame.centerY() - bmp.height * scale / 2)
        applyMatrix(moved = false)
    }

    private fun applyMatrix(moved: Boolean) {
        imageView.imageMatrix = imageMatrix
        imageView.invalidate()
        // A gesture (moved = true) shows the roll view; a fit hides it.
        rollView?.visibility = if (moved) View.VISIBLE else View.INVISIBLE
    }
}
