package com.dorrerix.sksh.model

import com.baidu.mapapi.model.LatLng
import com.dalnolio.storage.entity.MLatLng
import com.dorrerix.sksh.extension.isIOS
import com.dorrerix.sksh.extension.iosVersion
import com.dorrerix.sksh.home.repository.HomePageRepository

/**
 * Passes latitude and longitude through unchanged; no coordinate conversion is applied.
 */
val ProtectedUserListItem.position: LatLng
  @JvmName("positionOf") get() = LatLng(latitude, longitude)

val ProtectedUserListItem.location: MLatLng
  @JvmName("locationOf") get() = MLatLng(latitude, longitude)

// The function call forms of position and location.
fun ProtectedUserListItem.getPosition() = position
fun ProtectedUserListItem.getLocation() = location

/**
 * geoTime is compared in milliseconds against a config threshold given in seconds; for example,
 * 600 gives 600000 ms.
 */
fun ProtectedUserListItem.isNoLocation(): Boolean {
    if (isIOS()) {
        if (iosVersion() >= 15 && isV4()) {
            return System.currentTimeMillis() - geoTime > HomePageRepository.config.noPointTime * 1000
        } else {
            return System.currentTimeMillis() - geoTime > HomePageRepository.config.noPointTimeNoLp * 1000
        }
    } else {
        return System.currentTimeMillis() - geoTime > HomePageRepository.config.noPointTimeAndroid * 1000
    }
}
