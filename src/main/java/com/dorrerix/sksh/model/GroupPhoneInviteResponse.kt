/*
 * Holds a single integer type, defaulting to GroupPhoneInviteType.UNREGISTERED when JSON omits it.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupPhoneInviteResponse(
    val type: Int = GroupPhoneInviteType.UNREGISTERED
)
