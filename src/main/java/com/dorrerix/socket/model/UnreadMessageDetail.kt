/*
 * Moshi model of a reply that only says whether unread messages exist.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class UnreadMessageDetail(
    val hasUnreadMessage: Boolean = false // 是否有未读消息
)
