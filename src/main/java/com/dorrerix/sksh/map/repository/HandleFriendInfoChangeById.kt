/*
 * Looks up one user by id in a friend response's protected user list and passes that entry to
 * onChange; when no entry matches, no call is made.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.sksh.model.MapFriendResponse
import com.dorrerix.sksh.model.ProtectedUserListItem

/**
 * 处理特定用户的更新
 */
suspend fun handleFriendInfoChangeById(
    friendInfo: MapFriendResponse,
    userId: String,
    onChange: (ProtectedUserListItem) -> Unit,
) {
    val friendMap = friendInfo.protectedUserList
    friendMap
        .firstOrNull {
            // The first matching entry wins, so any later entries with the same id are never
            // passed on.
            userId == it.userId
        }.takeIf {
            it != null
        }?.let { friend ->
            onChange(friend)
        }
}
