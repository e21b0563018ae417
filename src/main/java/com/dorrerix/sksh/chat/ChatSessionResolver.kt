/*
 * Classifies a chat id as a single or group chat and builds the notification route for an incoming
 * message. An id is treated as a group when the group directory knows it, or, once friend data has
 * loaded, when it is not a friend chat. notificationRoute returns null for the user's own messages
 * and for unclassified chats.
 */
package com.dorrerix.sksh.chat

import com.dorrerix.sksh.map.repository.FriendRepository
import com.dorrerix.sksh.util.UserUtils
import com.dorrerix.socket.model.ChatNotificationRoute

/**
 * 根据 chatId 判定会话类型，并解析通知所需的路由信息。
 */
object ChatSessionResolver {

    enum class Kind {
        SINGLE,
        GROUP
    }

    /** 依次查群目录、好友；好友数据已加载时其余视为群聊，否则返回 null。 */
    fun kindOf(chatId: String): Kind? {
        if (chatId.isEmpty()) return null
        if (GroupChatDirectory.groupOf(chatId) != null) return Kind.GROUP
        if (FriendRepository.isFriendChat(chatId)) return Kind.SINGLE
        return FriendRepository.lastData?.let { Kind.GROUP }
    }

    /** 根据会话与发送方构造通知路由；自己发的消息返回 null。 */
    fun notificationRoute(chatId: String, sender: String): ChatNotificationRoute? {
        if (sender == UserUtils.userId) return null // 不通知自己发的消息
        return when (kindOf(chatId)) {
            Kind.SINGLE ->
                ChatNotificationRoute(isGroup = false)

            Kind.GROUP -> {
                // This lookup can return null when kindOf chose GROUP only by ruling out friends,
                // giving a route with an empty groupId and groupName.
                val group = GroupChatDirectory.groupOf(chatId)
                ChatNotificationRoute(
                    isGroup = true,
                    groupId = group?.groupId.orEmpty(),
                    groupName = group?.name.orEmpty()
                )
            }

            null -> null
        }
    }

}
