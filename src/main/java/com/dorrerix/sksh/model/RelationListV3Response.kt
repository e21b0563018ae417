/*
 * Relation list response read by Moshi; groups and friends both default to empty lists when
 * absent.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RelationListV3Response(
    val groups: List<GroupInfo> = emptyList(),
    val friends: List<ProtectedUserListItem> = emptyList()
)
