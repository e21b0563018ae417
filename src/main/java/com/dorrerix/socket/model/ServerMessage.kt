/*
 * Models the messages a server sends, where each variant's type defaults to the matching Incoming
 * value. The sealed interface lets a when over ServerMessage cover every variant.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

sealed interface ServerMessage {
    val type: Int

    @JsonClass(generateAdapter = true)
    data class Login(
        override val type: Int = Incoming.Login.value,
        val code: Int,
        val msg: String = ""
    ) : ServerMessage

    data class Push(
        override val type: Int = Incoming.Push.value,
        val data: PushMessageData = PushMessageData()
    ) : ServerMessage

    data class ChatInfo(
        override val type: Int = Incoming.ChatInfo.value,
        val data: ReplyChatInfoDetailData = ReplyChatInfoDetailData(),
    ): ServerMessage

    /**
     * The bound is fully qualified because this nested Status class hides the model package's
     * Status.
     */
    @JsonClass(generateAdapter = true)
    data class Status<T: com.dorrerix.socket.model.Status>(
        override val type: Int = Incoming.Status.value,
        val data: StatusData<T>
    ) : ServerMessage

    @JsonClass(generateAdapter = true)
    data class Emoji(
        val data: ReplyEmojiData,
        override val type: Int = Incoming.Emoji.value,
    ): ServerMessage

}
