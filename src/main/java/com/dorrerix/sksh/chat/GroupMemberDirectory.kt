/*
 * Keeps a thread-safe, memory-only cache from user id to avatar string, filled from member lists
 * and emptied by clear.
 */
package com.dorrerix.sksh.chat

import com.dorrerix.sksh.model.ProtectedUserListItem
import java.util.concurrent.ConcurrentHashMap

object GroupMemberDirectory {
    private val avatars = ConcurrentHashMap<String, String>()

    fun update(members: List<ProtectedUserListItem>) {
        members.forEach { member ->
            val userId = member.userId
            val avatar = member.userAvatar
            // Members with an empty id or avatar are skipped, so an empty avatar never overwrites
            // a stored one.
            if (userId.isNotEmpty() && avatar.isNotEmpty()) {
                avatars[userId] = avatar
            }
        }
    }

    fun avatarOf(userId: String): String {
        // An unknown id returns an empty string rather than null.
        return avatars[userId].orEmpty()
    }

    fun clear() {
        avatars.clear()
    }
}
