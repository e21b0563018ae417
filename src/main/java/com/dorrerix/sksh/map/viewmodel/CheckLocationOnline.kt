/*
 * Pushes the friend's current location-online state, computed by isLocationOnline, to
 * FriendRepository.
 */
package com.dorrerix.sksh.map.viewmodel

import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.model.ProtectedUserListItem

suspend fun MapViewModel.checkLocationOnlineTask(user: ProtectedUserListItem) {
    val friendId = user.userId
    FriendRepository.locationOnLineStateChange(friendId, isLocationOnline(user))
}
