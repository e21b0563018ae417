/*
 * Removes the user named in a delete-by-friend status through the friend repository's updater.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope

/**
 * 删除好友
 */
internal suspend fun handleDeletedByFriend(scope: CoroutineScope, friend: Status.DeleteByFriend) {
    FriendRepository.updater.removeUser(friend.userId)
}
