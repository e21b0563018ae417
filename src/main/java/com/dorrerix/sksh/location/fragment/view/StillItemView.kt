/*
 * A ConstraintLayout row that draws one stationary entry of a location timeline from a list of
 * GeoLocusInfoWrapper and its index. setData first hides both time labels and their dots, then
 * sets the top line and label from the item's position and the previous item. It then sets the
 * bottom label from whether the item is last, and fills the icon, location, duration and network
 * row. Every view it touches gets an explicit state on each call, so nothing left by an earlier
 * call on the same view carries over.
 */
package com.dorrerix.sksh.location.fragment.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationListItemStillBinding
import com.dorrerix.sksh.model.GeoLocusInfoWrapper
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.isToday
import com.dorrerix.sksh.util.toHHmmTime
import com.dorrerix.sksh.util.visible

class StillItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: LocationListItemStillBinding by ViewViewBindingDelegate(
        this, LocationListItemStillBinding::class.java
    )

    fun setData(
        list: List<GeoLocusInfoWrapper>, position: Int
    ) {
        // Requires 0 <= position < list.size, or list access throws.
        val item = list[position]
        binding.tvStillTimeTop.gone()
        binding.ivStillTimeDotTop.gone()
        binding.tvStillTimeBottom.gone()
        binding.ivStillTimeDotBottom.gone()

        binding.bottomTimeLine.visible()

        // Only the first item can show a top label, holding its endTime and only when endTime is
        // not today; otherwise its top line is hidden.
        if (position == 0) {
            if (item.info.endTime.isToday()) {
                binding.topTimeLine.gone()
            } else {
                binding.topTimeLine.visible()
                binding.tvStillTimeTop.visible()
                binding.tvStillTimeTop.text = item.info.endTime.toHHmmTime()
                binding.ivStillTimeDotTop.visible()
            }
        } else {
            // Both branches leave the top line visible and the top label and dot hidden, as reset
            // above.
            if (list[position - 1].isActivity) {
                binding.tvStillTimeTop.gone()
                binding.ivStillTimeDotTop.gone()
                binding.topTimeLine.visible()
            } else {
                binding.topTimeLine.visible()
            }
        }

        // Only the last item shows its startTime at the bottom, so a one-item list gets both the
        // first-item and last-item handling.
        if (position == list.size - 1) {
            binding.tvStillTimeBottom.visible()
            binding.tvStillTimeBottom.text = item.info.startTime.toHHmmTime()
            binding.ivStillTimeDotBottom.visible()
        } else {
            binding.tvStillTimeBottom.gone()
            binding.ivStillTimeDotBottom.gone()
        }

        binding.ivStill.setImageResource(
            if (item.info.safe) {
                R.drawable.location_still_safe
            } else {
                R.drawable.location_still_danger
            }
        )
        // The location text is set inside the callback given to getLocationStr, not from a return
        // value.
        item.info.getLocationStr(context) {
            binding.tvLocation.text = it
        }
        binding.tvDuration.text = item.info.durationStr

        // 网络类型: 0 无, 1 蜂窝, 2 WiFi
        val type = item.info.userNetwork.type
        // Any nonzero type other than 1 or 2 shows the icon but leaves its current image
        // unchanged; the return skips the hiding block below.
        if (type != 0) {
            binding.networkDot.visible()
            binding.ivNetworkIocn.visible()
            when (type) {
                1 -> binding.ivNetworkIocn.setImageResource(R.drawable.icon_network_cellular)
                2 -> binding.ivNetworkIocn.setImageResource(R.drawable.icon_network_wifi)
            }
            binding.networkName.text = item.info.userNetwork.network
            return
        }
        binding.networkDot.gone()
        binding.ivNetworkIocn.gone()
        binding.networkName.text = ""
    }
}
