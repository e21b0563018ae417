/*
 * Renders one help row of the timeline: the start time, a location string resolved for the item's
 * last point, danger or safe icons, and blank spacers toward neighbouring rows. A counter is
 * bumped on every setData call and tags each location lookup, so only the newest binding may write
 * the result.
 */
package com.dorrerix.sksh.location.fragment.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationListItemHelpBinding
import com.dorrerix.sksh.model.GeoLocusInfoWrapper
import com.dorrerix.sksh.util.isToday
import com.dorrerix.sksh.util.toHHmmTime
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.visible

@SuppressLint("SetTextI18n")
class HelpItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: LocationListItemHelpBinding by ViewViewBindingDelegate(
        this, LocationListItemHelpBinding::class.java
    )
    /**
     * Incremented on each bind, so a callback carrying an older value is ignored.
     */
    private var bindToken = 0

    fun setData(list: List<GeoLocusInfoWrapper>, position: Int) {
        binding.run {
            // All three covers are hidden first and then shown only where the conditions below
            // hold.
            topDotCover.gone()
            topBlankView.gone()
            bottomBlankView.gone()
            val token = ++bindToken
            val geofect = list[position]
            binding.tvHelpTime.text = geofect.info.startTime.toHHmmTime()
            // With no points, the location text and icons are left untouched.
            if (geofect.info.points.isNotEmpty()) {
                val point = geofect.info.points.last()
                point.getLocationStr(context) {
                    // This drops a location that arrives after the view was bound again, which
                    // would otherwise overwrite the newer row's text.
                    if (token == bindToken) {
                        binding.tvHelpLocation.text = it
                    }
                }
                if (point.isHelp) {
                    ivHelpIcon.setImageResource(R.drawable.ic_danger)
                    ivHelpIcRight.setImageResource(R.drawable.timeline_ic_danger)
                } else {
                    ivHelpIcon.setImageResource(R.drawable.ic_safe)
                    ivHelpIcRight.setImageResource(R.drawable.timeline_ic_safe)
                }
                // The top cover appears only on the first row, and only when that item ended
                // today.
                if (geofect.info.endTime.isToday() && position == 0) {
                    topDotCover.visible()
                }
                if (position > 0) {
                    // A spacer separates this row from a neighbouring activity or type-5 item.
                    if (list[position - 1].isActivity || this@HelpItemView.getItemViewType(list[position - 1]) == 5) {
                        topBlankView.visible()
                    }
                }
                if (position < list.lastIndex) {
                    if (list[position + 1].isActivity || this@HelpItemView.getItemViewType(list[position + 1]) == 5) {
                        bottomBlankView.visible()
                    }
                }
            }
        }
    }

    /**
     * Branch order matters: dismiss is tested first, so a dismissed activity still yields 5. An
     * item with no flag set also yields 5, and one with numPoint true and isActivity false yields
     * 1.
     */
    fun getItemViewType(data: GeoLocusInfoWrapper): Int {
        data.run {
            return when {
                dismiss -> 5
                isActivity -> 2
                numPoint -> 1
                sos -> 3
                else -> 5
            }
        }
    }
}
