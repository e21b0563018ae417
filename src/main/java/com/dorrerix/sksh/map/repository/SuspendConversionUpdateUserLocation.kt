/*
 * Runs a plain, non-suspending handler on a user location update from a suspend function.
 */
package com.dorrerix.sksh.map.repository

/**
 * 更新用户位置
 */
private suspend fun suspendConversionUpdateUserLocation(
    handler: (MapDataSrouceOP.UpdateUserLocation) -> Unit,
    location: MapDataSrouceOP.UpdateUserLocation,
) {
    handler(location)
}
