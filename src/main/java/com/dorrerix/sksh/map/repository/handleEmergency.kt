/*
 * Logs an incoming emergency status, then hands its user ID and status to the friend updater.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status

import timber.log.Timber

suspend fun handleEmergency(emergency: Status.Emergency) {
    Timber.tag("FriendRepository").d("onEmergencyChange:${emergency.data.status}")
    FriendRepository.updater.updateUserIsEmergency(emergency.userId, emergency.data.status)
}
