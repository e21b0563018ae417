/*
 * Runs a plain, non-suspending handler on an unread chat message from a suspend function.
 */
package com.dorrerix.sksh.map.repository

/**
 * 有新的聊天消息
 */
private suspend fun suspendConversionUnreadChatMessage3(
    handler: (MapDataSrouceOP.UnreadChatMessage) -> Unit,
    message: MapDataSrouceOP.UnreadChatMessage,
) {
    handler(message)
}
