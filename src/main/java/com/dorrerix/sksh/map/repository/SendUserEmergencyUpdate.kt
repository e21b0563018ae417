/*
 * Sends an emergency event for a user on the shared FriendRepository event channel, but only when
 * that user reports being in danger.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.sksh.model.ProtectedUserListItem

import timber.log.Timber

/**
 * 发送用户紧急状态更新
 */
internal suspend fun sendUserEmergencyUpdate(user: ProtectedUserListItem) {
    Timber.tag("observeEmergencyChange").d("setAndUpdateDataSource inDanger ${user.status}")
    // A user who is not in danger sends nothing, though the status log above still runs on every
    // call.
    if (user.isInDanger()) {
        Timber.tag("observeEmergencyChange").d("setAndUpdateDataSource inDanger")
        FriendRepository.eventChannel.sendMessage(
            MapDataSrouceOP.UserIsEmergency(user)
        )
    }
}
