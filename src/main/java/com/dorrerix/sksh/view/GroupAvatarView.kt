/*
 * Shows up to four avatar images in a 2×2 grid inside a square with rounded corners. setAvatars
 * binds each of four fixed child image views to a URL, skips a reload when that URL is already
 * bound, and calls onAvatarLoaded after each load attempt. onMeasure makes the view square, and
 * onLayout puts the cells in the four corners with gap between them. draw clips the background and
 * all children to a rounded rectangle, and gap, inset and cornerRadius can come from XML
 * attributes.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.util.image.AvatarLoader

class GroupAvatarView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ViewGroup(context, attrs, defStyleAttr) {

    /**
     * The four children are created once in init; index 0 to 3 is top-left, top-right,
     * bottom-left, bottom-right.
     */
    private val imageViews = Array(MAX_AVATARS) {
        AppCompatImageView(context).apply {
            scaleType = ImageView.ScaleType.CENTER_CROP
            importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO
            setBackgroundColor(Color.WHITE)
        }
    }
    /**
     * Holds the URL each cell last requested, so a repeated setAvatars call with the same list
     * starts no new loads.
     */
    private val boundUrls = arrayOfNulls<String>(MAX_AVATARS)
    private val clipPath = android.graphics.Path()
    private val emptyColor = Color.parseColor("#FFF0F0F0")

    private var gap: Float = 2f.dp()
    private var inset: Float = 1f.dp()
    private var cornerRadius: Float = 6f.dp()

    var onAvatarLoaded: (() -> Unit)? = null

    fun setAvatars(avatars: List<String?>) {
        // URLs past the fourth are dropped, and cells with no URL left are treated as empty.
        val urls = avatars.take(MAX_AVATARS)
        imageViews.forEachIndexed { index, imageView ->
            val avatarUrl = urls.getOrNull(index)
            // An empty cell clears its image, takes emptyColor and forgets its bound URL, so a
            // later real URL loads again.
            if (avatarUrl.isNullOrEmpty()) {
                boundUrls[index] = null
                imageView.setImageDrawable(null)
                imageView.setBackgroundColor(emptyColor)
            } else {
                imageView.visibility = VISIBLE
                imageView.setBackgroundColor(Color.WHITE)
                if (boundUrls[index] != avatarUrl) {
                    boundUrls[index] = avatarUrl
                    AvatarLoader.load(avatarUrl, imageView) {
                        val showed = it != null
                        // A null result unbinds the URL only if the cell still holds that same
                        // URL, so a stale failure cannot clear a newer binding; the next
                        // setAvatars then retries the load.
                        if (!showed && boundUrls[index] == avatarUrl) {
                            boundUrls[index] = null
                        }
                        // Fires after every finished load, whether it succeeded or failed.
                        onAvatarLoaded?.invoke()
                    }
                }
            }
            imageView.visibility = VISIBLE
        }
    }

    init {
        setBackgroundColor(Color.WHITE)
        importantForAccessibility = IMPORTANT_FOR_ACCESSIBILITY_NO

        // Any attribute left unset keeps its dp default.
        attrs?.let {
            val typedArray = context.obtainStyledAttributes(it, R.styleable.GroupAvatarView)
            gap = typedArray.getDimension(R.styleable.GroupAvatarView_groupAvatarGap, gap)
            inset = typedArray.getDimension(R.styleable.GroupAvatarView_groupAvatarInset, inset)
            cornerRadius = typedArray.getDimension(R.styleable.GroupAvatarView_groupAvatarCornerRadius, cornerRadius)
            typedArray.recycle()
        }

        imageViews.forEach {
            // The inset becomes padding, so the white cell background shows as a border around
            // each image.
            it.setPadding(inset.toInt(), inset.toInt(), inset.toInt(), inset.toInt())
            addView(it)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        val width = MeasureSpec.getSize(widthMeasureSpec)
        val height = MeasureSpec.getSize(heightMeasureSpec)
        // The measure-spec mode is ignored; the smaller non-zero side wins, e.g. width 100 with an
        // UNSPECIFIED height of 0 gives 100 × 100.
        val size = when {
            width > 0 && height > 0 -> minOf(width, height)
            width > 0 -> width
            height > 0 -> height
            else -> minOf(width, height)
        }
        setMeasuredDimension(
            size,
            size
        )
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        val size = minOf(width, height)
        // With size 100 px and gap 4 px, cell is 48 px, so the right and bottom cells start at 52
        // px and leave a 4 px gap.
        val cell = ((size - gap) / 2f).toInt().coerceAtLeast(0)
        val right = size - cell
        val bottom = size - cell
        imageViews[0].layout(0, 0, cell, cell)
        imageViews[1].layout(right, 0, size, cell)
        imageViews[2].layout(0, bottom, cell, size)
        imageViews[3].layout(right, bottom, size, size)
    }

    /**
     * The clip sits in draw rather than onDraw, so it also covers the background and the children.
     */
    override fun draw(canvas: Canvas) {
        if (width == 0 || height == 0) {
            return
        }
        // The radius is capped at half the shorter side; e.g. cornerRadius 18 px on a 30 px view
        // gives 15.
        val radius = minOf(cornerRadius, minOf(width, height) / 2f)
        clipPath.reset()
        clipPath.addRoundRect(
            0f,
            0f,
            width.toFloat(),
            height.toFloat(),
            radius,
            radius,
            android.graphics.Path.Direction.CW
        )
        // Saving and restoring keeps the clip from affecting anything drawn after this view.
        val restoreCount = canvas.save()
        canvas.clipPath(clipPath)
        super.draw(canvas)
        canvas.restoreToCount(restoreCount)
    }

    private fun Float.dp(): Float {
        return this * resources.displayMetrics.density
    }

    private companion object {
        const val MAX_AVATARS = 4
    }
}
