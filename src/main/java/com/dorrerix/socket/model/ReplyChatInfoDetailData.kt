package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

//获取聊天频道消息
@JsonClass(generateAdapter = true)
data class ReplyChatInfoDetailData(
    val otherUserId: String = "",
    val chatId: String = "",
    val chatUnreadNum: Int = 0,
    val chatName: String = ""
)
