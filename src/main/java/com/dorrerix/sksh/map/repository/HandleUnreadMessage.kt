/*
 * Hands an unread-message status to sendUnreadMessage in a coroutine launched on the given scope,
 * returning without waiting.
 */
package com.dorrerix.sksh.map.repository

import com.dorrerix.socket.model.Status
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * 处理消息
 */
internal fun handleUnreadMessage(scope: CoroutineScope, message: Status.UnReadMessage) {
    scope.launch {
        sendUnreadMessage(message)
    }
}
