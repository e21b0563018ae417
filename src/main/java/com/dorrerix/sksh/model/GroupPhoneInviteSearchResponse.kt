package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

/**
 * A missing "type" defaults to INVITABLE here, unlike GroupPhoneInviteResponse, which defaults to
 * UNREGISTERED.
 */
@JsonClass(generateAdapter = true)
data class GroupPhoneInviteSearchResponse(
    val type: Int = GroupPhoneInviteType.INVITABLE,
    val userInfo: GroupInviteUserInfo? = null
)
