/*
 * Renders one activity row: a coloured bar whose width the caller supplies, plus an icon, name,
 * time and distance taken from an AddressEntity. The layout is inflated once at construction.
 * Child views and the minimum width are looked up lazily on first use, so setData works any time
 * after construction. Colours and icon all come from the entity's id.
 */
package com.dorrerix.sksh.location.statistic

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.util.setWidth
import com.dorrerix.sksh.util.toActivityColor
import com.dorrerix.sksh.util.toActivityColorSelect
import com.dorrerix.sksh.util.toActivityWhiteIc
import com.dorrerix.sksh.util.toDistance
import android.widget.ImageView
import android.widget.TextView
import kotlin.math.max

class SportItemView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    ConstraintLayout(context, attrs, defStyle) {
    private val mMinWidth by lazy {
        resources.getDimension(R.dimen.dp119)
    }

    /**
     * Each lookup runs on first access, after init has already inflated the layout.
     */
    private val iv_progress: ImageView by lazy { findViewById(R.ViewIds.iv_progress) }
    private val iv_bg: ImageView by lazy { findViewById(R.ViewIds.iv_bg) }
    private val iv_ic: ImageView by lazy { findViewById(R.ViewIds.iv_ic) }
    private val tv_name: TextView by lazy { findViewById(R.ViewIds.tv_name) }
    private val tv_time: TextView by lazy { findViewById(R.ViewIds.tv_time) }
    private val tv_distance: TextView by lazy { findViewById(R.ViewIds.tv_distance) }

    init {
        inflate(context, R.layout.sport_item_view, this)
    }

    /**
     * A null entity draws a grey placeholder bar at exactly the given width, with no minimum, and
     * leaves the icon, background and texts unchanged.
     */
    fun setData(entity: AddressEntity?, width: Float, showBackground: Boolean = true) {
        if (entity == null) {
            iv_progress.setColorFilter(Color.parseColor("#F3F3F3"))
            iv_progress.setWidth(width)
            return
        }
        // When false, iv_bg keeps whatever tint it already had.
        if (showBackground) {
            iv_bg.setColorFilter(ContextCompat.getColor(context, entity.id.toActivityColorSelect()))
        }
        iv_progress.setColorFilter(ContextCompat.getColor(context, entity.id.toActivityColor()))
        // The bar is never narrower than the dp119 dimension: a smaller requested width is raised
        // to mMinWidth.
        iv_progress.setWidth(max(width, mMinWidth))
        iv_ic.setImageResource(entity.id.toActivityWhiteIc())
        tv_name.text = entity.name
        tv_time.text = entity.time.toStatisticTime()
        tv_distance.text = entity.distance.toDistance()
    }

}
