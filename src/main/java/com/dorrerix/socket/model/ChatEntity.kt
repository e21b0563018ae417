/*
 * Holds one chat message, with a default for every constructor value so that partial input still
 * builds an object.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChatEntity(
    val content: String = "",
    val messageId: String = "",
    val clientMessageId: String = "",
    val chatId: String = "",
    val senderId: String = "",
    val receiverId: String = "",
    val contentType: Int = MessageContentType.Text.value,
    val messageExtra: MessageExtra = MessageExtra(),
    val messageType: Int = 0,
    val delivery: Boolean = false,  //是否已送达接收方设备
    val read: Boolean = false,      //是否已被接收方读取
    val cts: Long = 0L,  //客户端时间戳
    val senderName: String = "",
    val senderAvatar: String = ""
) {
    /**
     * Body properties are left out of data-class equals, hashCode, toString and copy.
     */
    var isTimeMessage: Boolean = false

    /**
     * Starts as Success, and copy() resets it to Success because copy carries only constructor
     * values.
     */
    var messageStatus: MessageStatus = MessageStatus.Success
}
