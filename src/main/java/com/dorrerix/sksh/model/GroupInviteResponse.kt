/*
 * Immutable invite payload whose seven properties all fall back to empty or zero when built
 * without them.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupInviteResponse(
    val code: String = "",
    val codeText: String = "",
    val shareUrl: String = "",
    val shareTitle: String = "",
    val shareDescription: String = "",
    val tips: String = "",
    val expireTime: Long = 0
)
