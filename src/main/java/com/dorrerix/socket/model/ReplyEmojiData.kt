/*
 * A six-field payload whose fields default to an empty string or 0, so missing JSON keys still
 * produce an instance.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReplyEmojiData(
    val messageId: String = "",
    val data: String = "",
    val sender: String = "",
    val senderName: String = "",
    val receiver: String = "",
    val unreadNum: Int = 0
)
