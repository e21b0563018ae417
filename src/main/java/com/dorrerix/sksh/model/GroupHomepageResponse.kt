/*
 * Group homepage response data; every field has a default, so partial JSON still deserializes.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GroupHomepageResponse(
    val group: GroupInfo = GroupInfo(),
    val memberList: List<ProtectedUserListItem> = emptyList(),
    val refreshInterval: Int = 0,
    val statusBarInfo: StatusBarInfoEntity? = null
)
