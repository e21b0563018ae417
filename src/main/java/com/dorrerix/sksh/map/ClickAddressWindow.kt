/*
 * Builds and shows a location dialog for a protected user tapped on the map. It loads the user's
 * stored record and returns silently if none exists. It then resolves the permanent address and a
 * network label, and packs them with the coordinates and the given address text into a
 * StillLocationEntity. Finally it shows LocationRemindDialog, binds the data, and the dialog's
 * callback opens the detail view with the same record.
 */
package com.dorrerix.sksh.map

import com.dorrerix.sksh.R
import com.dorrerix.sksh.address.model.AddressEntity
import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.StillLocationEntity
import com.dorrerix.sksh.model.UserNetWorkInfo
import com.dorrerix.sksh.view.LocationRemindDialog
import com.dorrerix.socket.RoomListener

suspend fun MapFragment.clickAddressWindow(userId: String, address: String) {
    val userDb = FriendRepository.getProtectUserEntity(userId) ?: return

    // An id of -1 has no stored address, so an empty entity is used
    val permanentInfo = if (userDb.permanentInfoId == -1L) {
        AddressEntity()
    } else {
        viewModel.getAddressInfoById(userDb.permanentInfoId)
    }

    // Type 1 is labelled by generation and type 2 by Wi-Fi SSID; any other type falls back to the
    // localized unknown string.
    val networkName = when (userDb.noteworkType) {
        1 -> userDb.generation
        2 -> userDb.wifiSSID
        else -> getString(R.string.unknown)
    }

    val netWorkInfo = UserNetWorkInfo(networkName, userDb.noteworkType)

    val locationData = StillLocationEntity().apply {
        this.contactId = userDb.userId
        horizontalAccuracy = userDb.horizontalAccuracy
        latitude = userDb.latitude
        longitude = userDb.longitude
        timestamp = userDb.stationaryStartTime
        locationSource = userDb.locationSource
        location = address
        this.netWorkInfo = netWorkInfo
        this.permanentInfo = permanentInfo
    }

    LocationRemindDialog(
        requireContext(), RoomListener.isInFriendRoom(userId)
    ).apply {
        show()
        setData(locationData) { openDetail(it, userDb) }
    }
}
