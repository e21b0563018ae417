/*
 * Sends the cached last location under the current user id to the view model, and skips the call
 * when no location is cached.
 */
package com.dorrerix.sksh.map

import com.dorrerix.location.LocationManager
import com.dorrerix.sksh.util.UserUtils

internal suspend fun MapFragment.updateLastLocation() {
    LocationManager.lastLocation?.let { location ->
        viewModel.updateLocation(UserUtils.userId, location.latitude, location.longitude)
    }
}
