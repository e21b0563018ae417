/*
 * Holds one page of a chat's data: paging info, the chat id, its members, group display fields and
 * counts. Every property has a default, so an instance can be built from partial input.
 */
package com.dorrerix.socket.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessagePage(
    val pageInfo: PageInfo = PageInfo(),
    val chatId: String = "",
    val members: List<MessageMember> = emptyList(),
    /** 群聊/单聊类型标记：1=单聊，2=群聊 */
    val chatType: Int = 1,
    val groupName: String = "",
    val groupAvatars: List<String> = emptyList(),
    val memberCount: Int = 0,
    val unreadCount: Int = 0
) {
    /**
     * Named values for chatType; 1 is also the default.
     */
    companion object {
        const val CHAT_TYPE_SINGLE = 1
        const val CHAT_TYPE_GROUP = 2
    }
}
