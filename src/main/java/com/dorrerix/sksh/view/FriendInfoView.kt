/*
 * Shows a friend's distance, network, device model and GPS accuracy in one layout, and hides some
 * values behind placeholder views unless isVipActive is true. setInfo fills every row from a
 * ProtectedUserListItem and the caller's location. updateNetwork and updateDevice later refresh
 * single rows. changeNoPositionStatus(false) blanks the rows to "--" and makes those three methods
 * return early until changeNoPositionStatus(true) is called. isVipActive should be set before
 * setInfo, because checkVip and the row labels read it at that moment.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.graphics.Color
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import androidx.core.view.GravityCompat
import androidx.core.view.OneShotPreDrawListener
import androidx.core.view.isVisible
import androidx.core.widget.PopupWindowCompat
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.base.utils.visible
import com.dorrerix.lglocation.LocationManager
import com.dorrerix.map.util.DistanceUtil
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.PopupWindowWifiNameBinding
import com.dorrerix.sksh.databinding.ViewFriendInfoLayoutBinding
import com.dorrerix.sksh.extension.getDp
import com.dorrerix.sksh.extension.isOverFlowed
import com.dorrerix.sksh.extension.textLength
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.gone
import com.dorrerix.sksh.util.setSafeOnClickListener
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.web.PremiumFromPath
import timber.log.Timber

class FriendInfoView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs) {
    private val binding by ViewViewBindingDelegate(this, ViewFriendInfoLayoutBinding::class.java)

    /**
     * Also read later inside click listeners and pre-draw callbacks, so a change applies to taps
     * at once but to row visibility only on the next setInfo.
     */
    var isVipActive: Boolean = false

    /**
     * True while the rows hold "--" placeholders; only changeNoPositionStatus writes it.
     */
    private var isNoPosition = false

    fun setInfo(
        myLocation: MLatLng?,
        entity: ProtectedUserListItem?,
    ) {
        // Returning here keeps the placeholders set by changeNoPositionStatus from being
        // overwritten.
        if (isNoPosition) {
            return
        }
        // Runs first so the placeholder views match the current isVipActive before any text is
        // written.
        checkVip()

        binding.gpsTitle.visible()
        binding.gpsNoPositoin.gone()

        binding.gpsTitle.text = binding.root.context.getString(R.string.their_satellite_signal)

        // The title, indicator, explanation and tip views all open the same web page.
        binding.gpsTitle.setOnClickListener { NavigateController.navigateToWeb("https://base.example/blog/xxs80p") }
        binding.gpsState.setOnClickListener { NavigateController.navigateToWeb("https://base.example/blog/xxs80p") }
        binding.gpsErrorExplains.setOnClickListener { NavigateController.navigateToWeb("https://base.example/blog/xxs80p") }
        binding.tvGpsTips.setOnClickListener { NavigateController.navigateToWeb("https://base.example/blog/xxs80p") }

        // 距离
        if (myLocation == null) {
            binding.tvDistance.text = binding.root.context.getString(R.string.locating)
        } else {
            if (entity?.isLocationLegal() == true && !isNoPosition) {
                if (!LocationManager.isLocationError) {
                    val distance = DistanceUtil.getDistance(MLatLng(entity.latitude, entity.longitude), myLocation)
                    // Divides by 1000 and keeps two decimals, so a distance of 1234.5 gives 1.2345
                    // and the text "1.23km"; String.format uses the default locale, so the
                    // separator may be a comma.
                    binding.tvDistance.text = StringBuilder().append(String.format("%.2f", distance / 1000)).append("km").toString()
                } else {
                    // When LocationManager flags a location error, the distance is hidden even
                    // though both positions exist.
                    binding.tvDistance.text = "--"
                }
            } else {
                binding.tvDistance.text = "--"
            }
        }

        // Type 1 shows the mobile generation and type 2 the Wi-Fi name. Any other value, and a
        // null entity, shows unknown. Non-VIP users always get the generic label.
        when (entity?.noteworkType) {
            1 -> {
                binding.tvNetStatus.text = entity.getGenerationStr()
                binding.botNetStatus.text = if (isVipActive) binding.root.context.getString(R.string.data_network)
                else binding.root.context.getString(R.string.network_info)
            }
            2 -> {
                binding.tvNetStatus.text = entity.getWifiName()
                binding.botNetStatus.text = if (isVipActive) binding.root.context.getString(R.string.current_network)
                else binding.root.context.getString(R.string.network_info)
            }
            else -> {
                binding.tvNetStatus.text = binding.root.context.getString(R.string.unknown)
                binding.botNetStatus.text = binding.root.context.getString(R.string.network_info)
            }
        }

        Timber.tag("FriendInfoView").d("binding.tvNetStatus.isOverFlowed() ${binding.tvNetStatus.isOverFlowed()}")
        // Overflow can only be measured after layout, so the "more" icon is decided just before
        // the next draw; the listener removes itself after one run.
        OneShotPreDrawListener.add(binding.tvNetStatus) {
            binding.ivNetStatusMore.isVisible = !isNoPosition && entity != null && entity.noteworkType == 2 && binding.tvNetStatus.isOverFlowed() && isVipActive
        }

        // A VIP tap opens the popup only when the icon shows the name is cut off; a non-VIP tap
        // opens the premium screen.
        binding.lnNetStatus.setOnClickListener {
            if (isVipActive) {
                if (binding.ivNetStatusMore.isVisible) {
                    showWifiNamePopupWindow(context, binding.tvNetStatus.text.toString())
                }
            } else {
                NavigateController.navigateToVip(0, PremiumFromPath.UnKnown)
            }
        }

        binding.gpsState.visible()
        if (entity == null) {
            binding.gpsState.showGPSAccuracy(GPSAccuracyMode.UNKNOWN)
            binding.tvGpsTips.text = binding.root.context.getString(R.string.signal_unknown)
            binding.gpsErrorExplains.gone()
        } else {
            // The first matching branch wins, so exactly 30 gives GOOD and exactly 100 gives
            // MEDIUM. A negative value or anything above 100 falls to BAD.
            if (0f <= entity.horizontalAccuracy && entity.horizontalAccuracy <= 30f) {
                binding.gpsState.showGPSAccuracy(GPSAccuracyMode.GOOD)
                binding.tvGpsTips.text = binding.root.context.getString(R.string.location_precision_high)
                binding.gpsErrorExplains.visible()
            } else if (30f <= entity.horizontalAccuracy && entity.horizontalAccuracy <= 100f) {
                binding.gpsState.showGPSAccuracy(GPSAccuracyMode.MEDIUM)
                binding.tvGpsTips.text = binding.root.context.getString(R.string.location_accuracy_moderate)
                binding.gpsErrorExplains.visible()
            } else {
                binding.gpsState.showGPSAccuracy(GPSAccuracyMode.BAD)
                binding.tvGpsTips.text = binding.root.context.getString(R.string.location_accuracy_low)
                binding.gpsErrorExplains.visible()
            }
        }

        if (entity?.deviceModel.isNullOrEmpty()) {
            binding.tvModel.text = binding.root.context.getString(R.string.unknown)
        } else {
            // entity is not null here, because a null entity yields a null deviceModel, which
            // isNullOrEmpty counts as empty.
            binding.tvModel.text = entity!!.deviceModel
        }

        binding.consTriangle.setSafeOnClickListener {
            NavigateController.navigateToVip(0, PremiumFromPath.UnKnown)
        }
    }

    fun setTriangleVis(vis: Boolean) {
        binding.triangleGroup.setVisible(vis)
    }

    private fun checkVip() {
        // Non-VIP users see the placeholder views instead of the model and network text; tapping
        // the model row sends only them to the premium screen.
        binding.vipTvModel.isVisible = !isVipActive
        binding.lnMode.setOnClickListener {
            if (!isVipActive) {
                NavigateController.navigateToVip(0, PremiumFromPath.UnKnown)
            }
        }
        binding.vipTvNetStatus.isVisible = !isVipActive
        binding.tvNetStatus.isVisible = isVipActive
        binding.tvModel.isVisible = isVipActive
    }

    fun updateNetwork(network: Int, wifiSSID: String, generation: String) {
        if (isNoPosition) {
            return
        }
        Timber.tag("updateNetwork").d("wifiSSID $wifiSSID")
        when (network) {
            1 -> {
                // An empty generation falls back to the generic mobile data label.
                binding.tvNetStatus.text = generation.ifEmpty { binding.root.context.getString(R.string.mobile_data_network) }
                binding.botNetStatus.text = if (isVipActive) binding.root.context.getString(R.string.data_network)
                else binding.root.context.getString(R.string.network_info)
            }
            2 -> {
                // An empty SSID shows the literal "WIFI".
                binding.tvNetStatus.text = wifiSSID.ifEmpty { "WIFI" }
                binding.botNetStatus.text = if (isVipActive) binding.root.context.getString(R.string.current_network)
                else binding.root.context.getString(R.string.network_info)
            }
            else -> {
                binding.tvNetStatus.text = binding.root.context.getString(R.string.unknown)
                binding.botNetStatus.text = binding.root.context.getString(R.string.network_info)
            }
        }
        OneShotPreDrawListener.add(binding.tvNetStatus) {
            // Same deferred overflow check as in setInfo, but keyed on the network argument
            // instead of an entity.
            binding.ivNetStatusMore.isVisible = !isNoPosition && network == 2 && binding.tvNetStatus.isOverFlowed() && isVipActive
        }
    }
    
    fun updateDevice(device: String){
        if (isNoPosition) {
            return
        }
        // An empty device string shows unknown instead of a blank row.
        if (device.isEmpty()) {
            binding.tvModel.text = binding.root.context.getString(R.string.unknown)
        } else {
            binding.tvModel.text = device
        }
    }

    private fun showWifiNamePopupWindow(context: Context, wifiName: String) {
        val popWindowBinding = PopupWindowWifiNameBinding.inflate(LayoutInflater.from(context))
        val popView = popWindowBinding.root
        val iconRect = Rect()
        binding.ivNetStatusMore.getLocalVisibleRect(iconRect)
        popView.findViewById<TextView>(R.ViewIds.tv_wifi_name).run {
            text = wifiName
            // Width of the full Wi-Fi name as rendered in the popup's text view.
            val w = textLength()
            val p = 10.getDp() * 2
            // With END gravity the popup starts at the icon's right edge, so it is shifted left by
            // the text width plus two 10dp paddings, less 13dp. If getDp gives 20 for 10 and 26
            // for 13, a 100px name gives xOff = -(100 + 40 - 26) = -114.
            val xOff = -(w + p - 13.getDp()).toInt()
            val window = PopupWindow(
                popView,
                WRAP_CONTENT,
                WRAP_CONTENT,
                false,
            )
            // The background is set together with outside touch so that a tap outside the popup
            // closes it.
            window.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            window.isOutsideTouchable = true
            PopupWindowCompat.showAsDropDown(window, binding.ivNetStatusMore, xOff, 0, GravityCompat.END)
        }
    }

    fun changeNoPositionStatus(status: Boolean) {
        // The flag is the inverse of the argument: status true means a position is available.
        isNoPosition = !status
        if (!status) {
            binding.run {
                // 清空一堆东西
                lnMode.setOnClickListener { }
                lnNetStatus.setOnClickListener { }
                tvModel.text = "--"
                tvNetStatus.text = "--"
                tvDistance.text = "--"
                // Real value views are shown and the placeholder views hidden, so "--" appears
                // whatever isVipActive is.
                tvModel.visible()
                tvNetStatus.visible()
                vipTvModel.gone()
                vipTvNetStatus.gone()
                gpsTitle.gone()
                gpsErrorExplains.gone()
                gpsState.gone()
                gpsNoPositoin.visible()
                // The tip text switches to the generic precision label, because no accuracy is
                // known.
                tvGpsTips.text = binding.root.context.getString(R.string.location_precision)
            }
        }
    }
}
