/*
 * Info window for a map location, filled by one of two setData overloads: one for a single point
 * at geoTime, one for a stay from startTime to endTime with a safe or danger icon. Both write the
 * time, address label, GPS accuracy text and network row, and set click listeners that build a
 * StillLocationEntity and open a LocationRemindDialog or the GPS help page. The lifecycle
 * callbacks from NativeOverlayView are empty.
 */
package com.dorrerix.sksh.map.overlay.view

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import coil.load
import com.dorrerix.base.utils.gone
import com.dorrerix.base.utils.visible
import com.dorrerix.map.overlay.NativeOverlayView
import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.base.NavigateController
import com.dorrerix.sksh.base.viewbinding.ViewViewBindingDelegate
import com.dorrerix.sksh.databinding.LocationActivityMarkerLayoutBinding
import com.dorrerix.sksh.extension.gpsState
import com.dorrerix.sksh.model.StillLocationEntity
import com.dorrerix.sksh.model.UserNetWorkInfo
import com.dorrerix.sksh.util.formatTimeByZoneId
import com.dorrerix.sksh.view.GPSAccuracyMode
import com.dorrerix.sksh.view.LocationRemindDialog
import com.dorrerix.socket.RoomListener

class LocationWindowView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : NativeOverlayView(context, attrs) {
    val binding: LocationActivityMarkerLayoutBinding by ViewViewBindingDelegate(this, LocationActivityMarkerLayoutBinding::class.java)

    @SuppressLint("SetTextI18n", "NotifyDataSetChanged")
    fun setData(
        userId: String,
        lat: Double,
        lon: Double,
        geoTime: Long,
        timeZone: String,
        horizontalAccuracy: Float,
        addressNote: String,
        address: String,
        addressEntity: AddressEntity,
        locationSource: Int,
        netWorkInfo: UserNetWorkInfo
    ) {
        // With a note the dialog gets both parts, e.g. note "Home" and address "Main St 1" give
        // "Home[Main St 1]"; a blank note gives the address alone.
        val addressResult = if (addressNote.isNotBlank()) "$addressNote[$address]" else address
        // The stay overload shows this icon, so the point overload hides it in case the view was
        // filled by that overload before.
        binding.ivStill.gone()
        binding.tvTime.text = geoTime.formatTimeByZoneId("HH:mm",timeZone)
        // The label shows only the note when there is one; the combined text is kept for the
        // dialog.
        binding.address.text = addressNote.ifBlank { address }
        // Each setData call replaces the listener, and the entity is built only on click from the
        // values captured in this call.
        binding.ivArrow.setOnClickListener {
            // Where the stay overload passes startTime, endTime and startTime again, a single
            // point passes geoTime, 0L and geoTime.
            val stillLocationEntity = StillLocationEntity(
                userId,
                lat,
                addressResult,
                geoTime,
                0L,
                0,
                lon,
                geoTime,
                0f,
                0.0,
                0f,
                locationSource,
                addressEntity,
                netWorkInfo,
                timeZone
            )
            // A new dialog is made on each click, and the friend-room flag is read at that moment,
            // not when setData ran.
            LocationRemindDialog(context, RoomListener.isInFriendRoom(userId)).apply {
                show()
                setData(stillLocationEntity)
            }
        }
        binding.gpsTips.setOnClickListener {
            NavigateController.navigateToWeb("https://docs.example/blog/xxs80p")
        }
        // Every mode makes gpsTips visible; only BAD shows the large-offset text, while GOOD and
        // any other mode show the high-accuracy text.
        when (horizontalAccuracy.gpsState()) {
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
        updateNetworkInfo(netWorkInfo)
    }

    /**
     * 更新网络状态
     */
    private fun updateNetworkInfo(netWorkInfo: UserNetWorkInfo) {
        // Type 0 hides the icon, clears the text and returns early. Types 1 and 2 choose the
        // mobile or Wi-Fi icon, and every non-zero type shows netWorkInfo.network.
        when (netWorkInfo.type) {
            0 -> {
                binding.ivNetwork.gone()
                binding.tvNetwork.text = ""
                return
            }

            1 -> {
                binding.ivNetwork.visible()
                binding.ivNetwork.setImageResource(R.drawable.icon_map_mobile)
            }

            2 -> {
                binding.ivNetwork.visible()
                binding.ivNetwork.setImageResource(R.drawable.icon_map_wifi)
            }

            else -> {
                // An unknown type shows the icon with whatever image it had last, either from an
                // earlier call or from the layout.
                binding.ivNetwork.visible()
            }
        }
        binding.tvNetwork.text = netWorkInfo.network
    }

    @SuppressLint("NotifyDataSetChanged", "SetTextI18n")
    fun setData(
        userId: String,
        lat: Double,
        lon: Double,
        startTime: Long,
        endTime: Long,
        timeZone: String,
        isSafe: Boolean,
        horizontalAccuracy: Float,
        addressNote: String,
        address: String,
        addressEntity: AddressEntity,
        locationSource: Int,
        netWorkInfo: UserNetWorkInfo
    ) {
        val addressResult = if (addressNote.isNotBlank()) "$addressNote[$address]" else address
        // isSafe picks the icon, which Coil loads before the view is made visible.
        val resId = if (isSafe) R.drawable.location_still_safe else R.drawable.location_still_danger
        binding.ivStill.load(resId)
        binding.ivStill.visible()
        // Both ends use the same zone and pattern, e.g. a stay from 09:05 to 10:30 shows
        // "09:05-10:30".
        binding.tvTime.text =
            "${startTime.formatTimeByZoneId("HH:mm",timeZone)}-${
                endTime.formatTimeByZoneId("HH:mm", timeZone)
            }"
        binding.address.text = if (addressNote.isNotBlank()) addressNote else address
        binding.ivArrow.setOnClickListener {
            // Unlike the point overload, the real endTime goes into the entity.
            val stillLocationEntity = StillLocationEntity(
                userId,
                lat,
                addressResult,
                startTime,
                endTime,
                0,
                lon,
                startTime,
                0f,
                0.0,
                0f,
                locationSource,
                addressEntity,
                netWorkInfo,
                timeZone
            )
            LocationRemindDialog(context, RoomListener.isInFriendRoom(userId)).apply {
                show()
                setData(stillLocationEntity)
            }
        }
        binding.gpsTips.setOnClickListener {
            NavigateController.navigateToWeb("https://docs.example/blog/xxs80p")
        }
        when (horizontalAccuracy.gpsState()) {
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
        updateNetworkInfo(netWorkInfo)
    }

    /**
     * Pausing, resuming and changes in on-screen visibility have no effect on this view.
     */
    override fun pause() {

    }

    override fun resume() {

    }

    override fun visibleOnScreenChange(visible: Boolean) {

    }
}
