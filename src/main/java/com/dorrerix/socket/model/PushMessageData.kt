/*
 * Holds one pushed chat message, with its identifiers, content, participants and unread counts, as
 * an immutable value that Moshi decodes from JSON.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

/**
 * Moshi generates this adapter at build time; a key missing from the JSON keeps its default here,
 * so the content type becomes Text and seq becomes 1.
 */
@JsonClass(generateAdapter = true)
data class PushMessageData(
    val msgId: String = "", // 消息ID
    val clientMsgId: String = "", //本地消息id
    val msgType: Int = 0,
    val msgContentType: Int = MessageContentType.Text.value,
    val msgContent: String = "", // 消息内容
    val seq: Int = 1,
    val sender: String = "", // 发送者
    val receiver: String = "",
    val chatId: String = "",
    val unreadNum: Int = 0,
    val senderName: String = "",
    val senderAvatar: String = "",
    val chatUnreadNum: Int = 0,
    val timestamp: Long = 0L
)
