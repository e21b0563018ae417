/*
 * Passes remaining power, power status and its update time to the friend updater, with the user ID
 * as the last argument.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status

suspend fun handlePowerUpdate(power: Status.ReceivePower) {
    FriendRepository.updater.updateUserPower(
        power.data.remainPower,
        power.data.powerStatus,
        power.data.powerLastUpdateTime,
        power.userId
    )
}
