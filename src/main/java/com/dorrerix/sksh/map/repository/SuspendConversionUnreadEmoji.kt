/*
 * Runs a plain, non-suspending handler on an unread emoji from a suspend function.
 */
package com.dorrerix.sksh.map.repository

/**
 * 有新的表情消息
 */
private suspend fun suspendConversionUnreadEmoji(
    handler: (MapDataSrouceOP.UnreadEmoji) -> Unit,
    emoji: MapDataSrouceOP.UnreadEmoji,
) {
    handler(emoji)
}
