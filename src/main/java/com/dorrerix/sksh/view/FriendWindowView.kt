/*
 * Fills a map marker info window for one protected user and returns a StillLocationEntity
 * describing the spot shown. The background colour follows the user's status bar type, and the
 * place name comes from the stored stationary address or from reverse geocoding. The window text
 * and the returned entity share that name, so they always match. Since setEventData is a suspend
 * function, callers need a coroutine.
 */
package com.dorrerix.sksh.view

import android.content.Context
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.sksh.R
import com.dorrerix.sksh.base.viewbinding.MergeViewViewBindingDelegate
import com.dorrerix.sksh.databinding.FriendWindowLayoutBinding
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.model.StillLocationEntity
import com.dorrerix.sksh.util.setVisible

class FriendWindowView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle) {
    private val binding by MergeViewViewBindingDelegate(this, FriendWindowLayoutBinding::class.java)

    suspend fun setEventData(user: ProtectedUserListItem): StillLocationEntity {
        setBackgroundResource(
            when (user.statusBarInfo.typeEnum) {
                // Only NORMAL gets the green window; every other status type falls through to the
                // yellow one.
                StatusBarType.NORMAL -> R.drawable.friend_marker_window_green
                else -> R.drawable.friend_marker_window_yellow
            }
        )

        // 更新UI显示
        binding.ivArrow.setVisible(true)
        // The stored stationary address wins, and geocoding of the coordinates runs only when that
        // address is empty.
        val locationName = user.stationaryAddress.ifEmpty {
            GeocoderManager.reverseGeocode(
                user.latitude,
                user.longitude,
                "好友位置弹窗"
            ).let {
                // When the geocoder returns the unknown_place string, the coordinate_on_earth text
                // is shown instead.
                if (it == context.getString(R.string.unknown_place)) {
                    context.getString(R.string.coordinate_on_earth)
                } else {
                    it
                }
            }
        }
        binding.tv.text = context.getString(R.string.located_at, locationName)
        // The entity's timestamp is the stationary start time, not the time of this call, and its
        // location is the name the window displays.
        return StillLocationEntity().apply {
            this.contactId = user.userId
            this.horizontalAccuracy = user.horizontalAccuracy
            this.latitude = user.latitude
            this.longitude = user.longitude
            this.timestamp = user.stationaryStartTime
            this.location = locationName
        }
    }
}
