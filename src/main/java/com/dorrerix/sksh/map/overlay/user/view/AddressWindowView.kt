/*
 * Fills a map info window for one tracked user: a focus header when the user's status affects
 * location, a track time relative to now in the given zone, a GPS accuracy label, the network type
 * and name, and the address. The address is resolved by reverse geocoding inside a coroutine
 * launched from the context, so loadAddress returns before the address text, the arrow click
 * handler and the then callback are set. formatTrackTime and updateNetworkInfo are synchronous
 * helpers that loadAddress calls.
 */
package com.dorrerix.sksh.map.overlay.user.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.visible
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.AnnotationAddressWindowBinding
import com.dorrerix.sksh.extension.gpsState
import com.dorrerix.sksh.map.UserOverlayClickListener
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.UserNetWorkInfo
import com.dorrerix.sksh.util.formatTimeByZoneId
import com.dorrerix.sksh.util.launchCoroutine
import com.dorrerix.sksh.util.setVisible
import com.dorrerix.sksh.view.GPSAccuracyMode
import java.util.Calendar
import java.util.TimeZone

class AddressWindowView(
    context: Context, attrs: AttributeSet? = null
) :
    ConstraintLayout(context, attrs) {

    private val binding by MergeViewViewBindingDelegate(this, AnnotationAddressWindowBinding::class.java)

    /**
     * Rebinding the same view overwrites every text and click listener; then receives the same
     * name that a later arrow click passes to clickAddressWindow.
     */
    fun loadAddress(
        user: ProtectedUserListItem,
        timeZone: String,
        clickAction: UserOverlayClickListener?,
        then: (String) -> Unit
    ) {
        val isFocusOn = user.statusBarInfo.affectsLocation
        binding.consTop.setVisible(isFocusOn)
        val trackTimeString = formatTrackTime(user.geoTime, System.currentTimeMillis(), timeZone)
        binding.tvTime.text = trackTimeString
        binding.gpsTips.setOnClickListener {
            NavigateController.navigateToWeb(
                "https://help.example/blog/xxs80p"
            )
        }
        // Accuracy is bucketed by gpsState, and any mode other than BAD gets the high-accuracy
        // text.
        when (user.horizontalAccuracy.gpsState()) {
            GPSAccuracyMode.GOOD -> {
                binding.gpsTips.visible()
                binding.gpsState.text = context.getString(R.string.location_accuracy_high)
            }

            GPSAccuracyMode.BAD -> {
                binding.gpsTips.visible()
                binding.gpsState.text = context.getString(R.string.location_large_offset)
            }

            else -> {
                binding.gpsTips.visible()
                binding.gpsState.text = context.getString(R.string.location_accuracy_high)
            }
        }

        // Until geocoding finishes, the address text and arrow listener keep whatever an earlier
        // call set.
        context.launchCoroutine {
            var place = GeocoderManager.reverseGeocode(
                user.latitude,
                user.longitude,
                "地址窗口"
            )
            // A stored stationary location overrides the geocoded result; without one, the generic
            // unknown-place text is replaced by the coordinate_on_earth string.
            if (user.stationaryLocation.isEmpty()) {
                if (place == context.getString(R.string.unknown_place)) {
                    place = context.getString(R.string.coordinate_on_earth)
                }
            } else {
                place = user.stationaryLocation
            }

            val locationName = place
            var returnName = locationName
            // Example: stationaryAddress "Home" and place "Main St" give returnName "Home[Main
            // St]", while the label shows only "Home".
            if (user.stationaryAddress.isNotBlank()) {
                returnName = "${user.stationaryAddress}[$locationName]"
            }

            binding.address.text = user.stationaryAddress.ifBlank { locationName }
            binding.ivArrow.setOnClickListener {
                clickAction?.clickAddressWindow(user.userId, returnName)
            }
            then(returnName)
        }

        // Type 1 uses the mobile generation, type 2 the Wi-Fi SSID, and any other type a fixed
        // fallback label.
        val netName = when (user.noteworkType) {
            1 -> user.generation
            2 -> user.wifiSSID
            else -> "未知"
        }
        val netWorkInfo =
            UserNetWorkInfo(netName, user.noteworkType)


        updateNetworkInfo(netWorkInfo)
    }

    /**
     * Type 0 hides the icon and clears the text; a nonzero type other than 1 or 2 shows the icon
     * without setting its image, so it keeps its last drawable.
     */
    private fun updateNetworkInfo(netWorkInfo: UserNetWorkInfo) {
        binding.apply {
            if (netWorkInfo.type != 0) {
                ivNetwork.visible()
                when (netWorkInfo.type) {
                    1 -> {
                        ivNetwork.setImageResource(R.drawable.icon_map_mobile)
                    }

                    2 -> {
                        ivNetwork.setImageResource(R.drawable.icon_map_wifi)
                    }
                }

                tvNetwork.text = netWorkInfo.network
            } else {
                ivNetwork.gone()
                tvNetwork.text = ""
            }
        }
    }

    /**
     * Picks the shortest format that stays unambiguous against baseTime in the same zone: a
     * different year gives the full date, a different day of year gives month and day, and the
     * same day gives only hour and minute. Example: a time on the previous day of the same year
     * yields "MM.dd HH:mm". The year is checked first, so equal day-of-year numbers in different
     * years still get the full date.
     */
    private fun formatTrackTime(time: Long, baseTime: Long, timeZone: String): String {
        var target = time
        val targetCalendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone))
            .apply { timeInMillis = target }
        val baseCalendar = Calendar.getInstance(TimeZone.getTimeZone(timeZone))
            .apply { timeInMillis = baseTime }
        return when {
            targetCalendar.get(Calendar.YEAR) != baseCalendar.get(Calendar.YEAR) -> {
                target.formatTimeByZoneId("yyyy.MM.dd HH:mm", timeZone)
            }

            targetCalendar.get(Calendar.DAY_OF_YEAR) != baseCalendar.get(Calendar.DAY_OF_YEAR) -> {
                target.formatTimeByZoneId("MM.dd HH:mm", timeZone)
            }

            else -> {
                target.formatTimeByZoneId("HH:mm", timeZone)
            }
        }
    }

}
