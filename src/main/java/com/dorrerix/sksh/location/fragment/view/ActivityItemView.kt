/*
 * Renders one activity row of a location timeline from a list of GeoLocusInfoWrapper items and the
 * row's index. setData reads the item at that index to fill the times, the activity label and
 * icon, distance, duration, speed and network info. It colors the timeline segment and both time
 * dots with the item's timeLineColor. It also checks the neighbouring items: an activity directly
 * above hides this row's top time and dot, and the item below decides the color of the bottom
 * connector.
 */
package com.dorrerix.sksh.location.fragment.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.dorrerix.base.utils.setMargins
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationListItemActivityBinding
import com.dorrerix.sksh.model.GeoLocusInfoResponse
import com.dorrerix.sksh.model.GeoLocusInfoWrapper
import com.dorrerix.sksh.util.toHHmmTime
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.visible

@SuppressLint("SetTextI18n")
class ActivityItemView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding: LocationListItemActivityBinding by ViewViewBindingDelegate(
        this, LocationListItemActivityBinding::class.java
    )

    /**
     * position must be a valid index into list; the neighbours at position - 1 and position + 1
     * are read only when those indices exist.
     */
    fun setData(list: List<GeoLocusInfoWrapper>, position: Int) {
        val geofect = list[position]
        binding.run {
            // The top label shows the item's end time and the bottom label its start time.
            tvTimeTop.text = geofect.info.endTime.toHHmmTime()
            tvTimeBottom.text = geofect.info.startTime.toHHmmTime()
            // Preliminary text; each branch of the when below sets this label again.
            tvActivity.text = geofect.info.activityStr
            when (geofect.info.activityEnum) {
                // NULL and STILL clear and hide both the label and the icon, so no activity
                // appears for them.
                GeoLocusInfoResponse.ACTIVITY.NULL -> {
                    binding.tvActivity.text = ""
                    binding.tvActivity.gone()
                    binding.ivActivity.gone()
                }
                GeoLocusInfoResponse.ACTIVITY.STILL -> {
                    binding.tvActivity.text = ""
                    binding.tvActivity.gone()
                    binding.ivActivity.gone()
                }
                GeoLocusInfoResponse.ACTIVITY.WALK -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.tvActivity.text = context.getString(R.string.mode_walking)
                    // Walking is the only branch whose icon depends on the safe flag; the other
                    // moving modes take their drawable from activityRes.
                    binding.ivActivity.setImageResource(if (geofect.info.safe) R.drawable.icon_walk else R.drawable.icon_walk_danger)
                }
                GeoLocusInfoResponse.ACTIVITY.RUN -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.tvActivity.text = context.getString(R.string.mode_running)
                    binding.ivActivity.setImageResource(geofect.info.activityRes)
                }
                GeoLocusInfoResponse.ACTIVITY.BIKE -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.tvActivity.text = context.getString(R.string.mode_cycling)
                    binding.ivActivity.setImageResource(geofect.info.activityRes)
                }
                GeoLocusInfoResponse.ACTIVITY.CAR -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.tvActivity.text = context.getString(R.string.mode_car)
                    binding.ivActivity.setImageResource(geofect.info.activityRes)
                }
                GeoLocusInfoResponse.ACTIVITY.PLANE -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.tvActivity.text = context.getString(R.string.mode_plane)
                    binding.ivActivity.setImageResource(geofect.info.activityRes)
                }
                GeoLocusInfoResponse.ACTIVITY.MOVE -> {
                    binding.tvActivity.visible()
                    binding.ivActivity.visible()
                    binding.tvActivity.text = context.getString(R.string.moving)
                    binding.ivActivity.setImageResource(geofect.info.activityRes)
                }
            }
            // timeLineColor is a color resource id, resolved here to an ARGB int that is reused
            // for the line and for tinting both time dots.
            val colorRes = ContextCompat.getColor(context, geofect.info.timeLineColor)
            timeLine.setBackgroundColor(colorRes)

            tvDistance.text = geofect.info.distanceStr.toString()
            tvDuration.text = geofect.info.durationStr.toString()
            // No space goes before the unit, so a speed of 12 renders as "12km/h".
            tvAverSpeed.text = "${geofect.info.speed}km/h"
            geofect.info.userNetwork.run {
                // network type: 0 none, 1 cellular, 2 wifi
                when (type) {
                    1 -> {
                        networkDot.visible()
                        ivNetworkIcon.visible()
                        ivNetworkIcon.setImageResource(R.drawable.icon_network_cellular)
                        networkName.text = network
                    }
                    2 -> {
                        networkDot.visible()
                        ivNetworkIcon.visible()
                        ivNetworkIcon.setImageResource(R.drawable.icon_network_wifi)
                        networkName.text = network
                    }
                    0 -> {
                        networkDot.gone()
                        ivNetworkIcon.gone()
                        networkName.text = ""
                    }
                    else -> {
                        // Any other type shows the dot and icon but sets no image, so the icon
                        // keeps whatever drawable it last had.
                        networkDot.visible()
                        ivNetworkIcon.visible()
                        networkName.text = network
                    }
                }
            }
            // The bottom time and dot are shown on every call, and both dots take this item's
            // color.
            ivTimeDotBottom.visible()
            tvTimeBottom.visible()
            ivTimeDotTop.setColorFilter(colorRes)
            ivTimeDotBottom.setColorFilter(colorRes)
            // When the item above is also an activity, this row drops its top time, dot, cover and
            // top margin, so the two segments join and only the upper row's bottom time marks the
            // boundary.
            if (position > 0 && list[position - 1].isActivity) {
                tvTimeTop.gone()
                ivTimeDotTop.gone()
                topDotCover.gone()
                bgViewActivity.setMargins(top = 0, bottom = context.resources.getDimensionPixelSize(R.dimen.dp5))
            } else {
                // Otherwise the row starts a new block, with a grey cover, a 5dp gap above and the
                // top time shown.
                topDotCover.setBackgroundColor(Color.parseColor("#DDDDDD"))
                topDotCover.visible()
                bgViewActivity.setMargins(
                    top = context.resources.getDimensionPixelSize(R.dimen.dp5),
                    bottom = context.resources.getDimensionPixelSize(R.dimen.dp5)
                )
                tvTimeTop.visible()
                ivTimeDotTop.visible()
            }

            // Example: for the list [help, activity A, activity B], row A paints its bottom
            // connector in B's color, and row B is last, so its connector is hidden.
            if (position < list.lastIndex) {
                if (list[position + 1].isActivity) {
                    val nextColor =
                        ContextCompat.getColor(context, list[position + 1].info.timeLineColor)
                    topBottomCover.setBackgroundColor(nextColor)
                    topBottomCover.visible()
                } else {
                    // A following item that is not an activity gets a grey connector instead.
                    topBottomCover.setBackgroundColor(Color.parseColor("#DDDDDD"))
                    topBottomCover.visible()
                }
            } else {
                topBottomCover.gone()
            }
        }
    }
}
