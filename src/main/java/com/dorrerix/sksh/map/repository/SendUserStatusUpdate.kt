/*
 * Copies the eight fields of a user's statusBarInfo, plus the user, into one UpdateUserStatus
 * event on the FriendRepository event channel.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.sksh.model.ProtectedUserListItem

/**
 * 发送用户状态更新
 */
internal suspend fun sendUserStatusUpdate(user: ProtectedUserListItem) {
    // The fields are passed by position, so reordering these lines changes which value lands in
    // which event field.
    FriendRepository.eventChannel.sendMessage(
        MapDataSrouceOP.UpdateUserStatus(
            user,
            user.statusBarInfo.message,
            user.statusBarInfo.typeMessage,
            user.statusBarInfo.actionType,
            user.statusBarInfo.content,
            user.statusBarInfo.type,
            user.statusBarInfo.alertContent,
            user.statusBarInfo.alertTitle,
            user.statusBarInfo.businessType
        )
    )
}
