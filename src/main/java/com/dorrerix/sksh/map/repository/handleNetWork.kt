/*
 * Forwards a user's network type, Wi-Fi SSID and generation to the friend updater.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status

suspend fun handleNetWork(work: Status.NetWork) {
    FriendRepository.updater.updateNetWork(
        work.userId,
        work.data.network,
        work.data.wifiSSId,
        work.data.generation,
    )
}
