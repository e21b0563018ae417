/*
 * Fills one row for a Baidu PoiInfo place result, showing its name and address, and in the
 * distance slot either its distance in metres or a selected-location label. The views come through
 * the binding created by MergeViewViewBindingDelegate.
 */
package com.dorrerix.sksh.address.view

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.baidu.mapapi.search.core.PoiInfo
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.AddressSelectViewBinding

class AddressSelectView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    val binding by MergeViewViewBindingDelegate(this, AddressSelectViewBinding::class.java)


    fun setPoiItem(poiItem: PoiInfo) {
        binding.tvLocation.text = poiItem.name
        // "current" marks the user's own selected location rather than a search result
        if (poiItem.uid == "current") {
            binding.tvDistance.text = context.getString(R.string.selected_location)
            binding.tvLocation.setTextColor(Color.parseColor("#FF999999"))
        } else {
            // The distance is shown as a whole value with an "m" suffix, for example a distance of
            // 120 becomes "120m".
            binding.tvDistance.text = "${poiItem.distance}m"
        }
        binding.tvDistrict.text = poiItem.address
    }

}
