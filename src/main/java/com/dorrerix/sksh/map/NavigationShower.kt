package com.dorrerix.sksh.map

import com.dorrerix.lglocation.util.GeocoderManager
import com.dorrerix.sksh.model.ProtectedUserListItem
import com.dorrerix.sksh.util.showNavigationDialog

suspend fun MapFragment.showNavigation(pouser: ProtectedUserListItem) {
    val lat = pouser.latitude
    val lng = pouser.longitude

    // The geocode result may come from cache, and the dialog opens only after it returns.
    val destinationAddress = GeocoderManager.reverseGeocode(
        latitude = lat,
        longitude = lng,
        businessSource = "导航见面"
    )
    
    showNavigationDialog(requireContext(), lat, lng, destinationAddress)
}
