/*
 * Lists search suggestions, each with its key, an address line, and a distance from the optional
 * current location. A suggestion that has no address but does have a point is reverse-geocoded in
 * a coroutine. The result is written back into the suggestion object and is only shown if the
 * view's tag still refers to that suggestion. Tapping a row hands the bound suggestion to
 * clickListener.
 */
package com.dorrerix.sksh.address.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.baidu.location.BDLocation
import com.baidu.mapapi.model.LatLng
import com.baidu.mapapi.search.sug.SuggestionResult
import com.baidu.mapapi.utils.DistanceUtil
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.sksh.base.BaseRecyclerViewAdapter
import com.dorrerix.sksh.databinding.AddressSearchItemLayoutBinding
import com.dorrerix.sksh.util.launchCoroutine
import com.dorrerix.sksh.util.toDistance

class AddressSearchAdapter(
    val context: Context,
    val mLocation: BDLocation?,
    val clickListener: (SuggestionResult.SuggestionInfo) -> Unit
) : BaseRecyclerViewAdapter<SuggestionResult.SuggestionInfo, AddressSearchAdapter.ViewHolder>() {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AddressSearchAdapter.ViewHolder {
        val binding =
            AddressSearchItemLayoutBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.setData(datas[position])
    }

    inner class ViewHolder(val binding: AddressSearchItemLayoutBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun setData(info: SuggestionResult.SuggestionInfo) {
            binding.tvLocation.text = info.key
            binding.tvDistrict.tag = info
            // Geocoding runs only when the address is missing and a point exists; with neither,
            // the null or empty address is shown as it is.
            if (info.address.isNullOrEmpty() && info.pt != null) {
                context.launchCoroutine {
                    val address = GeocoderManager.reverseGeocode(
                        info.pt.latitude,
                        info.pt.longitude,
                        "常用地址搜索项",
                        updateCache = false
                    )
                    // The result is stored on the shared suggestion, so a later bind of the same
                    // item takes the else branch whenever the result was non-empty.
                    info.address = address
                    if (binding.tvDistrict.tag === info) {
                        binding.tvDistrict.text = address
                    }
                }
            } else {
                binding.tvDistrict.text = info.address
            }
            // Both the current location and the suggestion's point are required, and otherwise the
            // text is cleared so a recycled row does not keep the previous item's distance.
            if (mLocation != null && info.pt != null) {
                val distance = DistanceUtil.getDistance(
                    LatLng(mLocation.latitude, mLocation.longitude),
                    info.pt
                )
                binding.tvDistance.text = distance.toDistance()
            } else {
                binding.tvDistance.text = ""
            }
            // The listener is set again on each bind so that it captures the suggestion currently
            // bound.
            binding.root.setOnClickListener {
                clickListener(info)
            }
        }
    }
}
