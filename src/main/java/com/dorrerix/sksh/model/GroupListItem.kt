/*
 * Group list row: id, name, member avatars, VIP flag and unread count, all with empty or zero
 * defaults.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupListItem(
    val groupId: String = "",
    val groupName: String = "",
    val memberAvatars: List<String> = emptyList(),
    val hasGroupVip: Boolean = false,
    val unreadCount: Int = 0
)
