/*
 * Defines every message shape the client sends to the socket server as variants of one sealed
 * interface. Each variant carries a numeric type code taken from Outgoing, and most also carry a
 * fixed version "1.0", a creation timestamp and a payload object. The @JsonClass annotations ask
 * Moshi to generate an adapter for each of those payload-bearing classes.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

/**
 * Being sealed, a when over ClientMessage can cover every variant here without an else branch.
 */
sealed interface ClientMessage {
    /**
     * Defaults to the matching Outgoing value, but a caller may pass another number, and the wire
     * code then no longer matches the class.
     */
    val type: Int

    /**
     * The timestamp default is read at construction, while copy() reuses the existing timestamp
     * rather than taking a new one.
     */
    @JsonClass(generateAdapter = true)
    data class LoginClientMessage constructor(
        val data: LoginToken,
        val version: String = "1.0",
        override val type: Int = Outgoing.Login.value,
        val timestamp: Long = System.currentTimeMillis()
    ) : ClientMessage

    /**
     * 客户端收到了服务端的推送，发送响应
     */
    @JsonClass(generateAdapter = true)
    data class ACKPush constructor(
        val version: String = "1.0",
        override val type: Int = Outgoing.ACKPush.value,
        val timestamp: Long = System.currentTimeMillis(),
        val data: ACKPushData = ACKPushData()
    ) : ClientMessage

    /**
     * 客户端发给服务端的状态回执
     */
    @JsonClass(generateAdapter = true)
    data class ACKStatus constructor(
        val version: String = "1.0",
        override val type: Int = Outgoing.StatusACK.value,
        val timestamp: Long = System.currentTimeMillis(),
        val data: ACKStatusData = ACKStatusData()
    ) : ClientMessage

    /**
     * 消息体
     * 客户端发送消息到服务器
     */
    @JsonClass(generateAdapter = true)
    data class ChatInfo(
        val version: String = "1.0",
        override val type: Int = Outgoing.ChatInfo.value,
        val timestamp: Long = System.currentTimeMillis(),
        val data: ChatInfoDetailData = ChatInfoDetailData()
    ) : ClientMessage

    /**
     * 客户端收到服务端的状态请求，回复参数
     */
    @JsonClass(generateAdapter = true)
    data class StatusReply constructor(
        val data: StatusReplyDetail,
        val version: String = "1.0",
        override val type: Int = Outgoing.StatusReply.value,
        val timestamp: Long = System.currentTimeMillis()
    ) : ClientMessage

    /**
     * 表情请求
     */
    @JsonClass(generateAdapter = true)
    data class Emoji constructor(
        val version: String = "1.0",
        val timestamp: Long = System.currentTimeMillis(),
        val data: RequestEmojiData,
        override val type: Int = Outgoing.Emoji.value
    ) : ClientMessage

    /**
     * 表情请求回复
     */
    @JsonClass(generateAdapter = true)
    data class EmojiACK constructor(
        val version: String = "1.0",
        val timestamp: Long = System.currentTimeMillis(),
        val data: EmojiACKData,
        override val type: Int = Outgoing.EmojiACK.value
    ) : ClientMessage

    data class Close(
        val msg: String,
        override val type: Int = Outgoing.Close.value
    ) : ClientMessage
}
