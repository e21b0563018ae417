/*
 * Constants for the chat route argument keys and the two numeric path codes that select a chat
 * page.
 */
package com.dorrerix.socket.model

/**
 * 聊天路由参数定义
 */
object ChatRouteParams {
    const val CHAT_ID = "chatId"
    const val GROUP_NAME = "groupName"
    const val USER_ID = "userId"
    const val PATH = "path"
    const val GROUP_ID = "groupId"

    /** 单聊页面路径 */
    const val PATH_SINGLE = 3

    /** 群聊页面路径 */
    const val PATH_GROUP = 5
}
