/*
 * Turns a user's position fields into an UpdateUserLocation event and sends it on the
 * FriendRepository event channel.
 */
package com.dorrerix.sksh.map.repository

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.sksh.model.ProtectedUserListItem

/**
 * 发送用户位置更新
 */
internal suspend fun sendUserLocationUpdate(user: ProtectedUserListItem) {
    // Latitude and longitude are combined into one MLatLng, and the user itself travels second,
    // alongside the raw accuracy, time, course, speed and stationary fields.
    FriendRepository.eventChannel.sendMessage(
        MapDataSrouceOP.UpdateUserLocation(
            MLatLng(user.latitude, user.longitude),
            user,
            user.horizontalAccuracy,
            user.geoTime,
            user.course,
            user.speed,
            user.stationaryStartTime
        )
    )
}
