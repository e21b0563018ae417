/*
 * Runs a plain, non-suspending handler on a user emergency operation from a suspend function.
 */
package com.dorrerix.sksh.map.repository

/**
 * 有紧急消息
 */
private suspend fun suspendConversionUserIsEmergency(
    handler: (MapDataSrouceOP.UserIsEmergency) -> Unit,
    emergency: MapDataSrouceOP.UserIsEmergency,
) {
    handler(emergency)
}
