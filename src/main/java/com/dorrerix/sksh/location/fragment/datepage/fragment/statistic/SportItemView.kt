/*
 * Draws one activity row, with a tinted progress bar and the activity's icon, name, time and
 * distance taken from an AddressEntity. A null entity draws only a grey placeholder bar at the
 * given width.
 */
package com.dorrerix.sksh.location.fragment.datepage.fragment.statistic

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.SportItemViewBinding
import com.dorrerix.sksh.util.setWidth
import com.dorrerix.sksh.util.toDistance
import com.dorrerix.sksh.util.toActivityColor
import com.dorrerix.sksh.util.toActivityColorSelect
import com.dorrerix.sksh.util.toActivityName
import com.dorrerix.sksh.util.toActivityWhiteIc
import kotlin.math.max

class SportItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(
    context,
    attrs,
    defStyleAttr
) {

    /**
     * Inflates the merge layout into this view and gives typed access to its child views.
     */
    private val binding: SportItemViewBinding by MergeViewViewBindingDelegate(this, SportItemViewBinding::class.java)

    /**
     * Read from resources once, on first use, as a dimension in pixels. It is the shortest
     * progress bar a real entry can have.
     */
    private val mMinWidth by lazy {
        resources.getDimension(R.dimen.dp119)
    }

    fun setData(
        entity: AddressEntity?,
        width: Float,
        showBackground: Boolean = true
    ) {
        // For the placeholder the width is not raised to the minimum, and no text or icon is set.
        if (entity == null) {
            binding.ivProgress.setColorFilter(Color.parseColor("#F3F3F3"))
            binding.ivProgress.setWidth(width)
            return
        }
        // The background tint is applied only when asked for, so callers can keep the layout's own
        // background.
        if (showBackground) {
            binding.ivBg.setColorFilter(
                ContextCompat.getColor(context, entity.id.toActivityColorSelect())
            )
        }
        binding.ivProgress.setColorFilter(ContextCompat.getColor(context, entity.id.toActivityColor()))
        // Short bars are raised to the minimum width so the row's content still fits, while longer
        // widths pass through unchanged.
        binding.ivProgress.setWidth(max(width, mMinWidth))
        binding.ivIc.setImageResource(entity.id.toActivityWhiteIc())
        // If the id maps to an empty activity name, the entity's own name is shown.
        binding.tvName.text = entity.id.toActivityName().takeIf { it.isNotEmpty() } ?: entity.name
        binding.tvTime.text = entity.time.toStatisticTime()
        binding.tvDistance.text = entity.distance.toDistance()
    }

}
