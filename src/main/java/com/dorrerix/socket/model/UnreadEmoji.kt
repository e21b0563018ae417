package com.dorrerix.socket.model

/**
 * An emoji message not yet read, as listed by GET /disposable/unread/message.
 */
data class UnreadEmoji(
    val messageId: String = "",
    val data: String = "",
    val sender: String = "",
    val receiver: String = "",
    val unreadNum: Int = 0
)
