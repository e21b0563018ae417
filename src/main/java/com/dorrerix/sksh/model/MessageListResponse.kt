/*
 * Holds a cursor string, a list of message entries and a hasMore flag, each defaulting when
 * absent.
 */
package com.dorrerix.sksh.model

import com.squareup.moshi.JsonClass
import com.dorrerix.sksh.Poko

@Poko
@JsonClass(generateAdapter = true)
data class MessageListResponse(
    val cursor: String = "",
    val entries: List<MessageListItem> = emptyList(),
    val hasMore: Boolean = false,
)
