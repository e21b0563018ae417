package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

/**
 * Page data structure
 */
@JsonClass(generateAdapter = true)
data class PageInfo(
    val pageNumber: Int = 0,
    val totalCount: Int = 0,
    val countPerPage: Int = 0,
    val hasPrevious: Boolean = false,
    val hasNext: Boolean = false,
    val cursor: String = "",
    val entries: List<ChatEntity> = emptyList()
)
