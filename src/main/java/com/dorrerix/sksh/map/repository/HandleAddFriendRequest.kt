/*
 * An add-friend request pushed over the socket triggers two things in the given scope: a reload of
 * the friend list and a SpecialMessage.AddFriendRequest built from the request's fields.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.base.utils.launchSafe
import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope

/**
 * 处理添加好友的请求
 */
internal fun handleAddFriendRequest(scope: CoroutineScope, friend: Status.AddFriend) {
    // Two independent coroutines: the refresh and the request event have no guaranteed order.
    scope.launchSafe {
        FriendRepository.getData()
    }
    scope.launchSafe {
        // The arguments follow the order in which AddFriendRequest declares its fields, and all
        // seven are Strings, so swapping two of them would still compile.
        FriendRepository.eventChannel.sendSpecialMessage(
            SpecialMessage.AddFriendRequest(
                friend.userId,
                friend.data.name,
                friend.data.mobile,
                friend.data.avatar,
                friend.data.messageId,
                friend.data.groupId,
                friend.data.groupName,
            )
        )
    }
}
