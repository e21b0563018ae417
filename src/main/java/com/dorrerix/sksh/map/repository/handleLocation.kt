/*
 * Applies a received friend location in two steps. It may first reset that friend's status bar. It
 * then hands the coordinates, accuracy, geo time, course, speed and stationary start time to the
 * friend updater.
 */
package com.dorrerix.sksh.map.repository

import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.sksh.home.repository.HomePageRepository
import com.dorrerix.sksh.model.StatusBarType
import com.dorrerix.sksh.model.isNoLocation
import com.dorrerix.socket.model.Status

import timber.log.Timber

suspend fun handleLocation(location: Status.ReceiveLocation) {
    Timber.tag("receiveMessageFromIM")
        .d("收到定位:${location.data.geoTime} ${HomePageRepository.config.noPointTime}")
    // A friend shown with the "other" status bar gets its status reset once a location arrives
    FriendRepository.getProtectUserEntity(location.userId)?.let { entity ->
        if (entity.statusBarInfo.type == StatusBarType.OTHER.type &&
            !entity.isNoLocation()
        ) {
            FriendRepository.updater.updateFriendStatus(location.userId)
        }
    }

    FriendRepository.updater.updateUserPosition(
        MLatLng(
            latitude = location.data.latitude,
            longitude = location.data.longitude
        ),
        location.userId,
        location.data.horizontalAccuracy,
        location.data.geoTime,
        location.data.course,
        location.data.speed,
        location.data.stationaryStartTime,
    )
}
