/*
 * Invite user's id, name and avatar, each defaulting to empty.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupInviteUserInfo(
    val userId: String = "",
    val userName: String = "",
    val userAvatar: String = ""
)
