/*
 * Sends a user's battery level, power status and last power update time, together with the user,
 * as an UpdateUserPower event on the FriendRepository event channel.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.sksh.model.ProtectedUserListItem

/**
 * 发送用户电量更新
 */
internal suspend fun sendUserPowerUpdate(user: ProtectedUserListItem) {
    FriendRepository.eventChannel.sendMessage(
        MapDataSrouceOP.UpdateUserPower(
            user.remainPower,
            user.powerStatus,
            user.powerLastUpateTime,
            user
        )
    )
}
