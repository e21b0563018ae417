/*
 * One page of group notices, with a cursor and a more-results flag; every field declares a
 * default.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
public data class GroupNoticeResponse(
    val cursor: Long = 0L,
    val entries: List<GroupNoticeItem> = emptyList(),
    val hasMore: Boolean = false,
)
